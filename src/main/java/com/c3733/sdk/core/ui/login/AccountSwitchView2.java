/*
 * Builds the post-login account panel: a header with brand images and a website link, a welcome
 * line with the user's nickname, a bordered reward box, an optional tab strip and a ViewPager
 * holding the account pages. buildViews creates the child views and keeps the ones later code
 * touches in fields. bindListeners then routes their clicks to onClick, and initData fills in the
 * nickname and gives the pager its pages, so those three steps must run in that order. The page
 * views receive this object as their AccountPanelCallback, and it forwards their calls to the
 * LoginDialog presenter. SdkSettings.isMainLoginEnabled is read in both buildViews and initData to
 * decide whether the tab strip and a second page exist.
 */
package com.c3733.sdk.core.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.CouponPagerAdapter;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.ui.login2.AccountPanelCallback;
import com.c3733.sdk.core.ui.login2.LoginDialog;
import com.c3733.sdk.core.ui.floatview.account.ConfirmDialog;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

/**
 * Receives clicks from its own child views through onClick and callbacks from the page views it
 * creates through AccountPanelCallback, and passes login outcomes on to the presenter.
 */
@SuppressLint("ResourceAsColor")
public final class AccountSwitchView2 extends BaseRelativeView implements AccountPanelCallback {
	/**
	 * Clickable group of the three header images; onClick treats its clicks the same as clicks on
	 * websiteText.
	 */
	private LinearLayout headerLayout;
	private TextView welcomeText;
	/**
	 * Root vertical column filling this view; the header, divider, body and pager are stacked in
	 * it in the order they are added.
	 */
	private LinearLayout contentLayout;
	/**
	 * Bordered box under the welcome line; the whole box is one click target, and the text views
	 * inside it get no listener of their own.
	 */
	private LinearLayout rewardLayout;
	private LinearLayout bodyLayout;
	
	private TextView rewardDescText;
	private ViewPager viewPager;
	private TextView websiteText;
	private Button switchButton;
	
	/**
	 * Set to GONE unless main login is enabled, which matches the adapter getting a second page
	 * only in that case.
	 */
	private LinearLayout tabLayout;
	/**
	 * Not private, so other classes in this package can reach the tabs; the selection starts on
	 * smallAccountTab in initData.
	 */
	TextView smallAccountTab;
	TextView mainAccountTab;
	
	/**
	 * Target of the forwarded callbacks; LogoutConfirmListener reads it directly, so it cannot be
	 * private. isDialogShowing, dismissDialog and cancelLogin check it for null, but the other
	 * forwarding methods do not.
	 */
	LoginDialog presenter;
	
	public AccountSwitchView2(Context context, LoginDialog presenter) {
		super(context);
		this.presenter = presenter;
	}

	@Override
	protected void bindListeners() {
		// Every field used here is created in buildViews, so calling this method first would throw
		// NullPointerException. All six views share one listener, and onClick tells them apart by
		// identity.
		headerLayout.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		rewardLayout.setOnClickListener(this);
		websiteText.setOnClickListener(this);
		smallAccountTab.setOnClickListener(this);
		mainAccountTab.setOnClickListener(this);
		
		// Page changes, including swipes, are reported to a PageChangeListener2 built with this
		// view.
		viewPager.setOnPageChangeListener(new PageChangeListener2(this));
	}

	/**
	 * Lets a page view move the pager; position is an index into the one- or two-page adapter set
	 * in initData.
	 */
	@Override
	public void switchPage(int position) {
		viewPager.setCurrentItem(position);
	}
	
	@Override
	protected void buildViews(Context context) {
		setBackgroundColor(Color.WHITE);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp0.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(contentLayout, lp0);
		
		RelativeLayout headerView = new RelativeLayout(context);
		// The header row is 120 units high, with the image group centred vertically at its left
		// and websiteText at its right.
		contentLayout.addView(headerView, LayoutParams.MATCH_PARENT, getPixelWith750(120));
		
		headerLayout = new LinearLayout(context);
		headerLayout.setGravity(Gravity.CENTER);
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL);
		lp1.leftMargin = getPixelWith750(10);
		headerView.addView(headerLayout, lp1);
		
