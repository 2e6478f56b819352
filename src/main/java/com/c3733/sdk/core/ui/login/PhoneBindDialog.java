/*
 * Shows a centred card with a title, a divider, a message and two buttons side by side, and hands
 * the user's choice to the LoginLayout host. The bind button calls host.showBindPhonePanel, while
 * the other button and the Back key call host.dismissDialog. The card sets its own FrameLayout
 * parameters, so when it is placed in a FrameLayout it is laid out 620 units wide and centred.
 */
package com.c3733.sdk.core.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.ui.login2.LoginLayout;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

@SuppressLint("ResourceAsColor")
public final class PhoneBindDialog extends BaseRelativeView {
	private TextView titleText;
	private TextView messageText;
	private Button bindButton;
	private Button laterButton;
	
	/**
	 * Owner that acts on the user's choice; every way out of this card goes through it.
	 */
	private LoginLayout host;

	public PhoneBindDialog(LoginLayout host, Context context) {
		super(context);
		this.host = host;
	}

	@Override
	protected void bindListeners() {
		bindButton.setOnClickListener(this);
		laterButton.setOnClickListener(this);
	}

	@Override
	protected void buildViews(Context context) {
		// The layout parameters are set on the view itself, so a FrameLayout parent that adds it
		// without its own parameters centres it at 620 units wide.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getPixelWith750(620), LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		setLayoutParams(lp);
		
		setBackgroundDrawable(DrawableFactory.roundedDrawable(Color.WHITE, getPixelWith750(5)));
		setPadding(0, getPixelWith750(36), 0, getPixelWith750(58));
		
		titleText = ViewFactory.createTextView2(context, "\u624b\u673a\u53f7\u7ed1\u5b9a\u63d0\u793a", 0xFF333333, getPixelWith750(36));
		LayoutParams lp0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp0.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(titleText, lp0);
		
		View topLine = new View(context);
		topLine.setBackgroundColor(0xFFE5E5E5);
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
		// The divider is placed by top margin alone, 85 units below the 36-unit top padding, so it
		// lands under the title without needing a rule.
		lp1.topMargin = getPixelWith750(85);
		addView(topLine, lp1);
		
		messageText = ViewFactory.createTextView2(context, "\u60a8\u8fd8\u672a\u7ed1\u5b9a\u624b\u673a\u53f7\u7801\uff0c\u8d26\u53f7\u5b89\u5168\u7cfb\u6570\u8f83\u4f4e\uff0c\u8bf7\u5c3d\u5feb\u7ed1\u5b9a\u60a8\u7684\u624b\u673a\u53f7\u7801\uff0c\u4ee5\u514d\u9020\u6210\u4e0d\u5fc5\u8981\u7684\u635f\u5931\u3002", 0xFF000000, Gravity.LEFT, false, getPixelWith750(30));
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Placed below the title by id and pushed 88 units further down, which clears the divider.
		lp2.addRule(RelativeLayout.BELOW, titleText.getId());
		lp2.topMargin = getPixelWith750(88);
		lp2.leftMargin = getPixelWith750(39);
		lp2.rightMargin = getPixelWith750(39);
		addView(messageText, lp2);
		
		bindButton = new Button(context);
		bindButton.setPadding(0, 0, 0, 0);
		bindButton.setGravity(Gravity.CENTER);
		bindButton.setId(bindButton.hashCode());
		bindButton.setTextColor(0xFFFFFFFF);
		bindButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
		bindButton.setText("\u53bb\u7ed1\u5b9a");
		bindButton.setBackgroundDrawable(DrawableFactory.pressableDrawable(0xFFFF6905, 0xFFFF4900));
		// Both buttons share the row below the message: this one is pinned right and laterButton
		// sits left, each 260 units wide with a 39-unit outer margin.
		LayoutParams lp3 = new LayoutParams(getPixelWith750(260), getPixelWith750(90));
		lp3.addRule(RelativeLayout.BELOW, messageText.getId());
		lp3.topMargin = getPixelWith750(63);
		lp3.rightMargin = getPixelWith750(39);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(bindButton, lp3);
		
		laterButton = new Button(context);
		laterButton.setPadding(0, 0, 0, 0);
		laterButton.setGravity(Gravity.CENTER);
		laterButton.setTextColor(0xFF333333);
		laterButton.setText("\u4ee5\u540e\u518d\u8bf4");
		laterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
		laterButton.setBackgroundDrawable(DrawableFactory.redPressableDrawable(0xFFE5E5E5, 0xFFE5E5E5));
		LayoutParams lp4 = new LayoutParams(getPixelWith750(260), getPixelWith750(90));
		lp4.addRule(RelativeLayout.BELOW, messageText.getId());
		lp4.topMargin = getPixelWith750(63);
		lp4.leftMargin = getPixelWith750(39);
		addView(laterButton, lp4);
	}

	@Override
	protected void initData(Context context) {
		
	}

	@Override
	public void onClick(View v) {
		// Any click other than on bindButton dismisses the card; only the two buttons have a
		// listener, so that means laterButton.
		if (v == bindButton) {
			host.showBindPhonePanel();
		} else {
			host.dismissDialog();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on key down closes the prompt and returns true so the event is consumed; other keys
		// return false and are left unhandled here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			host.dismissDialog();
			return true;
		}
		return false;
	}
}
