/*
 * Shows a web page under a title bar with back and close buttons and a thin progress bar, and lets
 * the page call this object's bridge methods under the JavaScript name "ttw_w". url and postData
 * are set before show(), which loads the page by GET or POST. Back walks the page history; close,
 * or back with no history left, destroys the WebView and dismisses the popup. Bridge methods run
 * off the main thread, so updateSession hands its work to the main looper through
 * SessionRefreshTask, whose callback reads url, postData, webView and popup directly.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ServerConfig;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.helper.InputValidator;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

@SuppressLint({"ResourceAsColor", "JavascriptInterface"})
public class WebViewDialog extends BaseRelativeView implements DialogInterface.OnKeyListener {

    WebView webView;
    ProgressBar progressBar;
    DialogHelper popup;
    // Volatile because the bridge method getToken reads it on a thread other than the one that
    // sets it.
    volatile String url;
    // A non-null value marks a page loaded by POST; both show() and the session refresh check it
    // to choose POST over GET.
    byte[] postData;
    private ImageView backButton;
    private ImageView closeButton;
    private TextView titleView;

    public WebViewDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onPreInit(Context context) {

    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    protected final void buildViews(Context context) {
        setBackgroundColor(Color.WHITE);
        RelativeLayout titleBar = new RelativeLayout(context);
        // Gives the bar an id so that webView and progressBar can be placed BELOW it;
        // RelativeLayout rules need an anchor id.
        titleBar.setId(titleBar.hashCode());
        titleBar.setBackgroundColor(Color.WHITE);
        super.addView(titleBar, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(100)));

        backButton = ViewFactory.createImageView(context, "arrow_left_black");
        backButton.setPadding(getPixelWith750(29), getPixelWith750(20), getPixelWith750(29), getPixelWith750(20));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getPixelWith750(79), getPixelWith750(79));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(backButton, lp);

        titleView = ViewFactory.createTextView(context, "充值中心", Color.BLACK, getPixelWith750(36));
        lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleView, lp);

        closeButton = ViewFactory.createImageView(context, "close");
        closeButton.setPadding(getPixelWith750(25), getPixelWith750(27), getPixelWith750(25), getPixelWith750(27));
        lp = new RelativeLayout.LayoutParams(getPixelWith750(80), getPixelWith750(80));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = getPixelWith750(4);
        titleBar.addView(closeButton, lp);

        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleBar.addView(divider, lp);

        webView = ViewFactory.createWebView(context, true);
        // Each public @JavascriptInterface method of this class becomes callable from the page
        // through ttw_w.
        webView.addJavascriptInterface(this, "ttw_w");
        lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, titleBar.getId());
        addView(webView, lp);

        progressBar = ViewFactory.createProgressBar(context);
        lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(10));
        lp.addRule(RelativeLayout.BELOW, titleBar.getId());
        // Added after the webView, so the bar is drawn over the top edge of the page.
        addView(progressBar, lp);
    }

    @Override
    protected final void initData(Context context) {

    }

    @Override
    public void onClick(View v) {
        if (v == backButton)
            goBackOrClose();
        else if (v == closeButton) {
            // The WebView is destroyed before the dismiss, so this instance can't load a page
            // again after closing.
            webView.destroy();
            popup.dismiss();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the down event of Back is acted on, so one press triggers goBackOrClose once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBackOrClose();
            return true;
        }
        return false;
    }

    private void goBackOrClose() {
        if (webView.canGoBack())
            webView.goBack();
        else {
            webView.destroy();
            popup.dismiss();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected final void bindListeners() {
        webView.setWebViewClient(new WebViewDialogAltClient(this));
        webView.setWebChromeClient(new WebViewDialogChromeClient(progressBar));
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    void openExternalUrl(String url) {
        try {
            SdkLog.debug("open url", url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed because getContext() may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            SdkHelper.showToast("未找到相关应用");
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String getFrom() {
        return "3";
    }

    @JavascriptInterface
    public String getToken() {
        Account account = CoreApi.getUserInfo();
        // Only a page of the SDK's own server gets the token; url follows each page that starts.
        return account == null || url == null || !url.startsWith(ServerConfig.getInstance().getBaseUrl()) ? "" : account.token;
    }

    @JavascriptInterface
    public String getUUID() {
        return SdkSettings.getUuid();
    }

    @JavascriptInterface
    public void goToGame() {

    }

    @JavascriptInterface
    public void goToGame(int id) {

    }

    @JavascriptInterface
    public void goToGift(String code) {
        SdkLog.debug("get gift", code);
        // Copies the gift code to the clipboard, then tells the user it was copied.
        InputValidator.copyText(getContext(), code);
        SdkHelper.showHint("复制成功，请尽快使用");
    }

    @JavascriptInterface
    public void loadUrlToBrowse(String url) {
        openExternalUrl(url);
    }

    @JavascriptInterface
    public void logout() {
        GameSDK.defaultSDK().logout();
    }

    @JavascriptInterface
    public void verifyOrder() {

    }

    public void postUrl(String url, byte[] data) {
        // url and postData are stored so that a session refresh can reload this page the same way.
        this.url = url;
        this.postData = data;
        webView.postUrl(url, data);
    }

    public void setPostData(byte[] data) {
        this.postData = data;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setUrl(String url) {
        // Only stores the url; loading happens in show().
        this.url = url;
    }

    public void show() {
        if (popup == null)
            popup = new DialogHelper(getContext(), false, this);
        popup.show(this);

        // Loads only a non-blank url starting with http. Each show() loads it again, by POST when
        // postData is set.
        if (!SdkHelper.isBlank(url) && url.startsWith("http")) {
            SdkLog.debug("load url", url);
            if (postData == null)
                webView.loadUrl(url);
            else
                webView.postUrl(url, postData);
        }
    }

    @JavascriptInterface
    public void updateSession() {
        // Bridge calls arrive off the main thread, so the refresh is posted to the main looper,
        // where the WebView and dialogs may be touched.
        new Handler(Looper.getMainLooper()).post(new SessionRefreshTask(this));
    }
}
