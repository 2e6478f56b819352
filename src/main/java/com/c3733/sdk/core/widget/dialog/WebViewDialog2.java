/*
 * Hosts a WebView in a rounded card with a title bar (back, title, close) inside an AlertDialog
 * sized by screen orientation. Callers set the title, URL and optional POST body, then call
 * show(), which loads the URL on every call if it starts with "http". Link handling goes through
 * WebViewDialogClient and load progress through WebViewDialogChromeClient. Pages can reach this
 * object as "ttw_w" and through a BoxJSBradge as "BOX". The back key and the back button step
 * through the WebView history and, at its start, destroy the WebView and dismiss; the close button
 * does that at once, while close() only dismisses.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.jsbridge.BoxJSBradge;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.HtmlTextView;

@SuppressLint({"ResourceAsColor", "JavascriptInterface", "NewApi"})
public final class WebViewDialog2 extends BaseRelativeView implements DialogInterface.OnKeyListener, BoxJSBradge.BoxJSInterface {

    // Read by show(); only values beginning with "http", which includes https, are loaded.
    private String url;
    // When non-null, show() sends this as a POST body instead of making a plain load.
    private byte[] postData;

    private WebView webView;
    private RelativeLayout contentLayout, bottomLayout;
    private Dialog dialog;

    private ImageView backButton, closeButton;
    private TextView titleView;
    private HtmlTextView noRemindCheckBox;
    // Handed to the chrome client, which sets its progress and hides it at 100.
    ProgressBar progressBar;

    /* ------------------------- constructor ------------------------- */

    public WebViewDialog2(Context context) {
        super(context);
    }

    /* ------------------------- setting methods ------------------------- */

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setPostData(byte[] postData) {
        this.postData = postData;
    }

    /* ------------------------- initializing methods ------------------------- */

    @Override
    protected final void onPreInit(Context context) {
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected final void buildViews(Context context) {
        contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundDrawable(DrawableFactory.roundedDrawable(0xFFFFFFFF, getPixelWith750(10)));
        // The card fills this view; the content size set in show() is what bounds it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(contentLayout, layoutParams);

        RelativeLayout titleBar = new RelativeLayout(context);
        // Given an id so the web view and the progress bar can be placed BELOW it.
        titleBar.setId(titleBar.hashCode());
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(100));
        contentLayout.addView(titleBar, layoutParams);

        backButton = ViewFactory.createImageView(context, "arrow_left_black");
        backButton.setPadding(getPixelWith750(29), getPixelWith750(20), getPixelWith750(29), getPixelWith750(20));
        layoutParams = new RelativeLayout.LayoutParams(getPixelWith750(79), getPixelWith750(79));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(backButton, layoutParams);

        titleView = ViewFactory.createTextView2(context, "充值中心", 0xFF000000, getPixelWith750(36));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // 80 units of padding on each side keep the centred text clear of the 79-unit back button
        // and the 80-unit close button, so a long title ellipsizes before reaching them.
        titleView.setPadding(getPixelWith750(80), 0, getPixelWith750(80), 0);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleView, layoutParams);

        closeButton = ViewFactory.createImageView(context, "close");
        closeButton.setPadding(getPixelWith750(25), getPixelWith750(27), getPixelWith750(25), getPixelWith750(27));
        layoutParams = new RelativeLayout.LayoutParams(getPixelWith750(80), getPixelWith750(80));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = getPixelWith750(4);
        titleBar.addView(closeButton, layoutParams);

        View lineView = new View(context);
        lineView.setBackgroundColor(0xFFE5E5E5);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleBar.addView(lineView, layoutParams);

        bottomLayout = new RelativeLayout(context);
        bottomLayout.setId(bottomLayout.hashCode());
        // Starts hidden, together with its divider and the checkbox.
        bottomLayout.setVisibility(GONE);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(bottomLayout, layoutParams);

        lineView = new View(context);
        lineView.setBackgroundColor(0xFFE5E5E5);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
        bottomLayout.addView(lineView, layoutParams);

        noRemindCheckBox = new HtmlTextView(context);
        noRemindCheckBox.setPadding(getPixelWith750(20), getPixelWith750(20), getPixelWith750(20), getPixelWith750(20));
        noRemindCheckBox.setSelected(false);
        noRemindCheckBox.setText("今日不再提示");
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomLayout.addView(noRemindCheckBox, layoutParams);

        webView = ViewFactory.createWebView(context, true);
        // Pages loaded here can call methods exposed by this object under "ttw_w", and by the
        // bridge built around this object under "BOX".
        webView.addJavascriptInterface(this, "ttw_w");
        webView.addJavascriptInterface(new BoxJSBradge(this), "BOX");
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        layoutParams.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        contentLayout.addView(webView, layoutParams);

        progressBar = ViewFactory.createProgressBar(context);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(10));
        layoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        // Added after the web view, so it draws over the page's top edge as a 10-unit strip
        // directly under the title bar.
        contentLayout.addView(progressBar, layoutParams);
    }

    @Override
    protected final void bindListeners() {
        // The client keeps http links inside this WebView and hands other schemes to other apps;
        // the chrome client reports load progress to the bar.
        webView.setWebViewClient(new WebViewDialogClient(this));
        webView.setWebChromeClient(new WebViewDialogChromeClient(progressBar));
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected final void initData(Context context) {
    }

    /* ------------------------- showing methods ------------------------- */

    public final void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext()).create();
            dialog.setCancelable(false);
            // Back key presses reach onKey, since the dialog itself is not cancelable.
            dialog.setOnKeyListener(this);
            dialog.show();
            // landscape comes from the base class: in landscape the window is 860 units wide at
            // full height, and in portrait it is 680 by 860 units.
            dialog.setContentView(this, new LayoutParams(landscape ? getPixelWith720(860) : getPixelWith720(680),
                    landscape ? LayoutParams.MATCH_PARENT : getPixelWith720(860)));
            // Clearing ALT_FOCUSABLE_IM lets the page's input fields bring up the soft keyboard,
            // and ADJUST_RESIZE shrinks the window instead of letting the keyboard cover it; both
            // are repeated when re-showing.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setGravity(Gravity.CENTER);
        } else {
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Runs on every show(), so re-showing reloads the URL; a blank URL, or one without the
        // http prefix, leaves the current page as it is.
        if (!SdkHelper.isBlank(url) && url.startsWith("http")) {
            SdkLog.log("load url", url);

            // Use a POST request when post data has been set
            if (postData == null) {
                webView.loadUrl(url);
            } else {
                webView.postUrl(url, postData);
            }
        }
    }

    /* ------------------------- methods ------------------------- */

    @Override
    public final void close() {
        // Dismisses without destroying the web view, unlike the close button and the last step of
        // goBackOrClose.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void goBackOrClose() {
        // Steps back one history entry while that is possible; after two navigations from the
        // first page, two back presses return to it and a third closes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // At the start of the history the WebView is destroyed before the dialog is dismissed.
            webView.destroy();
            dialog.dismiss();
        }
    }

    /* ------------------------- listening methods ------------------------- */

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN means one press moves one step rather than two; returning
        // true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBackOrClose();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            goBackOrClose();
        } else if (v == closeButton) {
            // The close button skips the history and ends at once.
            webView.destroy();
            dialog.dismiss();
        }
    }

}
