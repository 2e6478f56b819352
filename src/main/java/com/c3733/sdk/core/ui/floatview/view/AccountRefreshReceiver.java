package com.c3733.sdk.core.ui.floatview.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A bind, real-name or nickname change rebuilds the header and the menu rows.
 */
final class AccountRefreshReceiver extends BroadcastReceiver {

    private FloatMenuView owner;

    AccountRefreshReceiver(FloatMenuView owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.refreshMenu();
    }
}