		headerLayout.addView(ViewFactory.createImageView(context, "float_icon"), getPixelWith750(85), getPixelWith750(85));
		headerLayout.addView(ViewFactory.createImageView(context, "logo"), getPixelWith750(195), getPixelWith750(55));
		headerLayout.addView(ViewFactory.createImageView(context, "text_platform"), getPixelWith750(78), getPixelWith750(25));
		
		websiteText = ViewFactory.createTextView2(context, "\u5b98\u7f51", 0xFF333333, getPixelWith750(28));
		Drawable homeDrawable = ResourceImages.getDrawable("ic_home");
		// setCompoundDrawables uses the drawable's current bounds rather than its intrinsic size,
		// so setBounds must come first to give the icon its 38 by 38 size.
		homeDrawable.setBounds(0, 0, getPixelWith750(38), getPixelWith750(38));
		websiteText.setCompoundDrawablePadding(getPixelWith750(5));
		websiteText.setCompoundDrawables(homeDrawable, null, null, null);
		LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2.rightMargin = getPixelWith750(30);
		headerView.addView(websiteText, lp2);
		
		View topLine = new View(context);
		topLine.setId(topLine.hashCode());
		topLine.setBackgroundColor(0xFFE5E5E5);
		contentLayout.addView(topLine, LayoutParams.MATCH_PARENT, getPixelWith750(1));
		
