/*
 * Shows the payment success notice as a white rounded card with a "充值成功" title, a divider and a
 * "返回游戏" button, inside an AlertDialog that cannot be cancelled. The dialog is created on the
 * first show and reused after that. Pressing the button reports message to CoreApi.paySuccess,
 * dismisses the dialog and closes the payment activity with false. message defaults to "支付成功" and
 * can be changed with setMessage before the button is pressed.
 */
package com.c3733.sdk.core.ui.pay.paysuccess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.ui.pay.PaymentActivity;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

@SuppressLint("ResourceAsColor")
public final class PaySuccessDialog extends BaseRelativeView {

	private PaymentActivity paymentActivity;
	private Dialog dialog;
	private TextView titleView;
	private TextView closeButton;
	private String message = "支付成功";

	public PaySuccessDialog(PaymentActivity paymentActivity) {
		super(paymentActivity.getActivity());
		this.paymentActivity = paymentActivity;
	}

	@Override
	protected final void onPreInit(Context context) {
        ((Activity) context).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	@Override
	protected final void buildViews(Context context) {
		// The 86-unit top padding places the title below the card's top edge.
		setPadding(0, getPixelWith750(86), 0, 0);
		setBackgroundDrawable(DrawableFactory.roundedDrawable(Color.WHITE, getPixelWith750(5)));
		// 标题
		titleView = ViewFactory.createTextView2(context, "充值成功", Color.BLACK, getPixelWith750(36));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(titleView, lp);
		// 分割线
		View sep = new View(context);
		sep.setBackgroundColor(0xffe5e5e5);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The divider sits 90 units from the bottom, just above the 89-unit button, so it lines
		// the button's top edge.
		lp.bottomMargin = getPixelWith750(90);
		addView(sep, lp);
		// 关闭按钮
		closeButton = ViewFactory.createTextView2(context, "返回游戏", 0xffff6905, getPixelWith750(30));
		// Padding is reset to zero so only the layout params set the button's size.
		closeButton.setPadding(0, 0, 0, 0);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(89));
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(closeButton, lp);
	}

	@Override
	protected final void initData(Context context) {}

	@Override
	protected final void bindListeners() {
		closeButton.setOnClickListener(this);
	}
	
	public final void setMessage(String message) {
		this.message = message;
	}

	public final void show() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(getContext()).create();
			dialog.setCancelable(false);
			// AlertDialog installs its own layout on first show, so the custom content is set
			// afterwards to replace it.
			dialog.show();
			// The card is 550 by 300 units on a 750-wide design.
			dialog.setContentView(this, new RelativeLayout.LayoutParams(getPixelWith750(550), getPixelWith750(300)));
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			dialog.show();
		}
	}

	@Override
	public final void onClick(View v) {
		// The result is reported before the dialog closes and the activity shuts.
		CoreApi.paySuccess(message);
		dialog.dismiss();
		paymentActivity.close(false);
	}

}
