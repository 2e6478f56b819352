/*
 * Hosts a web page inside the SDK. start() launches SDKActivity with a proxy_type extra naming
 * this class, plus the URL extra. onCreate stacks a title bar, a divider, a thin progress bar and
 * a WebView, then loads the URL. Link loads go through UrlInterceptClient and chrome events
 * through WebViewChromeClient. Page script reaches this activity as "BOX" through BoxJSBradge,
 * which relies on this class's close and getContext. The back control walks the WebView's history
 * before finishing, while the close control finishes at once.
 */
package com.c3733.sdk.core.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.BaseActivity;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.jsbridge.BoxJSBradge;
import com.c3733.sdk.core.jsbridge.BoxJSBradge.BoxJSInterface;
import com.c3733.sdk.core.view.ViewFactory;

public class WebViewActivity extends BaseActivity implements OnClickListener,
		BoxJSInterface {
	/**
	 * Intent extra key; start() writes the URL under it and onCreate reads it back.
	 */
	public static final String URL = "url";
	TextView titleView;
	ProgressBar progressBar;
	/**
	 * Package-visible so that UrlLoadCallback can reach the WebView through UrlInterceptClient's
	 * activity field.
	 */
	WebView webView;

	private String url;
	private ImageView backButton, closeButton;

	public static void start(Context context, String url) {
		Intent intent = new Intent(context, SDKActivity.class);
		intent.putExtra("proxy_type", WebViewActivity.class.getName());
		intent.putExtra(WebViewActivity.URL, url);
		// The given context may not be an Activity, and starting an activity from a non-Activity
		// context requires NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void close() {
		finish();
	}

	@Override
	public Context getContext() {
		return getActivity();
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Android 8.0 (API 26) 上不锁定竖屏
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			setPortrait();
		}
		LinearLayout root = new LinearLayout(getActivity());
		root.setBackgroundColor(Color.WHITE);
		root.setOrientation(LinearLayout.VERTICAL);
		{
			RelativeLayout rlyTitle = new RelativeLayout(getActivity());
			rlyTitle.setGravity(Gravity.CENTER_VERTICAL);
			{
				titleView = ViewFactory.createTextView2(getActivity(), "",
						Color.BLACK, AppInfo.getPixel(36));
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppInfo.getPixel(103));
				rlyTitle.addView(titleView, lp);

				backButton = ViewFactory.createImageView(getActivity(),"arrow_left_black");
				backButton.setPadding(AppInfo.getPixel(28), AppInfo.getPixel(32),
						AppInfo.getPixel(28), AppInfo.getPixel(32));
				backButton.setScaleType(ScaleType.FIT_XY);
				lp = new RelativeLayout.LayoutParams(AppInfo.getPixel(77), AppInfo.getPixel(103));
				rlyTitle.addView(backButton, lp);

				closeButton = ViewFactory.createImageView(getActivity(), "icon_close");
				closeButton.setPadding(AppInfo.getPixel(28), AppInfo.getPixel(28),
						AppInfo.getPixel(28), AppInfo.getPixel(28));
				closeButton.setScaleType(ScaleType.FIT_XY);
				lp = new RelativeLayout.LayoutParams(AppInfo.getPixel(84), AppInfo.getPixel(84));
				lp.leftMargin = AppInfo.getPixel(20);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				// The close icon sits just to the right of the back icon, and both stay on the
				// left of the title bar.
				lp.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
				rlyTitle.addView(closeButton, lp);
			}
			root.addView(rlyTitle);

			View line = new View(getActivity());
			line.setId(line.hashCode());
			line.setBackgroundColor(0xffe5e5e5);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			root.addView(line, lp);

			progressBar = ViewFactory.createProgressBar(getActivity());
			LinearLayout.LayoutParams pbLP = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, AppInfo.getPixel(5));
			root.addView(progressBar, pbLP);

			webView = ViewFactory.createWebView(getActivity(), true);
			// Added last, after the title bar, divider and progress bar, so its MATCH_PARENT
			// height fills whatever space remains below them.
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			root.addView(webView, lp2);
			// Page JavaScript calls into the bridge under the global name BOX.
			webView.addJavascriptInterface(new BoxJSBradge(this), "BOX");
			webView.setWebViewClient(new UrlInterceptClient(this));
			webView.setWebChromeClient(new WebViewChromeClient(this));
		}
		setContentView(root);
		// A missing or empty URL extra leaves the WebView blank, though the title bar still works.
		url = getActivity().getIntent().getStringExtra(URL);
		if (!TextUtils.isEmpty(url))
			webView.loadUrl(url);

		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	/**
	 * Steps back through the WebView's page history and finishes the activity only when there is
	 * no earlier page.
	 */
	public void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			goBack();
		} else if (v == closeButton) {
			finish();
		}
	}
}
