/*
 * Builds the customer service panel of the floating menu: a header with a title, a back button and
 * a feedback button above a WebView with a thin progress bar. The WebView's clients, PageUrlClient
 * and ProgressWebChromeClient, read this view's package-visible fields to route link clicks and to
 * switch the back and feedback buttons as pages load. Back presses go first to a BackCallback set
 * by showPage, then to the WebView history. The header stays hidden until loadKefuPage or showPage
 * runs.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.api.ServerConfig;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.game.GameInfo;
import com.c3733.sdk.core.jsbridge.BoxJSBradge;
import com.c3733.sdk.core.ui.floatview.FloatMenuView;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.FloatPanel;
import com.c3733.sdk.core.view.ViewFactory;

//客服中心视图层
public final class CustomerServiceView extends BaseRelativeView implements FloatPanel, BoxJSBradge.BoxJSInterface, DragTarget {

    private RelativeLayout rootLayout;

    private TextView titleText;
    /**
     * Package-visible so ProgressWebChromeClient can toggle these buttons and the progress bar
     * once a page finishes loading.
     */
    TextView feedbackButton;
    ImageView backButton;

    WebView webView;

    ProgressBar progressBar;

    private FloatMenuView listener;
    private BoxJSBradge jsBridge;
    /**
     * Set by showPage. When non-null it takes over the back button and stops
     * ProgressWebChromeClient from toggling the header buttons.
     */
    BackCallback backCallback;

    public CustomerServiceView(Context context, FloatMenuView listener) {
        super(context);
        this.listener = listener;
        // Relies on webView already existing when super(context) returns. Pages reach the bridge
        // methods through the JavaScript name BOX.
        jsBridge = new BoxJSBradge(this);
        webView.addJavascriptInterface(jsBridge, "BOX");
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        webView.setWebViewClient(new PageUrlClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void buildViews(Context context) {
        setBackgroundColor(Color.WHITE);

        rootLayout = new RelativeLayout(context);
        rootLayout.setClickable(true);
        // The hashCode is used as the id so the WebView and progress bar can be placed BELOW this
        // header.
        rootLayout.setId(rootLayout.hashCode());
        // Hidden until a page is loaded through loadKefuPage or showPage.
        rootLayout.setVisibility(GONE);
        addView(rootLayout, new LayoutParams(-1, getPixelWith750(104)));

        titleText = ViewFactory.createTextView2(context, "客服中心",
                0xFF000000, getPixelWith750(36));
        LayoutParams lp = new LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(titleText, lp);

        feedbackButton = ViewFactory.createTextView2(context, "问题反馈",
                0xFF666666, getPixelWith750(28));
        feedbackButton.setPadding(getPixelWith750(28),
                0, getPixelWith750(28), 0);
        lp = new LayoutParams(-2, getPixelWith750(104));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootLayout.addView(feedbackButton, lp);

        backButton = ViewFactory.createImageView(context, "arrow_left_black");
        // Invisible until a page with history or a showPage call makes it visible.
        backButton.setVisibility(INVISIBLE);
        backButton.setPadding(getPixelWith750(28), getPixelWith750(34),
                getPixelWith750(28), getPixelWith750(34));
        lp = new LayoutParams(getPixelWith750(77), getPixelWith750(107));
        rootLayout.addView(backButton, lp);

        View dLine = new View(context);
        dLine.setBackgroundColor(0xFFE5E5E5);
        lp = new LayoutParams(-1, getPixelWith750(1));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(dLine, lp);

        webView = ViewFactory.createWebView(context, true);
        lp = new LayoutParams(-1, -1);
        lp.addRule(RelativeLayout.BELOW, rootLayout.getId());
        addView(webView, lp);

        progressBar = ViewFactory.createProgressBar(context);
        // Added after the WebView, so the bar draws over the top edge of the page rather than
        // pushing it down.
        lp = new LayoutParams(-1, getPixelWith750(5));
        lp.addRule(RelativeLayout.BELOW, rootLayout.getId());
        addView(progressBar, lp);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    public boolean isShowingPage() {
        return false;
    }

    @Override
    public boolean handleBack() {
        // Returns false, leaving back handling to onKeyDown and the header's back button.
        return false;
    }

    @Override
    public void close() {
        listener.hide();
    }

    //显示指定的页面，后退键交给回调处理
    public void showPage(String url, String title, boolean showAd, BackCallback backCallback) {
        SdkLog.debug(url);
        titleText.setText(title);
        rootLayout.setVisibility(VISIBLE);
        feedbackButton.setVisibility(GONE);
        backButton.setVisibility(VISIBLE);

        this.backCallback = backCallback;

        webView.loadUrl(url);
    }

    //加载默认的客服中心页
    public void loadKefuPage() {
        rootLayout.setVisibility(VISIBLE);

        // Built from the base URL, with the agent id from ChannelHelper added as the agent_id
        // query parameter.
        String url = ServerConfig.getInstance().getBaseUrl()
                + "float.php/float/Kefu/new_index.html";
        url += "?agent_id=" + ChannelHelper.getAgentId();
        SdkLog.debug(url);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        // A callback from showPage wins over WebView history. With neither, the click does
        // nothing.
        if (view == backButton) {
            if (backCallback != null) {
                backCallback.onBack(); //当点击后退，并且是显示的子页，就把优先权交给此处处理
            } else if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (view == feedbackButton) { //问题反馈
            // The feedback page gets the configured gameId and the game's classid as query
            // parameters.
            String url = ServerConfig.getInstance().getWebBaseUrl() + "/h5/html/feedback";
            url += "?gameId=" + SdkSettings.getInstance().gameId + "&classid=" + GameInfo.getInstance().getClassId();
            SdkLog.debug(url);
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Consumes the back key only when the WebView can go back. Otherwise it returns false, so
        // the key falls through to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack(); //后退
                return true;
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        webView.destroy();
    }
}
