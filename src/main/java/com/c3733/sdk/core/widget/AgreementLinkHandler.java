/*
 * Handles link taps inside an HtmlTextView. A blank url shows a toast; any other url opens in a
 * WebViewDialog titled 用户协议 with no post data, using the owner view's context.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.TextCopyCallback;
import com.c3733.sdk.core.widget.dialog.WebViewDialog;

final class AgreementLinkHandler implements TextCopyCallback {

    private HtmlTextView owner;

    AgreementLinkHandler(HtmlTextView widget) {
        this.owner = widget;
    }

    @Override
    public void onLinkClick(String url) {
        Context context = owner.getContext();
        if (SdkHelper.isBlank(url)) {
            SdkHelper.showToast("Url不能为空");
            return;
        }

        WebViewDialog dialog = new WebViewDialog(context);
        dialog.setTitle("用户协议");
        dialog.setUrl(url);
        dialog.setPostData(null);
        dialog.show();
    }
}
