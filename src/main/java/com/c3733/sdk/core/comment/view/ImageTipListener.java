/*
 * Handles a tap on a row's first image by showing a notice instead of the image: a toast when
 * SdkSettings.isBoxRestricted() is true, otherwise a prompt in the CommentView's shared
 * ConfirmDialog.
 */
package com.c3733.sdk.core.comment.view;

import android.view.View;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.ui.floatview.account.ConfirmDialog;

final class ImageTipListener implements View.OnClickListener {

    final CommentView commentView;

    ImageTipListener(CommentView commentView) {
        this.commentView = commentView;
    }

    public final void onClick(View view) {
        if (!this.commentView.isRapidClick()) {

            // Created on the first tap and kept on the CommentView, so every row of that view
            // reuses one dialog.
            if (this.commentView.dialog == null) {
                this.commentView.dialog = new ConfirmDialog(this.commentView.getContext());
            }
            // The installed check only picks the confirm button's label; TipDialogListener handles
            // the confirm itself.
            boolean isInstalled = ClientInfo.isAppInstalled(GameSDK.defaultSDK().getContext(), "com.a3733.gamebox");
            if (SdkSettings.isBoxRestricted()) {
                SdkHelper.showToast("请到游戏盒内查看图片");
            } else {
                this.commentView.dialog.showTip(
                        "请到 Demo游戏盒 查看图片",
                        isInstalled ? "去打开" : "去下载",
                        "关闭",
                        new TipDialogListener(this)
                );
            }

        }
    }
}
