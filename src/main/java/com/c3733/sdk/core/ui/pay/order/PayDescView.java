/*
 * Shows the fixed recharge explanation page in a web view under a titled header with a back
 * button. Unlike PayCenterView, it attaches its web and chrome clients and starts loading inside
 * buildLayout, so initWebClients is empty and loading begins as soon as the layout is built.
 */
package com.c3733.sdk.core.ui.pay.order;

import com.c3733.sdk.core.widget.dialog.WebViewDialogChromeClient;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.api.ServerConfig;
import com.c3733.sdk.core.ui.pay.PaymentActivity;
import com.c3733.sdk.core.view.FloatPanel;
import com.c3733.sdk.core.view.ViewFactory;

@SuppressLint("ResourceAsColor")
public final class PayDescView extends BasePayView implements FloatPanel {

	/*
	 * 成员变量
	 */
	private WebView webView;
	ProgressBar progressBar;
	
	public PayDescView(PaymentActivity paymentActivity) {
		super(paymentActivity);
	}

	@Override
	@SuppressLint("NewApi")
	protected final void buildLayout(Context context) {
		webView = ViewFactory.createWebView(context, true);
		webView.clearCache(true);
		addView(webView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		progressBar = ViewFactory.createProgressBar(context);
		// The progress strip is 8 units tall on a 750-wide design. It is added after the web view
		// and has no position rule, so it draws over the top edge of the page.
		addView(progressBar, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(8)));
		// Clients are set before loadUrl so the first load already goes through them.
		webView.setWebViewClient(new PayDescWebClient(this));
		webView.setWebChromeClient(new WebViewDialogChromeClient(progressBar));
		// This relative path is appended to the configured server base URL.
		webView.loadUrl(ServerConfig.getInstance().getBaseUrl() + "sdk/pay_des.html");
	}
	
	@Override
	protected final void initWebClients() {}

	@Override
	public final void destroy() {
		webView.destroy();
	}

	@Override
	public final void onClick(View v) {}
	
	@Override
	protected final void initData(Context context) {
		setTitleText("充值说明");
		showBackButton();
	}

}
