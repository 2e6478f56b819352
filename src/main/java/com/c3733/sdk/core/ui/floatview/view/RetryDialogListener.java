/*
 * Retry button of the failed-load prompt: it closes the prompt, then requests the sub-account list
 * again.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {

    private SmallAccountView owner;

    RetryDialogListener(SmallAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss(); //点击重试时，重新加载小号列表
        owner.updateLoginOptionInfo();
    }
}
