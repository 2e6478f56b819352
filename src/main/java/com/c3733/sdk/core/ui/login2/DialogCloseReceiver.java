package com.c3733.sdk.core.ui.login2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the sub-account chooser when "action.3733sdk.close_login" is sent.
 */
final class DialogCloseReceiver extends BroadcastReceiver {
    private LoginDialog owner;

    DialogCloseReceiver(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.dismissDialog();
    }
}
