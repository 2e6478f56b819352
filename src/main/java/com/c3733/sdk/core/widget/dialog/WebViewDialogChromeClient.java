/*
 * Drives a ProgressBar from a WebView's load progress, showing it during loading and hiding it
 * when loading completes.
 */
package com.c3733.sdk.core.widget.dialog;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebViewDialogChromeClient extends WebChromeClient {

    private ProgressBar progressBar;

    public WebViewDialogChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // At 100 the bar is hidden; any lower value, such as 40, updates the bar and makes it
        // visible again, so a new load brings it back.
        if (progress == 100){
            progressBar.setVisibility(View.GONE);
        }else{
            progressBar.setProgress(progress);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

}
