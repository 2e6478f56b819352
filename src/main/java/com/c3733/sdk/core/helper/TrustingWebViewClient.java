/*
 * WebViewClient that cancels the handler on any SSL certificate error, so the affected load is
 * aborted rather than continued.
 */
package com.c3733.sdk.core.helper;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TrustingWebViewClient extends WebViewClient {

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
        sslErrorHandler.cancel();
    }
}
