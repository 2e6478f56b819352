/*
 * Builds the account-switch screen for a LoginDialog. A top bar holds the logo row and a site
 * link. Below it, a grey left panel greets the current user and offers a switch (logout) button
 * and a promo block. A right content panel stacks a tab bar over a ViewPager of account pages.
 * bindListeners and initData dereference fields that only buildViews assigns, so buildViews must
 * run first. Tab clicks move the pager, PageChangeListener moves the tab selection back, and
 * AccountPanelCallback calls from the pages are forwarded to the LoginDialog listener.
 */
package com.c3733.sdk.core.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.CouponPagerAdapter;
import com.c3733.sdk.core.ui.login2.AccountPanelCallback;
import com.c3733.sdk.core.ui.login2.LoginDialog;
import com.c3733.sdk.core.ui.floatview.account.ConfirmDialog;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

@SuppressLint("ResourceAsColor")
public final class AccountSwitchView extends BaseRelativeView implements AccountPanelCallback {

	/**
	 * Top-right text link with a home icon; clicking it opens the official website, the same
	 * action as clicking headerBar.
	 */
	private TextView siteLink;

	/**
	 * Row of three images (icon, logo, platform text) at the left of the top bar, also clickable.
	 */
	private LinearLayout headerBar;

	private TextView welcomeText;
	/**
	 * Opens a logout confirmation rather than switching directly; see onClick.
	 */
	private Button switchButton;
	/**
	 * Promo text whose second line is painted orange by HighlightSpan; clicking anywhere on it
	 * opens a channel page.
	 */
	private TextView promoText;

	/**
	 * Page 0 is always a SubAccountView; page 1, a LoginOptionView, exists only when main-account
	 * login is enabled.
	 */
	private ViewPager pager;

	private LinearLayout tabBar;
	/**
	 * Package-private so PageChangeListener can toggle the selected state of both tabs.
	 */
	TextView tabSubAccount;
	TextView tabMainAccount;

	private RelativeLayout leftPanel;
	private LinearLayout contentPanel;

	/**
	 * Package-private so LogoutListener can call retryLogin on it.
	 */
	LoginDialog listener;

