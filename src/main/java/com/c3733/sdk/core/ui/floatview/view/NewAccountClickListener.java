/*
 * Confirm-button handler for the new sub-account dialog. It shows a waiting indicator and sends
 * the creation request, leaving the dialog open for CreateAccountCallback to close.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.content.DialogInterface;

import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.DialogHelper;

final class NewAccountClickListener implements DialogInterface.OnClickListener {

    final SmallAccountView owner;

    NewAccountClickListener(SmallAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.showWaiting(owner.getContext());
        SdkRequests.createXiaohao("", new CreateAccountCallback(this, dialog));
    }
}
