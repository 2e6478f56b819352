/*
 * Shows the recharge center as a web page inside the payment panel and turns page actions into
 * native screens. The constructor uses webView right after super, so the base constructor must
 * already have run buildLayout to create it. The constructor then exposes the "client" and "BOX"
 * objects to the page. loadPayCenter posts a signed order body to the server page, while loadUrl
 * opens any address given. Actions sent from the page arrive in onJsAction, which opens native
 * history or explanation views, or stacks a new PayCenterView on targetUrl. Back presses are
 * handed to a Handler task instead of being handled inside the key event.
 */
package com.c3733.sdk.core.ui.pay.order;

import com.c3733.sdk.core.widget.dialog.WebViewDialogChromeClient;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ServerConfig;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.jsbridge.BoxJSBradge;
import com.c3733.sdk.core.jsbridge.BoxJSBradge.BoxJSInterface;
import com.c3733.sdk.core.jsbridge.ClientJSInterface;
import com.c3733.sdk.core.ui.pay.PaymentActivity;
import com.c3733.sdk.core.view.FloatPanel;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.DropdownItem;
import com.c3733.sdk.core.widget.DropdownListener;

/**
 * 充值中心
 */
@SuppressLint({"ResourceAsColor", "NewApi" })
public final class PayCenterView extends BasePayView implements FloatPanel, BoxJSInterface, DropdownListener {

	/*
	 * 成员变量
	 */
	WebView webView;
	ProgressBar progressBar;
	String targetUrl;
	// Created with no Looper argument, so it is bound to the thread that builds this view; goBack
	// posts through it so the back action runs on a later loop pass.
	private Handler handler = new Handler();
	
	public PayCenterView(PaymentActivity paymentActivity) {
		super(paymentActivity);
        // The page reaches these objects through the names "client" and "BOX"; renaming either
        // breaks the page's calls.
        webView.addJavascriptInterface(new ClientJSInterface(paymentActivity, webView), "client");
        webView.addJavascriptInterface(new BoxJSBradge(this), "BOX");
	}

	@Override
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	protected final void buildLayout(Context context) {
		setBackgroundColor(Color.WHITE);
		webView = ViewFactory.createWebView(context, true);
		// Passing true also clears the disk cache, so each panel fetches fresh pages.
		webView.clearCache(true);
		addView(webView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		progressBar = ViewFactory.createProgressBar(context);
		// The strip is 7 units tall on a 750-wide design. It has no position rule, so it sits at
		// the top, and because it is added after the web view it draws over it.
		addView(progressBar, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(7)));
	}
	
	@Override
	protected final void initWebClients() {
		webView.setWebViewClient(new PayCenterWebClient(this));
		webView.setWebChromeClient(new WebViewDialogChromeClient(progressBar));
	}

	public final void loadUrl(String url) {
		webView.loadUrl(url);
	}

	@Override
	public final void destroy() {
		webView.destroy();
	}

	@Override
    public final boolean onBackPressed() {
        // Always consumes the press; GoBackTask does the navigation later.
        goBack();
        return true;
    }

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of BACK triggers goBack. The up event and all other keys return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return false;
    }

	@Override
	public final void onClick(View v) {}

	public final void loadPayCenter() {
		// The order id from the activity's pay params is signed into a form body and sent by POST,
		// so it travels in the request body and not in the URL.
		String urlBody = SdkHelper.buildSignedBody(activity.payParams.order_id);
		webView.postUrl(ServerConfig.getInstance().getBaseUrl() + "float.php/float/sdk/pay_center.html", urlBody.getBytes());
	}
	
	@Override
	protected final void initData(Context context) {
		// These ids must match the case labels in onJsAction, which uses the same numbers.
		addDropdownItem(new DropdownItem(43690, "充值记录"));
		addDropdownItem(new DropdownItem(48059, "充值说明"));
	}

	@Override
	public final void onJsAction(int type) {
		switch (type) {
		case 43690: // 充值记录
			// With a blank targetUrl the native history opens; otherwise a new PayCenterView with
			// a back button loads targetUrl and is shown on top.
			if (SdkHelper.isBlank(targetUrl))
				activity.showPayHistory();
			else {
                PayCenterView pcv = new PayCenterView(activity);
                pcv.showBackButton();
                pcv.loadUrl(targetUrl);
                activity.showView(pcv);
			}
			break;
		case 48059: // 充值说明
			activity.showPayExplain();
			break;
		default:
			break;
		}
	}

	// Also read by ReloadCallback; a blank value restores the fallbacks in both places.
	public final void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	@Override
	public final void close() {
		activity.close();
	}
	
	private void goBack() {
		SdkLog.log("back");
		// Deferred through the handler, so callers return at once and the navigation happens on a
		// later pass.
		handler.post(new GoBackTask(this));
	}

}
