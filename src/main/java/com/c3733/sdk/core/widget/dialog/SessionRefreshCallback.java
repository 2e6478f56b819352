/*
 * Finishes a session refresh started by SessionRefreshTask. Both outcomes hide the loading
 * indicator. Success reloads the WebViewDialog's current url. Failure shows a toast, dismisses the
 * popup and destroys the WebView.
 */
package com.c3733.sdk.core.widget.dialog;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.RequestCallback;
import com.c3733.sdk.core.helper.DialogHelper;

final class SessionRefreshCallback implements RequestCallback {

    private SessionRefreshTask task;

    SessionRefreshCallback(SessionRefreshTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess() {
        DialogHelper.dismissLoading();
        // A page opened by POST is reloaded with freshly built parameters
        if (task.dialog.postData != null)
            task.dialog.webView.postUrl(task.dialog.url, SdkHelper.buildSignedParams());
        else
            task.dialog.webView.loadUrl(task.dialog.url);
    }

    @Override
    public final void onFailure() {
        DialogHelper.dismissLoading();
        SdkHelper.showToast("请稍后再试");
        task.dialog.popup.dismiss();
        // The WebView is destroyed after the dismiss, so this dialog can't load a page again.
        task.dialog.webView.destroy();
    }
}
