/*
 * Shows a titled message card with one or two buttons in a dialog and reports which button was
 * pressed. buildViews creates the card views. show or showTip fills the title, message and button
 * texts, stores the ConfirmListener, and shows this view through a DialogHelper created on the
 * first show and reused after. onClick calls the stored listener for the confirm or cancel button,
 * then dismisses the dialog for any click it receives. The context must be an Activity, since
 * onPreInit and onWindowFocusChanged cast it.
 */
package com.c3733.sdk.core.ui.floatview.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.dialog.DialogHelper;

public final class ConfirmDialog extends BaseRelativeView {
    private TextView messageView;
    private Button cancelButton;
    private Button confirmButton;
    private TextView titleView;
    private DialogHelper dialog;
    private ConfirmListener listener;
    private ImageView closeButton;
    /**
     * Lets onWindowFocusChanged skip forwarding the first focus event.
     */
    private boolean firstFocus = true;

    public ConfirmDialog(Context context) {
        super(context);
    }

    private void showInternal(String title, String message, String confirmText, String cancelText, boolean showClose, ConfirmListener listener) {
        titleView.setText(title);
        messageView.setText(message);
        // An empty or null cancelText hides the cancel button with GONE. Because both buttons
        // share weight 1, the confirm button then takes the whole row instead of half.
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        }
        // Null or empty confirmText falls back to "确定".
        if (TextUtils.isEmpty(confirmText)) confirmText = "确定";
        confirmButton.setText(confirmText);
        // Each show replaces the listener of the previous one; null is allowed and onClick checks
        // for it.
        this.listener = listener;
        if (dialog == null) {
            dialog = new DialogHelper(getContext(), false);
            dialog.setAnimationStyle(0);
        }
        dialog.show(this);
    }

    @Override
    protected final void bindListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected final void buildViews(Context context) {
        RelativeLayout rootLayout = new RelativeLayout(context);
        // 600 wide in getPixelWith750 units, WRAP_CONTENT (-2) high, and centered in this view.
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(getPixelWith750(600), -2);
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.setBackgroundDrawable(DrawableFactory.roundedDrawable(Color.WHITE, getPixelWith750(5)));
        addView(rootLayout, rootParams);

        titleView = ViewFactory.createTextView2(context, "提示", Color.BLACK, Gravity.CENTER, true, getPixelWith750(30));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.topMargin = getPixelWith750(33);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootLayout.addView(titleView, titleParams);

        closeButton = ViewFactory.createImageView(context, "close");
        int padding = getPixelWith750(17);
        closeButton.setPadding(padding, padding, padding, padding);
        // the close button gets its params but is not added to the layout
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(getPixelWith750(66), getPixelWith750(66));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        View dividerView = new View(context);
        dividerView.setBackgroundColor(0xFFE5E5E5);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, getPixelWith750(1));
        // The 1-unit divider sits 98 units from the card top, below the title that starts 33 units
        // down.
        dividerParams.topMargin = getPixelWith750(98);
        rootLayout.addView(dividerView, dividerParams);

        messageView = ViewFactory.createTextView(context, "", 0xFF333333, getPixelWith750(30));
        // The message needs an id so the button row can be placed BELOW it, and its hash code is
        // used as that id.
        messageView.setId(messageView.hashCode());
        // The 160-unit top padding pushes the text below the divider at 98, since the message has
        // no vertical rule and starts at the card top.
        messageView.setPadding(getPixelWith750(20), getPixelWith750(160), getPixelWith750(20), getPixelWith750(120));
        RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(-2, -2);
        msgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootLayout.addView(messageView, msgParams);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-1, getPixelWith750(80));
        buttonParams.addRule(RelativeLayout.BELOW, messageView.getId());
        rootLayout.addView(buttonLayout, buttonParams);

        confirmButton = new Button(context);
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(28));
        // showInternal overwrites both button texts on every show.
        confirmButton.setText("游戏攻略");
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setBackgroundDrawable(DrawableFactory.stateDrawable(0xFFFF6905, 0xFFFF4900, 0));
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(0, -1);
        confirmParams.weight = 1.0F;

        cancelButton = new Button(context);
        cancelButton.setPadding(0, 0, 0, 0);
        cancelButton.setTextColor(0xFF767575);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(28));
        cancelButton.setText("退出游戏");
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setBackgroundDrawable(DrawableFactory.stateDrawable(0xFFE5E5E5, 0xFFE5E5E5, 0));
        // Cancel is added first, so it sits on the left and confirm on the right. Both use the
        // same zero-width, weight-1 params, which split the row evenly.
        buttonLayout.addView(cancelButton, confirmParams);
        buttonLayout.addView(confirmButton, confirmParams);
    }

    /**
     * Same as show, with the fixed title "提示".
     */
    public final void showTip(String message, String confirmText, String cancelText, ConfirmListener listener) {
        show("提示", message, confirmText, cancelText, listener);
    }

    public final void show(String title, String message, String confirmText, String cancelText, ConfirmListener listener) {
        showInternal(title, message, confirmText, cancelText, false, listener);
    }

    @Override
    protected final void initData(Context context) { }

    /**
     * The cast requires an Activity context; any other Context throws ClassCastException.
     */
    @Override
    protected final void onPreInit(Context context) {
        ((Activity) context).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public final void onClick(View v) {
        // A click on any other view still reaches the dismiss below without calling the listener.
        if (v == confirmButton) {
            if (listener != null) listener.onConfirm();
        } else if (v == cancelButton) {
            if (listener != null) listener.onCancel();
        }
        dialog.dismiss();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        // The first event is never forwarded, whether it is a gain or a loss; after that, only
        // gains reach the Activity. For example, the sequence gain, loss, gain forwards just the
        // third.
        if (!firstFocus && hasWindowFocus) {
            ((Activity) getContext()).onWindowFocusChanged(hasWindowFocus);
        }
        firstFocus = false;
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
