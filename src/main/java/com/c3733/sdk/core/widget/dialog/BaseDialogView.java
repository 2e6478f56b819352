/*
 * Provides a frame that asks its subclass for one content view, sizes things against a 750-unit
 * design scaled to the screen's short side, and shows itself inside a lazily built AlertDialog.
 * The constructor reads the display metrics first, so toPixel and the default width are ready
 * before createView runs. Cancelable, key listener and width are read only when show() first
 * builds the dialog, so they must be set before that call. Later show() and dismiss() calls reuse
 * the same dialog.
 */
package com.c3733.sdk.core.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.c3733.sdk.core.adapter.SdkHelper;

public abstract class BaseDialogView extends FrameLayout {

    /**
     * landscape is true when the screen is wider than it is tall and is recomputed on each
     * configuration change. attached turns false once the view reaches a window.
     */
    private boolean cancelable = true, attached = true, landscape;
    private int longSide, shortSide, dialogWidth, dialogHeight;
    private DisplayMetrics metrics;
    private Dialog dialog;
    private DialogInterface.OnKeyListener onKeyListener;
    protected Context context;

    public BaseDialogView(Context context) {
        super(context);
        this.context = context;
        this.metrics = getResources().getDisplayMetrics();
        final int wp = metrics.widthPixels, hp = metrics.heightPixels;
        this.shortSide = hp > wp ? wp : hp;
        this.longSide = hp < wp ? wp : hp;
        landscape = wp > hp;
        // With a 1080px short side this is 1080 * 620 / 750 = 892.8, truncated to 892px.
        dialogWidth = toPixel(620);
        dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        // createView runs inside this constructor, before any subclass field initializers, so an
        // override can rely only on state set up above.
        View view = createView(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            addView(view, ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
        } else {
            addView(view, lp);
        }
    }

    protected abstract View createView(Context context);

    // Scales a size given for a 750px design to the screen's short side
    public final int toPixel(int pixel) {
        // A positive size that would round down to zero still yields 1, so a small element never
        // vanishes: on a 480px short side, toPixel(1) computes 0.64, truncates it to 0 and returns
        // 1.
        return pixel <= 0 ? 0 : shortSide == 750 ? pixel : ((int) (shortSide * (pixel / 750f)) > 0) ? (int) (shortSide * (pixel / 750f)) : 1;
    }

    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public final void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    protected final void showMessage(String message) {
        SdkHelper.shake(this);
        if (!TextUtils.isEmpty(message))
            SdkHelper.showToast(message);
    }

    public final void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext()).create();
            dialog.setCancelable(cancelable);
            dialog.setOnKeyListener(onKeyListener);
            dialog.show();
            // Content is set after show() because the AlertDialog installs its own layout when it
            // is first shown. The width used is dialogWidth as it stands at this moment, so
            // setDialogWidth after the first show() changes nothing.
            dialog.setContentView(this, new LayoutParams(dialogWidth, dialogHeight));
            // Clearing this flag lets the soft keyboard open for input fields inside the dialog.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setOnDismissListener(null);
        } else {
            // On later calls only the keyboard settings are applied again.
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    public final void dismiss() {
        // The dialog object is kept rather than dropped, so a later show() brings the same one
        // back.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    protected void onAttachedToWindow() {
        attached = false;
        super.onAttachedToWindow();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        landscape = getContext().getResources().getDisplayMetrics().widthPixels > getContext().getResources().getDisplayMetrics().heightPixels;
        super.onConfigurationChanged(newConfig);
    }

    public final void setDialogWidth(int width) {
        dialogWidth = width;
    }
}