		bodyLayout = new LinearLayout(context);
		bodyLayout.setId(bodyLayout.hashCode());
		// The bottom padding leaves a gap under the tab strip before the pager starts.
		bodyLayout.setPadding(0, 0, 0, getPixelWith750(40));
		bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(bodyLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		RelativeLayout welcomeView = new RelativeLayout(context);
		welcomeView.setPadding(getPixelWith750(25), getPixelWith750(25), getPixelWith750(25), getPixelWith750(25));
		// The welcome row is a fixed 750 units wide with 25 units of padding; the text sits on the
		// left, the switch button on the right, and the reward box below the text.
		bodyLayout.addView(welcomeView, getPixelWith750(750), LayoutParams.WRAP_CONTENT);
		
		// Left empty here; initData fills it with the nickname.
		welcomeText = ViewFactory.createTextView2(context, "", 0xFF000000, getPixelWith750(32));
		welcomeText.setLineSpacing(getPixelWith750(10), 1.0f);
		welcomeText.setGravity(Gravity.LEFT);
		welcomeView.addView(welcomeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		switchButton = ViewFactory.createSecondaryButton(context, "\u5207\u6362");
		LayoutParams lp4 = new LayoutParams(getPixelWith750(110), getPixelWith750(56));
		lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		welcomeView.addView(switchButton, lp4);
		
		rewardLayout = new LinearLayout(context);
		rewardLayout.setOrientation(LinearLayout.VERTICAL);
		
		// The sides get slightly less padding than the top and bottom: if getPixelWith750(20)
		// returned 20, each side would get (int)(20 / 1.05f) = 19.
		int padding = getPixelWith750(20);
		rewardLayout.setPadding((int) (padding / 1.05f), padding, (int) (padding / 1.05f), padding);
		
		// StateListDrawable uses the first entry whose states match, and the empty state set
		// matches anything, so the pressed entry must be added before the default one or it would
		// never show.
		StateListDrawable strokeBg = new StateListDrawable();
		strokeBg.addState(new int[] { android.R.attr.state_pressed }, DrawableFactory.strokedRoundedDrawable(0xFFF5F5F5, getPixelWith750(10), getPixelWith750(1), 0xFFE5E5E5));
		strokeBg.addState(new int[] { }, DrawableFactory.strokedRoundedDrawable(0xFFFFFFFF, getPixelWith750(10), getPixelWith750(1), 0xFFE5E5E5));
		rewardLayout.setBackgroundDrawable(strokeBg);
		
		LayoutParams lp5 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp5.addRule(RelativeLayout.BELOW, welcomeText.getId());
		lp5.topMargin = getPixelWith750(10);
		welcomeView.addView(rewardLayout, lp5);
		
		rewardDescText = ViewFactory.createTextView2(context, "\u6bcf\u5929\u90fd\u53ef\u8f7b\u677e\u9886\u91d1\u5e01,\u7b80\u5355\u62ff\u5956\u52b1,\u8ba9\u4f60\u4e0d\u5145\u94b1\u4e5f\u80fd\u83b7\u5f97\u6d77\u91cf\u91d1\u5e01!", 0xFF666666, getPixelWith750(24));
		rewardDescText.setGravity(Gravity.LEFT);
		rewardLayout.addView(rewardDescText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		TextView linkText = ViewFactory.createTextView2(context, "\u3010\u9886\u53d6\u91d1\u5e01\u3011", 0xFFFF6905, getPixelWith750(24));
		linkText.setGravity(Gravity.RIGHT);
		rewardLayout.addView(linkText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		View groupLine = new View(context);
		groupLine.setId(groupLine.hashCode());
		groupLine.setBackgroundColor(0xFFE5E5E5);
		LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(20));
		// The gap under the grey band is 40 units when the tab strip follows it and 20 units when
		// the strip is hidden.
		lp6.bottomMargin = getPixelWith750(SdkSettings.getInstance().isMainLoginEnabled() ? 40 : 20);
		bodyLayout.addView(groupLine, lp6);
		
		tabLayout = new LinearLayout(context);
		tabLayout.setVisibility(SdkSettings.getInstance().isMainLoginEnabled() ? View.VISIBLE : View.GONE);
		tabLayout.setBackgroundDrawable(DrawableFactory.strokedRoundedDrawable(Color.WHITE, getPixelWith750(30), getPixelWith750(1), 0xFFC7C7C7));
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(getPixelWith750(500), getPixelWith750(60));
		bodyLayout.addView(tabLayout, lp7);
		
		// The transparent colour passed here is replaced at once by the state colour list set on
		// the next line.
		smallAccountTab = ViewFactory.createTextView2(context, "\u9009\u62e9\u5c0f\u53f7", 0x00000000, getPixelWith750(30));
		smallAccountTab.setTextColor(ViewFactory.createStateColors(0xFFFF6905, 0xFFFF6905, 0xFF888888));
		// A selected tab gets an orange rounded outline; in any other state the background is
		// transparent, so the strip's own grey border shows through.
		StateListDrawable tabBg0 = new StateListDrawable();
		tabBg0.addState(new int[] { android.R.attr.state_selected }, DrawableFactory.strokedRoundedDrawable(Color.WHITE, getPixelWith750(30), getPixelWith750(2), 0xFFFF6905));
		tabBg0.addState(new int[] { }, DrawableFactory.roundedDrawable(0x00000000, 0));
		smallAccountTab.setBackgroundDrawable(tabBg0);
		// Zero width with weight 1 splits the 500-unit strip evenly between the two tabs.
		LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		lp8.weight = 1.0f;
		tabLayout.addView(smallAccountTab, lp8);
		
		mainAccountTab = ViewFactory.createTextView2(context, "\u4e3b\u53f7\u767b\u5f55", 0x00000000, getPixelWith750(30));
		mainAccountTab.setTextColor(ViewFactory.createStateColors(0xFFFF6905, 0xFFFF6905, 0xFF888888));
		StateListDrawable tabBg1 = new StateListDrawable();
		tabBg1.addState(new int[] { android.R.attr.state_selected }, DrawableFactory.strokedRoundedDrawable(Color.WHITE, getPixelWith750(30), getPixelWith750(2), 0xFFFF6905));
		tabBg1.addState(new int[] { }, DrawableFactory.roundedDrawable(0x00000000, 0));
		mainAccountTab.setBackgroundDrawable(tabBg1);
		LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		lp9.weight = 1.0f;
		tabLayout.addView(mainAccountTab, lp9);
		
		viewPager = new ViewPager(context);
		viewPager.setBackgroundColor(Color.WHITE);
		LayoutParams lp10 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp10.addRule(RelativeLayout.BELOW, groupLine.getId());
		// Added last, so the pager sits below the body column inside contentLayout.
		contentLayout.addView(viewPager, lp10);
	}
	
	/**
	 * Passes the account chosen on a page straight to the presenter, which finishes the login.
	 */
	@Override
	public void onAccountSelected(ViewFactory account) {
		presenter.handleLoginResult(account);
	}

	@Override
	protected void initData(Context context) {
		// String.valueOf turns a null nickname into the text "null" instead of throwing.
		// htmlEncode escapes characters such as < and &, so a name containing them is shown as
		// text rather than parsed as tags by Html.fromHtml.
		welcomeText.setText(Html.fromHtml("\u6b22\u8fce\u767b\u5f55\uff1a<br><font color='#ff6905'>" + TextUtils.htmlEncode(String.valueOf(CoreApi.getUserInfo().nickname)) + "</font>"));
		// Page 0 is always the SubAccountView; LoginOptionView is added as page 1 only when main
		// login is enabled, matching the visibility of the tab strip.
		if (SdkSettings.getInstance().isMainLoginEnabled()) {
			viewPager.setAdapter(new CouponPagerAdapter(new SubAccountView(getContext(), this), new LoginOptionView(getContext(), this)));
		} else {
			viewPager.setAdapter(new CouponPagerAdapter(new SubAccountView(getContext(), this)));
		}
		// Marks the first tab as selected to match the pager's starting page, index 0.
		smallAccountTab.setSelected(true);
	}

	@Override
	public void onEnterGameSuccess() {
		presenter.onEnterGameSuccess();
	}

	@Override
	public void retryLogin() {
		presenter.retryLogin();
	}

	/**
	 * Reports that no dialog is showing when no presenter is set.
	 */
	@Override
	public boolean isDialogShowing() {
		return presenter != null ? presenter.isDialogShowing() : false;
	}
	
	@Override
	public void dismissDialog() {
		if (presenter != null) {
			presenter.dismissDialog();
		}
	}

	@Override
	public void cancelLogin() {
		if (presenter != null) {
			presenter.cancelLogin();
		}
	}
	
	@Override
	public void updateLoginOptionInfo() {
		
	}
	
	@Override
	public void onClick(View v) {
		if (v == switchButton) {
			// The switch button does not change the account itself. It shows a confirmation, and
			// only LogoutConfirmListener.onConfirm makes the presenter retry the login.
			ConfirmDialog dialog = new ConfirmDialog(getContext());
			dialog.show("\u786e\u8ba4\u9000\u51fa\u767b\u5f55", "\u9000\u51fa\u767b\u5f55\u540e\u90e8\u5206\u6e38\u620f\u9700\u8981\u70b9\u51fb\u6e38\u620f\u5185\u7684\u6309\u94ae\u624d\u80fd\u547c\u51fa\u767b\u5f55\u7a97\u53e3", "\u9000\u51fa", "\u53d6\u6d88", new LogoutConfirmListener(this));
		} else if (v == websiteText || v == headerLayout) {
			ChannelHelper.openOfficialWebsite();
		} else if (v == rewardLayout) {
			ChannelHelper.openPage(getContext(), 11, "");
		} else if (v == smallAccountTab) {
			// The tabs map to pager indexes 0 and 1, the same order in which initData hands pages
			// to the adapter.
			viewPager.setCurrentItem(0);
		} else if (v == mainAccountTab) {
			viewPager.setCurrentItem(1);
		}
	}
}
