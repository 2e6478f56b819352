package com.c3733.sdk.core.ui.pay.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.ui.pay.PaymentActivity;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.DropdownItem;
import com.c3733.sdk.core.widget.DropdownListener;
import com.c3733.sdk.core.widget.DropdownMenu;

/**
 * 支付页面基类：标题栏（返回、标题、菜单）在上，buildLayout 建的页面在下。
 * 不经 PaymentActivity 创建时不显示标题栏。
 */
@SuppressLint("ResourceAsColor")
public abstract class BasePayView extends BaseRelativeView {

	protected PaymentActivity activity;
	private RelativeLayout titleBar;
	private TextView titleView;
	private ImageView backButton;
	private TextView menuButton;
	private DropdownMenu dropdownMenu;

	public BasePayView(PaymentActivity paymentActivity) {
		super(paymentActivity.getActivity());
		activity = paymentActivity;
	}

	public BasePayView(Context context) {
		super(context);
		titleBar.setVisibility(GONE);
	}

	protected abstract void buildLayout(Context context);

	protected abstract void initWebClients();

	@Override
	protected final void buildViews(Context context) {
		titleBar = new RelativeLayout(context);
		titleBar.setId(titleBar.hashCode());
		titleBar.setBackgroundColor(Color.WHITE);
		addView(titleBar, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(97)));

		titleView = ViewFactory.createTextView2(context, "", Color.BLACK, getPixelWith750(36));
		titleBar.addView(titleView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		backButton = ViewFactory.createImageView(context, "arrow_left_black");
		backButton.setPadding(getPixelWith750(28), getPixelWith750(29), getPixelWith750(28), getPixelWith750(29));
		backButton.setVisibility(GONE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.goBack();
			}
		});
		titleBar.addView(backButton, new RelativeLayout.LayoutParams(getPixelWith750(77), LayoutParams.MATCH_PARENT));

		menuButton = ViewFactory.createTextView2(context, "更多", 0xffff6905, getPixelWith750(28));
		menuButton.setPadding(getPixelWith750(28), 0, getPixelWith750(28), 0);
		menuButton.setVisibility(GONE);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dropdownMenu.showAtAnchor();
			}
		});
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleBar.addView(menuButton, lp);

		View line = new View(context);
		line.setBackgroundColor(0xffe5e5e5);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		titleBar.addView(line, lp);

		buildLayout(context);
		// 页面内容排在标题栏之下
		for (int i = 1; i < getChildCount(); i++)
			((RelativeLayout.LayoutParams) getChildAt(i).getLayoutParams()).addRule(RelativeLayout.BELOW, titleBar.getId());
	}

	@Override
	protected final void bindListeners() {
		initWebClients();
	}

	public boolean onBackPressed() {
		return false;
	}

	public final void setTitleText(String title) {
		titleView.setText(title);
	}

	public final void showBackButton() {
		backButton.setVisibility(VISIBLE);
	}

	public final void addDropdownItem(DropdownItem item) {
		if (dropdownMenu == null) {
			dropdownMenu = new DropdownMenu(menuButton);
			dropdownMenu.setListener((DropdownListener) this);
			menuButton.setVisibility(VISIBLE);
		}
		dropdownMenu.addItem(item);
	}

}
