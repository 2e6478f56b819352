/*
 * Opens the pay-level help page in WebViewActivity when a main row's pay badge is tapped, using
 * the ServerConfig base URL plus a fixed path, and does nothing when isRapidClick() is true.
 */
package com.c3733.sdk.core.comment.view;

import android.view.View;

import com.c3733.sdk.core.api.ServerConfig;
import com.c3733.sdk.core.ui.webview.WebViewActivity;

final class PayHelpClickListener implements View.OnClickListener {
    private CommentViewHolder holder;

    PayHelpClickListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    public final void onClick(View view) {
        if (!this.holder.parentView.isRapidClick()) {
            WebViewActivity.start(this.holder.parentView.getContext(), ServerConfig.getInstance().getBaseUrl() + "api/html/payHelp");
        }
    }
}
