/*
 * Page listing the user's sub-accounts, with a header holding an add button and a help icon above
 * a refreshable list. Loading always goes through updateLoginOptionInfo. It is called from the
 * constructor, on refresh, on retry and after a sub-account is created. SubAccountListCallback
 * fills the adapter and handles errors. Every other AccountPanelCallback method is passed on to
 * parentListener when it is set.
 */
package com.c3733.sdk.core.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.SubAccountAdapter;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.ui.login2.AccountPanelCallback;
import com.c3733.sdk.core.ui.account.subaccount.SubAccountTipDialog;
import com.c3733.sdk.core.view.BaseLinearView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.LoadMoreListView;

public final class SubAccountView extends BaseLinearView implements AccountPanelCallback {

	private TextView addButton;
	private ImageView helpButton;

	/**
	 * Package-private so SubAccountListCallback can end its refresh state.
	 */
	LoadMoreListView list;

	/**
	 * Package-private so the callbacks and dialog listeners can reach the parent panel.
	 */
	AccountPanelCallback parentListener;

	/**
	 * Its count decides whether errors show as a toast (count above zero) or as a retry dialog
	 * (empty).
	 */
	SubAccountAdapter adapter;

	/**
	 * list is used here, so it must already exist when super(context) returns.
	 */
	public SubAccountView(Context context, AccountPanelCallback listener) {
		super(context);
		parentListener = listener;

		// The adapter is set before the first request, so the callback's getCount checks see an
		// empty list at start.
		adapter = new SubAccountAdapter(getContext(), this);
		list.setAdapter(adapter);
		// First load: the adapter is empty, so a waiting indicator is also scheduled.
		updateLoginOptionInfo();
	}

	@Override
	protected void bindListeners() {
		addButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		list.setOnRefreshListener(new ListRefreshListener(this));
	}

	@Override
	protected void buildViews(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setPadding(0, 0, 0, scaleTo750(40));
		header.setGravity(Gravity.CENTER_VERTICAL);
		{
			addView(header, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			addButton = ViewFactory.createTextView(context, "【新增小号】", 0xff31aaff, scaleTo750(32));
			addButton.setPadding(scaleTo750(20), 0, scaleTo750(20), 0);
			header.addView(addButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			helpButton = new ImageView(context);
			helpButton.setScaleType(ImageView.ScaleType.FIT_XY);
			helpButton.setPadding(scaleTo750(20), scaleTo750(10), scaleTo750(20), scaleTo750(10));
			Drawable drawable = ResourceImages.getDrawable("ic_question");
			DrawableFactory.tintDrawable(drawable, 0xffff6905);
			helpButton.setImageDrawable(drawable);
			header.addView(helpButton, scaleTo750(68), scaleTo750(50));
		}

		list = new LoadMoreListView(getContext());
		// The whole list comes from one request, so only refresh is offered, not paging.
		list.disableLoadMore();
		list.setVerticalScrollBarEnabled(false);
		// The divider serves as a 35-unit gap between items; setting its alpha to 0 hides the
		// line.
		list.setDividerHeight(scaleTo750(35));
		list.getDivider().setAlpha(0);
		list.setSelector(DrawableFactory.colorDrawable(Color.TRANSPARENT));
		list.setPadding(0, 0, 0, 0);
		addView(list, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// list footer
		View listFooter = new View(context);
		listFooter.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, scaleTo750(40)));
		list.addFooterView(listFooter);
	}

	@Override
	protected void initData(Context context) {}

	@Override
	public void switchPage(int index) {
		if (parentListener != null)
			parentListener.switchPage(index);
	}

	@Override
	public void onAccountSelected(ViewFactory account) {
		if (parentListener != null)
			parentListener.onAccountSelected(account);
	}

	@Override
	public void onEnterGameSuccess() {
		if (parentListener != null)
			parentListener.onEnterGameSuccess();
	}

	@Override
	public void retryLogin() {
		if (parentListener != null)
			parentListener.retryLogin();
	}

	@Override
	public boolean isDialogShowing() {
		return parentListener != null ? parentListener.isDialogShowing() : false;
	}

	@Override
	public void dismissDialog() {
		if (parentListener != null)
			parentListener.dismissDialog();
	}

	@Override
	public void cancelLogin() {
		if (parentListener != null)
			parentListener.cancelLogin();
	}

	@Override
	public void updateLoginOptionInfo() {
		// The waiting indicator appears only for an empty list, so refreshing a filled list keeps
		// it visible; the callback dismisses loading in both cases.
		if (adapter.getCount() == 0)
			DialogHelper.showWaitingLater(getContext(), 300);
		SdkRequests.getXiaohaoList(new SubAccountListCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v == addButton) {
			// OK runs AddSubAccountListener; there is no cancel listener, so cancelling just
			// closes the dialog.
			DialogHelper.showConfirmWithCancel(getContext(), null, "是否确定新建小号？", true, new AddSubAccountListener(this), null);
		} else if (v == helpButton)
			new SubAccountTipDialog(getContext()).show();
	}

}
