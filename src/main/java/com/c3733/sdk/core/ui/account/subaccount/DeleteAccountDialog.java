/*
 * Builds a confirmation panel asking whether to delete an account and shows it in an AlertDialog
 * created on the first show call. The layout stacks a 160-tall title, a 1-unit rule, and two
 * 240×80 buttons with a 1×80 separator centred between them. Either button closes the dialog; only
 * the confirm button then calls ConfirmListener.onConfirm. setListener returns this so the
 * listener and show can be chained, as AccountItemView does.
 */
package com.c3733.sdk.core.ui.account.subaccount;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.c3733.sdk.core.ui.floatview.account.ConfirmListener;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

@SuppressLint("ResourceAsColor")
public final class DeleteAccountDialog extends BaseRelativeView {

    /**
     * This stays null until the first show. onClick dereferences it, which works because the
     * buttons can only be tapped once the dialog is showing.
     */
    private Dialog dialog;

    private Button cancelButton;

    private Button confirmButton;

    private TextView titleView;

    private ConfirmListener listener;

    public DeleteAccountDialog(Context context) {
        super(context);
    }

    public DeleteAccountDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void buildViews(Context context) {
        setBackgroundDrawable(DrawableFactory.roundedDrawable(Color.WHITE,
                getPixelWith750(5)));

        titleView = ViewFactory.createTextView2(context, "确认要删除账号？", 0xFF333333,
                getPixelWith750(32));
        // The title fills the top 160 units. The rule below has a top margin of 159, so it covers
        // the title's last unit row, and the buttons start at 160.
        LayoutParams params = new LayoutParams(-1, getPixelWith750(160));
        addView(titleView, params);

        View hor = new View(context);
        hor.setBackgroundColor(0xFFE5E5E5);
        params = new LayoutParams(-1, getPixelWith750(1));
        params.topMargin = getPixelWith750(159);
        addView(hor, params);

        cancelButton = new Button(context);
        cancelButton.setPadding(0, 0, 0, 0);
        cancelButton.setTextColor(0xFF333333);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(32));
        cancelButton.setText("取消");
        cancelButton.setGravity(Gravity.CENTER);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_pressed },
                DrawableFactory.roundedCornerShape(0xFFE5E5E5, 0, getPixelWith750(5), 0, 0));
        // The empty state set is added after the pressed state, because StateListDrawable takes
        // the first match.
        drawable.addState(new int[] { },
                DrawableFactory.roundedCornerShape(0, 0, getPixelWith750(5), 0, 0));
        cancelButton.setBackgroundDrawable(drawable);
        // Each button is 240 wide. Inside the 480-wide dialog set in show, that is 240 + 240 =
        // 480, so the two buttons split the width in half.
        addView(cancelButton, new LayoutParams(getPixelWith750(240),
                getPixelWith750(80)));
        LayoutParams params2 = (LayoutParams) cancelButton.getLayoutParams();
        params2.topMargin = getPixelWith750(160);
        cancelButton.setLayoutParams(params2);

        confirmButton = new Button(context);
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setTextColor(0xFFFF6905);
        confirmButton.setTextSize(16);
        confirmButton.setText("确定");
        confirmButton.setGravity(Gravity.CENTER);
        drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_pressed },
                DrawableFactory.roundedCornerShape(0xFFE5E5E5, 0, 0, 0, dpToPx(5)));
        drawable.addState(new int[] { },
                DrawableFactory.roundedCornerShape(0, 0, 0, 0, dpToPx(5)));
        confirmButton.setBackgroundDrawable(drawable);
        addView(confirmButton, new LayoutParams(getPixelWith750(240),
                getPixelWith750(80)));
        LayoutParams params3 = (LayoutParams) confirmButton.getLayoutParams();
        params3.topMargin = getPixelWith750(160);
        params3.addRule(ALIGN_PARENT_RIGHT);
        confirmButton.setLayoutParams(params3);

        View ver = new View(context);
        ver.setBackgroundColor(0xFFE5E5E5);
        // The separator is 80 tall to match the buttons, and CENTER_HORIZONTAL puts it at 240,
        // where the two buttons meet.
        addView(ver, new LayoutParams(getPixelWith750(1), getPixelWith750(80)));
        params = (LayoutParams) ver.getLayoutParams();
        params.topMargin = getPixelWith750(160);
        params.addRule(CENTER_HORIZONTAL);
        ver.setLayoutParams(params);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void bindListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the callback runs, so onConfirm is never called with this panel
        // still on screen.
        dialog.dismiss();
        if (v == confirmButton && listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * The first call creates and shows the dialog, and later calls re-show the same instance.
     */
    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext()).create();
            dialog.show();
            // setContentView comes after show because AlertDialog installs its own layout when
            // first shown, which would replace content set earlier. The width is 480 units and the
            // height wraps.
            dialog.setContentView(this, new LayoutParams(getPixelWith750(480), -2));
            // FLAG_FULLSCREEN keeps the status bar hidden while this dialog window is in front.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else {
            dialog.show();
        }
    }


}
