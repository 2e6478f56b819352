/*
 * Back-key handler for SpeedControlView's dialog: on the back key's key-down it dismisses the
 * dialog and calls FloatManager.showToolFloat.
 */
package com.c3733.sdk.core.ui.floatview.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.c3733.sdk.core.ui.floatview.FloatManager;

final class DismissKeyListener implements DialogInterface.OnKeyListener {
    private SpeedControlView owner;

    DismissKeyListener(SpeedControlView view) {
        owner = view;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the back key's key-down is consumed; its key-up and all other keys return false and
        // are left to the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dialog.dismiss();
            FloatManager.showToolFloat();
            handled = true;
        }
        return handled;
    }
}
