package com.c3733.sdk.core.ui.login2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the login window when "action.3733sdk.close_login" is sent.
 */
final class LayoutCloseReceiver extends BroadcastReceiver {
    private LoginLayout owner;

    LayoutCloseReceiver(LoginLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.dismissDialog();
    }
}
