/*
 * Builds a confirm box with a title, a message and a confirm button at the bottom right, plus a
 * cancel button to its left that stays hidden until setCancelButton is called. Each setter changes
 * the views directly. Every click goes through onClick, which passes the stored listener the
 * dialog and the value 0. A confirm listener takes over closing. A cancel click, or a confirm
 * click with no listener, dismisses the dialog. show() creates the AlertDialog once and reads
 * cancelable at that moment, so setCancelable must be called first.
 */
package com.c3733.sdk.core.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

public final class ConfirmDialogView extends BaseRelativeView {

    /**
     * Read only when show() first builds the dialog; it starts as false, so the box can't be
     * cancelled unless this is set.
     */
    private boolean cancelable;
    private TextView titleView, messageView, confirmButton, cancelButton;
    private Dialog dialog;
    private DialogInterface.OnClickListener confirmListener, cancelListener;

    public ConfirmDialogView(Context context) {
        super(context);
    }

    @Override
    protected final void buildViews(Context context) {
        setBackgroundDrawable(DrawableFactory.roundedDrawable(Color.WHITE, getPixelWith750(5)));

        final int padding = getPixelWith750(20);
        // Side padding is twice the vertical step and the bottom padding is 0, because the buttons
        // below carry their own padding.
        setPadding(padding * 2, padding, padding * 2, 0);

        titleView = ViewFactory.createTextView2(context, "tvTitle", Color.BLACK,
                16, true, getPixelWith750(30));
        titleView.setPadding(0, padding, 0, padding / 2);
        addView(titleView,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = ViewFactory.createTextView2(context, "msg", Color.BLACK,
                3, false, getPixelWith750(26));
        messageView.setPadding(0, padding / 2, 0, 0);
        messageView.setLineSpacing(getPixelWith750(10), 1);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, titleView.getId());
        addView(messageView, lp);

        confirmButton = ViewFactory.createTextView(context, "确定", 0xFFFF6905, getPixelWith750(26));
        confirmButton.setPadding(padding * 2, padding * 2, padding, padding * 2);
        lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.BELOW, messageView.getId());
        addView(confirmButton, lp);

        cancelButton = ViewFactory.createTextView(context, "取消", 0xFFFF6905, getPixelWith750(26));
        cancelButton.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
        // Hidden until setCancelButton shows it; when visible it sits left of the confirm button,
        // on the same row.
        cancelButton.setVisibility(View.GONE);
        lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, messageView.getId());
        lp.addRule(RelativeLayout.LEFT_OF, confirmButton.getId());
        addView(cancelButton, lp);
    }

    @Override
    protected final void initData(Context context) {

    }

    @Override
    protected final void bindListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public final void setMessage(String message) {
        messageView.setText(message);
    }

    public final void setTitle(String title) {
        // A null title hides the title view. A later non-null title sets the text but does not
        // make the view visible again.
        if (title == null)
            titleView.setVisibility(View.GONE);
        else
            titleView.setText(title);
    }

    public final void setCancelButton(String text, DialogInterface.OnClickListener listener) {
        // Calling this is what reveals the cancel button; a null text keeps the current label.
        cancelButton.setVisibility(View.VISIBLE);
        if (text != null)
            cancelButton.setText(text);
        this.cancelListener = listener;
    }

    public final void setConfirmButton(String text, DialogInterface.OnClickListener listener) {
        // A null text keeps the current label; a null listener makes confirm simply dismiss.
        if (text != null)
            confirmButton.setText(text);
        this.confirmListener = listener;
    }

    public final void setCancelable(boolean cancel) {
        cancelable = cancel;
    }

    @Override
    public final void onClick(View v) {
        if (v == confirmButton) {
            // With a confirm listener the dialog stays open
            if (confirmListener != null) {
                confirmListener.onClick(dialog, 0);
                return;
            }
        } else if (v == cancelButton) {
            // The cancel listener runs before the dismiss below, so it still receives an open
            // dialog.
            if (cancelListener != null)
                cancelListener.onClick(dialog, 0);
        }
        // Reached for cancel, for confirm without a listener, and for any other view that uses
        // this click listener.
        dialog.dismiss();
    }

    public final void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext()).create();
            // cancelable is applied only here, so setCancelable after the first show() has no
            // effect on this dialog.
            dialog.setCancelable(cancelable);
            dialog.show();
            // Content goes in after show() so that it replaces the layout the AlertDialog installs
            // when shown.
            dialog.setContentView(this, new RelativeLayout.LayoutParams(AppInfo.scalePixel(620), ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Dims what lies behind the dialog by 40 percent.
            dialog.getWindow().setDimAmount(0.4f);
        } else {
            // Later calls reshow the same dialog without applying the window settings again.
            dialog.show();
        }
    }
}
