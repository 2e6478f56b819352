/*
 * Button handler that closes the current dialog and opens a real-name dialog on the SDK's activity
 * context. Its authRequired flag is read by the attached FloatCancelCallback to decide whether
 * real-name outcomes act at all.
 */
package com.c3733.sdk.core;

import android.content.DialogInterface;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.ui.floatview.account.RealNameDialog;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final boolean authRequired;

    CancelDialogClickListener(boolean authRequired) {
        this.authRequired = authRequired;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RealNameDialog realNameDialog = new RealNameDialog(GameSDK.defaultSDK().getActivityContext());
        realNameDialog.setListener(new FloatCancelCallback(this));
        realNameDialog.show(false);
    }
}
