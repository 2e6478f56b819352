/*
 * Second-button handler for the retry prompt from LoadAccountsCallback. Its onClick takes no
 * action of its own.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    private SmallAccountView owner;

    DismissDialogListener(SmallAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