	/**
	 * listener is assigned only after super(context) returns, so anything the base constructor
	 * runs cannot use it yet.
	 */
	public AccountSwitchView(Context context, LoginDialog listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void bindListeners() {
		// Every click source routes to onClick, which tells them apart by identity.
		headerBar.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		promoText.setOnClickListener(this);
		siteLink.setOnClickListener(this);
		tabSubAccount.setOnClickListener(this);
		tabMainAccount.setOnClickListener(this);
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	protected void buildViews(Context context) {
		setBackgroundColor(Color.WHITE);
		RelativeLayout topBar = new RelativeLayout(context);
		// The top bar is 120 scaled units tall; leftPanel and contentPanel use the same 120 as a
		// top margin so they start just below it.
		addView(topBar, LayoutParams.MATCH_PARENT, getPixelWith750(120));

		headerBar = new LinearLayout(context);
		headerBar.setGravity(Gravity.CENTER);
		headerBar.setOrientation(LinearLayout.HORIZONTAL);
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(CENTER_VERTICAL);
			topBar.addView(headerBar, lp);

			headerBar.addView(ViewFactory.createImageView(context, "float_icon"), getPixelWith750(85), getPixelWith750(85));
			headerBar.addView(ViewFactory.createImageView(context, "logo"), getPixelWith750(195), getPixelWith750(55));
			headerBar.addView(ViewFactory.createImageView(context, "text_platform"), getPixelWith750(78), getPixelWith750(25));
		}

		siteLink = ViewFactory.createTextView(context, "官网", 0xff333333, getPixelWith750(28));
		{
			// Explicit bounds are required because setCompoundDrawables, unlike the
			// WithIntrinsicBounds variant, draws using whatever bounds the drawable already has.
			Drawable drawable = ResourceImages.getDrawable("ic_home");
			drawable.setBounds(0, 0, getPixelWith750(38), getPixelWith750(38));
			siteLink.setCompoundDrawablePadding(getPixelWith750(5));
			siteLink.setCompoundDrawables(drawable, null, null, null);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(ALIGN_PARENT_RIGHT);
			lp.addRule(CENTER_VERTICAL);
			lp.rightMargin = getPixelWith750(30);
			topBar.addView(siteLink, lp);
		}

		View boder = new View(context);
		boder.setBackgroundColor(0xffe5e5e5);
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
			lp.addRule(ALIGN_PARENT_BOTTOM);
			topBar.addView(boder, lp);
		}

		leftPanel = new RelativeLayout(context);
		// The hash code serves as a view id so that contentPanel's RIGHT_OF rule has an id to
		// reference.
		leftPanel.setId(leftPanel.hashCode());
		leftPanel.setBackgroundColor(0xfff5f5f5);
		{
			// The panel takes 38.2% of maxSide; for example, a maxSide of 1920 gives (int) 733.44
			// = 733 pixels.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (maxSide * 0.382), LayoutParams.MATCH_PARENT);
			lp.topMargin = getPixelWith750(120);
			addView(leftPanel, lp);
		}

		contentPanel = new LinearLayout(context);
		contentPanel.setPadding(0, getPixelWith750(20), 0, 0);
		contentPanel.setId(contentPanel.hashCode());
		contentPanel.setOrientation(LinearLayout.VERTICAL);
		contentPanel.setGravity(Gravity.CENTER_HORIZONTAL);
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.RIGHT_OF, leftPanel.getId());
			lp.topMargin = getPixelWith750(120);
			addView(contentPanel, lp);
		}

		// Welcome panel
		RelativeLayout welcomePanel = new RelativeLayout(context);
		welcomePanel.setPadding(getPixelWith750(25), getPixelWith750(25), getPixelWith750(25), getPixelWith750(25));
		leftPanel.addView(welcomePanel, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		{
			welcomeText = ViewFactory.createTextView(context, "", 0xff000000, getPixelWith750(32));
			welcomeText.setLineSpacing(getPixelWith750(10), 1.0f);
			welcomeText.setGravity(Gravity.LEFT);
			welcomePanel.addView(welcomeText, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			switchButton = ViewFactory.createSecondaryButton(context, "切换");
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getPixelWith750(110), getPixelWith750(56));
			lp.addRule(ALIGN_PARENT_RIGHT);
			welcomePanel.addView(switchButton, lp);

			promoText = ViewFactory.createTextView(context, "", 0xff000000, getPixelWith750(28));
			promoText.setGravity(Gravity.LEFT);
			int padding = getPixelWith750(20);
			promoText.setPadding(padding, padding, padding, padding);
			promoText.setLineSpacing(getPixelWith750(10), 1.0f);
			// StateListDrawable uses the first entry that matches, so the pressed state must be
			// added before the empty catch-all state.
			StateListDrawable drawable = new StateListDrawable();
			drawable.addState(new int[] { android.R.attr.state_pressed }, DrawableFactory.strokedRoundedDrawable(0xfff5f5f5, getPixelWith750(10), getPixelWith750(1), 0xffe5e5e5));
			drawable.addState(new int[0], DrawableFactory.strokedRoundedDrawable(Color.WHITE, getPixelWith750(10), getPixelWith750(1), 0xffe5e5e5));
			promoText.setBackgroundDrawable(drawable);
			lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(BELOW, welcomeText.getId());
			lp.topMargin = getPixelWith750(10);
			welcomePanel.addView(promoText, lp);
		}

		// Account tabs
		tabBar = new LinearLayout(context);
		// Shown only under the same setting that adds the second pager page, so the tabs never
		// point at a page that is absent.
		tabBar.setVisibility(SdkSettings.getInstance().isMainLoginEnabled() ? View.VISIBLE : View.GONE);
		tabBar.setBackgroundDrawable(DrawableFactory.strokedRoundedDrawable(Color.WHITE, getPixelWith750(30), getPixelWith750(1), 0xffc7c7c7));
		tabBar.setOrientation(LinearLayout.HORIZONTAL);
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getPixelWith750(500), getPixelWith750(60));
			lp.bottomMargin = getPixelWith750(20);
			contentPanel.addView(tabBar, lp);

			// The transparent initial text color is replaced on the next line by a state color
			// list, so the tab color follows its selected state.
			tabSubAccount = ViewFactory.createTextView(context, "选择小号", Color.TRANSPARENT, getPixelWith750(30));
			tabSubAccount.setTextColor(ViewFactory.createStateColors(0xffff6905, 0xffff6905, Color.GRAY));
			StateListDrawable drawable = new StateListDrawable();
			// A selected tab gets a white fill with an orange rounded stroke; otherwise the tab
			// background is transparent.
			drawable.addState(new int[] { android.R.attr.state_selected }, DrawableFactory.strokedRoundedDrawable(Color.WHITE, getPixelWith750(30), getPixelWith750(2), 0xffff6905));
			drawable.addState(new int[0], DrawableFactory.roundedDrawable(Color.TRANSPARENT, 0));
			tabSubAccount.setBackgroundDrawable(drawable);
			// Zero width with weight 1 on both tabs splits the 500-unit bar into equal halves.
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			llp.weight = 1;
			tabBar.addView(tabSubAccount, llp);

			tabMainAccount = ViewFactory.createTextView(context, "主号登录", Color.TRANSPARENT, getPixelWith750(30));
			tabMainAccount.setTextColor(ViewFactory.createStateColors(0xffff6905, 0xffff6905, Color.GRAY));
			drawable = new StateListDrawable();
			drawable.addState(new int[] { android.R.attr.state_selected }, DrawableFactory.strokedRoundedDrawable(Color.WHITE, getPixelWith750(30), getPixelWith750(2), 0xffff6905));
			drawable.addState(new int[0], DrawableFactory.roundedDrawable(Color.TRANSPARENT, 0));
			tabMainAccount.setBackgroundDrawable(drawable);
			llp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			llp.weight = 1;
			tabBar.addView(tabMainAccount, llp);
		}

		// Account list
		pager = new ViewPager(context);
		pager.setBackgroundColor(Color.WHITE);
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.addRule(BELOW, boder.getId());
			contentPanel.addView(pager, lp);
		}
	}

	@Override
	protected void initData(Context context) {
		// The nickname is HTML-escaped before it is spliced into markup, so characters such as <
		// or & show literally; String.valueOf turns a null nickname into the text "null".
		welcomeText.setText(Html.fromHtml("欢迎登录：<br><font color='#ff6905'>" + TextUtils.htmlEncode(String.valueOf(CoreApi.getUserInfo().nickname)) + "</font>"));

		String content = "每天都可轻松领金币,简单拿奖励,让你不充钱也能获得海量金币!";
		String button = "【领取金币】";
		// The content is 30 characters, then a newline at index 30, then the 6-character button,
		// 37 in total; gray and size cover 0 to 37, and HighlightSpan recolors 30 to 37 orange.
		SpannableString span = new SpannableString(content + "\n" + button);
		span.setSpan(new ForegroundColorSpan(Color.GRAY), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(getPixelWith750(24)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new HighlightSpan(this, getPixelWith750(24)), content.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		promoText.setText(span);

		// The pager pages match the tab bar: two pages with tabs visible, or one page with the
		// tabs gone.
		if (SdkSettings.getInstance().isMainLoginEnabled())
			pager.setAdapter(new CouponPagerAdapter(new SubAccountView(getContext(), this), new LoginOptionView(getContext(), this)));
		else
			pager.setAdapter(new CouponPagerAdapter(new SubAccountView(getContext(), this)));
		// Marks the first tab to match page 0, which the pager shows after setAdapter.
		tabSubAccount.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		if (v == switchButton) {
			// Confirming runs LogoutListener.onConfirm, which calls listener.retryLogin;
			// cancelling does nothing.
			new ConfirmDialog(getContext()).show("确认退出登录", "退出登录后部分游戏需要点击游戏内的按钮才能呼出登录窗口", "退出", "取消", new LogoutListener(this));
		} else if (v == siteLink || v == headerBar)
			ChannelHelper.openOfficialWebsite();
		else if (v == promoText)
			ChannelHelper.openPage(getContext(), 11, "");
		else if (v == tabSubAccount)
			pager.setCurrentItem(0);
		else if (v == tabMainAccount)
			pager.setCurrentItem(1);
	}

	@Override
	public void onAccountSelected(ViewFactory account) {
		// A chosen account from a child page is handed to the LoginDialog as the login result.
		listener.handleLoginResult(account);
	}

	@Override
	public void switchPage(int index) {
		pager.setCurrentItem(index);
	}

	@Override
	public void onEnterGameSuccess() {
		listener.onEnterGameSuccess();
	}

	@Override
	public void retryLogin() {
		listener.retryLogin();
	}

	@Override
	public boolean isDialogShowing() {
		// With no listener, reports that no dialog is showing, so SubAccountListCallback discards
		// list replies.
		if (listener == null)
			return false;
		else
			return listener.isDialogShowing();
	}

	@Override
	public void dismissDialog() {
		if (listener != null)
			listener.dismissDialog();
	}

	@Override
	public void cancelLogin() {
		if (listener != null)
			listener.cancelLogin();
	}

	/**
	 * No-op at this level; SubAccountView reloads its own list through its own implementation.
	 */
	@Override
	public void updateLoginOptionInfo() {}

}
