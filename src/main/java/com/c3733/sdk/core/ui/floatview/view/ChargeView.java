/*
 * Builds the floating charge panel: a header with a title, a close button and two tabs, above a
 * WebView with a thin load progress bar. The constructor loads the platform-coin page and sets
 * chargeShown. Tab clicks switch the page, flip chargeShown and slide the orange indicator under
 * the chosen tab. ChargeUrlClient and ChargeProgressClient read webView, progressBar and
 * chargeShown directly. destroy drops the WebView and the menu listener.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.CountryInfo;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.jsbridge.ChargePTBJsInterface;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.FloatPanel;
import com.c3733.sdk.core.view.ViewFactory;

@SuppressLint({"ResourceAsColor", "SetJavaScriptEnabled", "NewApi"})
public final class ChargeView extends BaseRelativeView implements FloatPanel {

	// Package-visible so the URL callback can load pages into it; it is null after destroy.
	WebView webView;
	private ImageView closeButton;
	ProgressBar progressBar;

	// True while the platform-coin tab is selected; it is set in the constructor and toggled only
	// in onClick.
	boolean chargeShown;
	private TextView platCoinTab;
	private TextView goldMallTab;
	private View indicatorLayout;

	private FloatMenuView listener;

	// webView is used right after super(context), so this relies on the base constructor having
	// already run buildViews.
	public ChargeView(Context context, FloatMenuView listener) {
		super(context);
		this.listener = listener;

		// The bridge is registered as "BOX" before the first loadUrl, so the home page can already
		// call it.
		webView.addJavascriptInterface(new ChargePTBJsInterface(this), "BOX");

		String homeUrl = CountryInfo.getPlatCoinUrl();
		webView.loadUrl(homeUrl);
		chargeShown = true;
	}

	@SuppressWarnings({"deprecation"})
	@Override
	protected void buildViews(Context context) {
		RelativeLayout topLayout = new RelativeLayout(context);
		topLayout.setClickable(true);
		// The hash code serves as the header's view id, so the WebView and the progress bar can be
		// placed BELOW it.
		topLayout.setId(topLayout.hashCode());
		topLayout.setBackgroundColor(Color.WHITE);
		// The header is 190 units of the 750-wide scale: the title row fills the first 107, the
		// tabs start at 107 with height 80, and the indicator and divider sit on the bottom edge.
		addView(topLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(190)));

		// title
		TextView mTitle = ViewFactory.createTextView2(context, "平台币充值", Color.BLACK,
				getPixelWith750(36));
		mTitle.setClickable(true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				getPixelWith750(107));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		topLayout.addView(mTitle, params);

		// close button
		closeButton = ViewFactory.createImageView(context, "close");
		closeButton.setPadding(getPixelWith750(40), getPixelWith750(40), getPixelWith750(40),
				getPixelWith750(40));
		topLayout.addView(closeButton, new RelativeLayout.LayoutParams(getPixelWith750(103),
				getPixelWith750(103)));

		platCoinTab = ViewFactory.createTextView2(context, "平台币充值", Color.BLACK,
				getPixelWith750(32));
		// Each tab is half of a 649 width; this one stays at the left, and the other is aligned to
		// the parent's right.
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				getPixelWith750(649) / 2, getPixelWith750(80));
		params3.topMargin = getPixelWith750(107);
		topLayout.addView(platCoinTab, params3);

		goldMallTab = ViewFactory.createTextView2(context, "金币商城", Color.BLACK,
				getPixelWith750(32));
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				getPixelWith750(649) / 2, getPixelWith750(80));
		params4.topMargin = getPixelWith750(107);
		params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		topLayout.addView(goldMallTab, params4);

		indicatorLayout = new LinearLayout(context);
		// For a 649 value of 649, the box is 324 wide with 108 of padding on each side, leaving a
		// 108-wide bar in the middle third of a tab.
		indicatorLayout.setPadding(getPixelWith750(649) / 6, 0, getPixelWith750(649) / 6, 0);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				getPixelWith750(649) / 2, getPixelWith750(8));
		params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The 1-unit bottom margin keeps the indicator above the 1-unit divider drawn at the same
		// bottom edge.
		params5.bottomMargin = getPixelWith750(1);
		topLayout.addView(indicatorLayout, params5);

		View indicator = new View(context);
		indicator.setBackgroundDrawable(DrawableFactory.roundedDrawable(0xFFFFAF00,getPixelWith750(2)));
		((LinearLayout) indicatorLayout).addView(indicator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		View divider = new View(context);
		divider.setBackgroundColor(0xFFE5E5E5);
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				getPixelWith750(1));
		params6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		topLayout.addView(divider, params6);

		webView = ViewFactory.createWebView(context, true);
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The WebView and the progress bar are both placed BELOW the header, so the 5-unit bar
		// overlays the top of the page.
		params7.addRule(RelativeLayout.BELOW, topLayout.getId());
		addView(webView, params7);

		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		Drawable background = DrawableFactory.colorDrawable(Color.WHITE);
		Drawable progress = DrawableFactory.colorDrawable(0xFFFF6905);
		// ProgressBar clips this orange layer horizontally by its level, so only the loaded share
		// shows over the white layer.
		ClipDrawable clipProgress = new ClipDrawable(progress, Gravity.LEFT,
				ClipDrawable.HORIZONTAL);
		LayerDrawable drawable = new LayerDrawable(new Drawable[] { background,
				clipProgress });
		// ProgressBar finds its layers by these ids; without them the progress layer would not be
		// treated as the clipped part.
		drawable.setId(0, android.R.id.background);
		drawable.setId(1, android.R.id.progress);
		progressBar.setProgressDrawable(drawable);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getPixelWith750(5));
		params2.addRule(RelativeLayout.BELOW, topLayout.getId());
		addView(progressBar, params2);
	}

	@Override
	protected void initData(Context context) {
	}

	@Override
	protected void bindListeners() {
		closeButton.setOnClickListener(this);
		platCoinTab.setOnClickListener(this);
		goldMallTab.setOnClickListener(this);
		// Both clients keep a back-reference to this view and read its package-visible fields.
		webView.setWebViewClient(new ChargeUrlClient(this));
		webView.setWebChromeClient(new ChargeProgressClient(this));
	}

	@Override
	public void onClick(View v) {
		// The close button only returns to the main menu view; onCloseClicked is reached only
		// through requestClose.
		if (v == closeButton) {
			listener.showMainView();
		} else if (v == platCoinTab) {
			// A click on the tab that is already selected does nothing, so the page is not
			// reloaded and the indicator does not slide twice.
			if (!chargeShown) {
				chargeShown = true;
				String homeUrl = CountryInfo.getPlatCoinUrl();
				SdkLog.logUrl(homeUrl);
				webView.loadUrl(homeUrl);

				// The indicator slides 324 units, about one tab width (649/2). setFillAfter keeps
				// it at the end position, since its layout position never changes.
				Animation animation = SdkHelper
						.createSlideIn(getPixelWith750(324));
				animation.setDuration(150);
				animation.setFillAfter(true);
				indicatorLayout.startAnimation(animation);
			}
		} else if (v == goldMallTab) {
			if (chargeShown) {
				chargeShown = false;
				String goldCoinUrl = CountryInfo.getGoldCoinUrl();
				SdkLog.logUrl(goldCoinUrl);
				webView.loadUrl(goldCoinUrl);

				Animation animation = SdkHelper
						.createSlideOutRight(getPixelWith750(324));
				animation.setFillAfter(true);
				animation.setDuration(150);
				indicatorLayout.startAnimation(animation);
			}
		}
	}

	// Forwards a close request to the menu listener; it does nothing once destroy has cleared the
	// listener.
	public void requestClose() {
		if (listener != null) {
			listener.onCloseClicked();
		}
	}

	// Releases the WebView and drops both references, so this must be the last call made on the
	// view.
	@Override
	public void destroy() {
		webView.destroy();
		webView = null;
		listener = null;
	}

}
