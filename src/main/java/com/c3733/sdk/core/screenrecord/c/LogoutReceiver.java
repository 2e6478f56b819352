package com.c3733.sdk.core.screenrecord.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the record button, ending any recording, when the player logs out.
 */
final class LogoutReceiver extends BroadcastReceiver {

    private FloatingRecordView owner;

    LogoutReceiver(FloatingRecordView owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("action.logout".equals(intent.getAction())) {
            owner.closeView();
        }
    }
}
