/*
 * Full-size web page view for one URL, with a thin progress bar and two JavaScript bridges on its
 * WebView. bindListeners installs UrlJumpWebViewClient and a progress chrome client. When
 * JavaScript is not wanted, the constructor switches the view client to DisableJsWebViewClient
 * before loading the URL. The close and onClick callbacks do nothing.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.jsbridge.BoxJSBradge;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

@SuppressLint({"JavascriptInterface", "ResourceAsColor"})
public final class WebLinkView extends BaseRelativeView implements BoxJSBradge.BoxJSInterface {

	private WebView webView;
	ProgressBar progressBar;

	// JavaScript stays enabled by default.
	public WebLinkView(Context context, String url) {
		this(context, url, true);
	}

	public WebLinkView(Context context, String url, boolean javascriptEnabled) {
		super(context);
		// A WebView keeps only one view client, so this replaces the UrlJumpWebViewClient from
		// bindListeners, provided that ran earlier.
		if (!javascriptEnabled) {
			webView.setWebViewClient(new DisableJsWebViewClient(this));
		}
		webView.loadUrl(url);
	}

	@Override
	protected void initData(Context context) {
	}

	@Override
	protected void buildViews(Context context) {
		setBackgroundColor(Color.WHITE);
		RelativeLayout layout = new RelativeLayout(context);
		addView(layout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		webView = ViewFactory.createWebView(context, true);
		// The view itself is exposed as "ttw_w" and a BoxJSBradge wrapping it as "BOX", both
		// before any page loads.
		webView.addJavascriptInterface(this, "ttw_w");
		webView.addJavascriptInterface(new BoxJSBradge(this), "BOX");

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.addView(webView, params);

		// The 10-unit bar sits at the top of the same layout as the WebView, overlaying the page.
		progressBar = ViewFactory.createProgressBar(context);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getPixelWith750(10));
		layout.addView(progressBar, params1);
	}

	@Override
	protected void bindListeners() {
		webView.setWebViewClient(new UrlJumpWebViewClient(this));
		webView.setWebChromeClient(new LinkProgressChromeClient(this));
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void close() {
	}
}
