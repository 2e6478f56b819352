/*
 * Shows up to three hot activities as web pages in a ViewPager inside a fixed-size AlertDialog,
 * with indicator dots and a detail button that opens the page in view in an external app found by
 * package name. buildViews creates the layout. initData fills the pages and dots from
 * ActivityHolder and seeds currentUrl with the first activity's url, and bindListeners wires the
 * clicks and a HotActivityPageListener. That listener keeps currentUrl and the dot colors matched
 * to the visible page, which is why activities, dots, currentUrl and updateDot are
 * package-private. onClick reads currentUrl when the detail button is tapped.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.CouponPagerAdapter;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ActivityInfo;
import com.c3733.sdk.core.api.UserProfile;
import com.c3733.sdk.core.data.ActivityHolder;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.ui.floatview.view.WebLinkView;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.HtmlTextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ResourceAsColor", "JavascriptInterface", "NewApi"})
public final class HotActivityDialog extends BaseRelativeView implements
		DialogInterface.OnKeyListener {

	private RelativeLayout rootLayout;
	private ViewPager viewPager;

	private ImageView closeIcon;
	private TextView titleView;

	private LinearLayout dotsLayout;
	private RelativeLayout footer;
	private Button closeButton;
	private Button noRemindButton;
	private HtmlTextView noRemindBox;
	private TextView detailButton;

	private Dialog dialog;

	// Capped at three entries in initData; HotActivityPageListener reads it by page position.
	List activities;
	// Dot views in page order, repainted by HotActivityPageListener each time the page changes.
	List dots;
	// The url of the page in view: set from entry 0 in initData, replaced by
	// HotActivityPageListener on each page change, and read when the detail button is tapped.
	String currentUrl;

	private HotActivityListener listener;

	// Kept from the constructor because onClick starts the detail intent and reads the app's
	// version through it.
	private Context context;

	public HotActivityDialog(Context context) {
		super(context);
		this.context = context;
	}

	// Selected dots are filled and outlined in 0xffff6905, and the others are white with a gray
	// outline. A radius of 9 on an 18-unit dot makes a circle.
	void updateDot(boolean selected, ImageView view) {
		view.setBackgroundDrawable(DrawableFactory
				.strokedRoundedDrawable(selected ? 0xffff6905 : 0xffffffff,
						getPixelWith750(9), getPixelWith750(1),
						selected ? 0xffff6905 : 0xff666666));
	}

	private void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	// Returns this so calls can be chained. A null listener leaves all the buttons working but
	// unreported.
	public final HotActivityDialog setListener(HotActivityListener listener) {
		this.listener = listener;
		return this;
	}

	// Must follow buildViews. The detail button joins the three close controls in onClick, and the
	// pager listener receives this dialog so it can update the shared fields.
	@Override
	protected final void bindListeners() {
		closeIcon.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		noRemindButton.setOnClickListener(this);
		detailButton.setOnClickListener(this);

		viewPager.setOnPageChangeListener(new HotActivityPageListener(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected final void buildViews(Context context) {
		rootLayout = new RelativeLayout(context);
		rootLayout.setBackgroundDrawable(DrawableFactory.roundedDrawable(
				0xffffffff, getPixelWith750(10)));
		LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(rootLayout, rootParams);

		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setId(titleBar.hashCode());
		LayoutParams titleBarParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, getPixelWith750(100));
		rootLayout.addView(titleBar, titleBarParams);

		ImageView imageView = ViewFactory.createImageView(context, "ic_3733");
		LayoutParams imageViewParams = new LayoutParams(
				getPixelWith750(160), getPixelWith750(44));
		imageViewParams.leftMargin = getPixelWith750(35);
		imageViewParams.topMargin = getPixelWith750(13);
		titleBar.addView(imageView, imageViewParams);

		// The 80-unit side padding mirrors the 80-unit close icon, so the centered title never
		// runs under it.
		titleView = ViewFactory.createTextView2(context, "热门活动", 0xFF000000,
				getPixelWith750(36));
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setPadding(getPixelWith750(80), 0, getPixelWith750(80), 0);
		LayoutParams titleViewParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(titleView, titleViewParams);

		closeIcon = ViewFactory.createImageView(context, "close");
		closeIcon.setPadding(getPixelWith750(25), getPixelWith750(27),
				getPixelWith750(25), getPixelWith750(27));
		LayoutParams closeIconParams = new LayoutParams(getPixelWith750(80),
				getPixelWith750(80));
		closeIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeIconParams.rightMargin = getPixelWith750(4);
		titleBar.addView(closeIcon, closeIconParams);
		closeIcon.setVisibility(View.GONE);

		View view = new View(context);
		view.setBackgroundColor(0xffe5e5e5);
		LayoutParams viewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, getPixelWith750(1));
		viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		titleBar.addView(view, viewParams);

		footer = new RelativeLayout(context);
		footer.setId(footer.hashCode());
		LayoutParams footerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(footer, footerParams);

		detailButton = ViewFactory.createTextView2(context, "查看活动详情",
				0xffffffff, getPixelWith750(28));
		// Given an id because the pager is anchored above this view; it is placed above the footer
		// with 20-unit margins on top and bottom.
		detailButton.setId(detailButton.hashCode());
		detailButton.setBackgroundDrawable(DrawableFactory.redRoundedDrawable(
				0xffff6905, getPixelWith750(10)));
		LayoutParams detailButtonParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		detailButtonParams.addRule(RelativeLayout.ABOVE, footer.getId());
		detailButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		detailButtonParams.topMargin = getPixelWith750(20);
		detailButtonParams.bottomMargin = getPixelWith750(20);
		detailButton.setPadding(getPixelWith750(30), getPixelWith750(15),
				getPixelWith750(30), getPixelWith750(15));
		rootLayout.addView(detailButton, detailButtonParams);

		viewPager = new ViewPager(context);
		viewPager.setId(viewPager.hashCode());
		viewPager.setBackgroundColor(0xffffffff);
		LayoutParams viewPagerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The pager keeps 30 units clear at the left, right and top. It ends at the detail button,
		// so that button must already have its id.
		viewPagerParams.leftMargin = viewPagerParams.rightMargin = viewPagerParams.topMargin = getPixelWith750(30);
		viewPagerParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		viewPagerParams
				.addRule(RelativeLayout.ABOVE, detailButton.getId());
		rootLayout.addView(viewPager, viewPagerParams);

		view = new View(context);
		view.setBackgroundColor(0xffe5e5e5);
		viewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				getPixelWith750(1));
		footer.addView(view, viewParams);

		noRemindBox = new HtmlTextView(context);
		noRemindBox.setPadding(getPixelWith750(20), getPixelWith750(20),
				getPixelWith750(20), getPixelWith750(20));
		// Starts unselected; its selected state is what a close-icon click hands to the listener.
		noRemindBox.setSelected(false);
		noRemindBox.setText("今日不再提示");
		LayoutParams checkBoxParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		footer.addView(noRemindBox, checkBoxParams);
		noRemindBox.setVisibility(View.GONE);

		noRemindButton = new Button(context);
		noRemindButton.setId(noRemindButton.hashCode());
		noRemindButton.setPadding(getPixelWith750(15), getPixelWith750(5),
				getPixelWith750(15), getPixelWith750(5));
		noRemindButton.setTextColor(0xff333333);
		noRemindButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith750(24));
		noRemindButton.setText("今日不再提示");
		noRemindButton.setGravity(Gravity.CENTER);
		noRemindButton.setBackgroundDrawable(DrawableFactory
				.redPressableDrawable(0xffe5e5e5, 0xffe5e5e5));
		LayoutParams buttonParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		buttonParams.rightMargin = getPixelWith750(20);
		footer.addView(noRemindButton, buttonParams);

		closeButton = new Button(context);
		closeButton.setPadding(getPixelWith750(15), getPixelWith750(5),
				getPixelWith750(15), getPixelWith750(5));
		closeButton.setTextColor(0xff333333);
		closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith750(24));
		closeButton.setText("关闭");
		closeButton.setGravity(Gravity.CENTER);
		closeButton.setBackgroundDrawable(DrawableFactory
				.redPressableDrawable(0xffe5e5e5, 0xffe5e5e5));
		buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Placed left of the no-remind button, which is created first so its id exists. The
		// 15-unit vertical margins are part of the height of the wrap-content footer.
		buttonParams.addRule(RelativeLayout.LEFT_OF, noRemindButton.getId());
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		buttonParams.topMargin = buttonParams.bottomMargin = getPixelWith750(15);
		buttonParams.rightMargin = getPixelWith750(20);
		footer.addView(closeButton, buttonParams);

		dotsLayout = new LinearLayout(context);
		LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dotParams.leftMargin = getPixelWith750(50);
		dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
		dotParams.addRule(RelativeLayout.CENTER_VERTICAL);
		footer.addView(dotsLayout, dotParams);

	}

	// The first call creates a non-cancelable AlertDialog that routes keys to onKey. Later calls
	// show the same one again.
	public final void showDialog() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(getContext()).create();
			dialog.setCancelable(false);
			dialog.setOnKeyListener(this);
			// show() must precede setContentView, since AlertDialog installs its own content on
			// first show and would replace this view.
			dialog.show();
			// In landscape the content is 860 by 640 through getPixelWith720, and otherwise it is
			// 680 by 860.
			LayoutParams params = new LayoutParams(landscape ?
					getPixelWith720(860) : getPixelWith720(680),
					landscape ?  getPixelWith720(640) : getPixelWith720(860));
			dialog.setContentView(this, params);
			// Clearing FLAG_ALT_FOCUSABLE_IM allows soft keyboard input in the pages, and
			// ADJUST_PAN pans the window for the keyboard. The reuse branch repeats both, while
			// fullscreen and gravity are applied only once.
			dialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			dialog.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.getWindow().setGravity(Gravity.CENTER);
		} else {
			dialog.show();
			dialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
	}

	// Expects at least one stored activity, because entry 0's url is read before the loop.
	// Example: four stored activities give three pages and three dots with dot 0 orange, and
	// currentUrl is set to the first one's url.
	@Override
	protected final void initData(Context context) {
		dots = new ArrayList();
		activities = ActivityHolder.getInstance().getHotActivities();
		// subList(0, 3) keeps indices 0 to 2 as a view over the list returned by ActivityHolder.
		if (activities != null && activities.size() > 3) {
			activities = activities.subList(0, 3);
		}
		currentUrl = ((ActivityInfo) activities.get(0)).url;

		boolean selected;
		ImageView dot;
		LinearLayout.LayoutParams dotParams;
		String path;
		CouponPagerAdapter adapter = new CouponPagerAdapter();
		for (int i = 0; i < activities.size(); i++) {
			// Only dot 0 starts selected, matching the pager's starting page.
			selected = i == 0;
			dot = new ImageView(context);
			dot.setId(dot.hashCode());
			dot.setScaleType(ImageView.ScaleType.FIT_XY);
			updateDot(selected, dot);
			dots.add(dot);
			dotParams = new LinearLayout.LayoutParams(getPixelWith750(18),
					getPixelWith750(18));
			dotParams.leftMargin = getPixelWith750(5);
			dotParams.rightMargin = getPixelWith750(5);
			dotsLayout.addView(dot, dotParams);

			// Pages are added in the same order as their dots, so page i, dot i and activities
			// entry i stay aligned for the page listener.
			path = ((ActivityInfo) activities.get(i)).url;
			adapter.addPage(new WebLinkView(context, path, false));
		}

		// The dot row is shown only for two or three pages.
		dotsLayout.setVisibility(activities.size() > 1 ? View.VISIBLE
				: View.GONE);

		viewPager.setAdapter(adapter);
	}

	// The close icon reports the check box state and dismisses, the no-remind button reports true,
	// and the close button only dismisses. The detail button never dismisses, and the final check
	// closes the dialog for both footer buttons.
	@Override
	public final void onClick(View view) {
		if (view == closeIcon) {
			if (listener != null) {
				listener.onClose(noRemindBox.isSelected());
			}
			dismissDialog();
		} else if (view == detailButton) {
			Context context = this.context;
			if (SdkSettings.isBoxRestricted()) {
				SdkHelper.showToast("请到游戏盒内查看");
			} else if (ClientInfo.isAppInstalled(GameSDK.defaultSDK()
					.getContext(), "com.a3733.gamebox")) {
				// older game box versions cannot open activity links
				if (DeviceUtil.getAppVersionCode(context, "com.a3733.gamebox") < 1070) {
					// For versions below 1070, the app is only opened through ClientInfo.openApp
					// and an upgrade toast follows.
					ClientInfo.openApp(GameSDK.defaultSDK().getContext(),
							"com.a3733.gamebox");
					SdkHelper.showToast("请升级到最新版3733游戏盒");
				} else {
					try {
						StringBuilder appUrl = new StringBuilder();
						appUrl.append("a3733://action?url=");
						appUrl.append(currentUrl);
						appUrl.append("&millis=");
						appUrl.append(System.currentTimeMillis());
						// Intent.getIntent parses the string and throws on a malformed URI.
						// FLAG_ACTIVITY_NEW_TASK is required whenever the stored context is not an
						// Activity, and setPackage limits resolution to the installed app.
						Intent intent = Intent.getIntent(appUrl.toString());
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setPackage("com.a3733.gamebox");
						context.startActivity(intent);
					} catch (Exception e) {
						// Any failure, including a parse error or no matching activity in that
						// package, is logged and shown as a version-too-old toast.
						SdkLog.error(e);
						SdkHelper.showToast("3733游戏盒版本过低");
					}
				}
			} else
				ClientInfo.openUrl(GameSDK.defaultSDK().getContext(), UserProfile.getApkUrl(), null);
		} else if (view == noRemindButton && listener != null) {
			listener.onClose(true);
		}

		// Reached after the branches above, so the no-remind button is reported to the listener
		// before the dialog closes.
		if (view == closeButton || view == noRemindButton) {
			dismissDialog();
		}
	}

	// The dialog is not cancelable, so back is handled here: it dismisses on ACTION_DOWN and
	// consumes the event without calling the listener, while all other keys return false.
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			dismissDialog();
			return true;
		}

		return false;
	}
}
