/*
 * Button handler for AdultTipHandler's underage-rule dialog that only dismisses the dialog when
 * clicked.
 */
package com.c3733.sdk.core;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    private AdultTipHandler handler;

    DismissListener(AdultTipHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
