package com.c3733.sdk.core.widget.dialog;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewDialogChromeClient extends WebChromeClient {

    private WebViewDialog2 dialog;

    WebViewDialogChromeClient(WebViewDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        if (progress == 100){
            dialog.progressBar.setVisibility(View.GONE);
        }else{
            dialog.progressBar.setProgress(progress);
            dialog.progressBar.setVisibility(View.VISIBLE);
        }
    }

}
