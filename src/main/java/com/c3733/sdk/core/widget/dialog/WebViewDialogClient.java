/*
 * Navigation client for WebViewDialog2: URLs starting with "http" load in the same WebView, and
 * anything else stops the load and is sent as an ACTION_VIEW intent so another app can open it.
 * Failures are reported with a toast.
 */
package com.c3733.sdk.core.widget.dialog;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.helper.TrustingWebViewClient;

final class WebViewDialogClient extends TrustingWebViewClient {

    private WebViewDialog2 dialog;

    WebViewDialogClient(WebViewDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            SdkLog.log("web jump to", url);
            view.loadUrl(url);
        } else {
            view.stopLoading();
            // Non-http schemes are handed to an external app
            try {
                SdkLog.log("open url", url);
                final Uri uri = Uri.parse(url);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialog.getContext().startActivity(intent);
            } catch (Exception e) {
                // Reached when starting the intent throws, for example when no app handles the
                // scheme; the user sees a toast and the page stays stopped.
                SdkHelper.showToast("未找到相关应用");
                e.printStackTrace();
            }
        }
        // Returning true in both branches keeps the WebView from performing the navigation itself.
        return true;
    }

}
