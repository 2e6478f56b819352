/*
 * Navigation client for a WebViewDialog: http links load in the same WebView, while any other URL
 * stops loading and goes to the dialog's openExternalUrl. Each page start writes its URL into the
 * dialog's url field.
 */
package com.c3733.sdk.core.widget.dialog;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.helper.TrustingWebViewClient;

final class WebViewDialogAltClient extends TrustingWebViewClient {

    private WebViewDialog dialog;

    WebViewDialogAltClient(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            SdkLog.log("web jump to", url);
            view.loadUrl(url);
        } else {
            view.stopLoading();
            dialog.openExternalUrl(url);
        }
        // Returning true in both branches means the WebView never performs the navigation on its
        // own.
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        dialog.url = url;
    }

}
