/*
 * Hands every link navigation in the customer service WebView to WebUrlHandler, and cancels loads
 * that hit an SSL error.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.c3733.sdk.core.helper.TrustingWebViewClient;
import com.c3733.sdk.core.helper.WebUrlHandler;

//处理H5页中的页面跳转
final class PageUrlClient extends TrustingWebViewClient {

    private CustomerServiceView owner;

    PageUrlClient(CustomerServiceView owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        WebUrlHandler.handleUrlLoading(webView, url, null);
        // Returning true stops the WebView from loading the URL itself, so only WebUrlHandler
        // decides what happens.
        return true;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
