/*
 * Confirm handler for ReloginPrompt's dialog, following the same steps as LogoutConfirmListener.
 */
package com.c3733.sdk.core.api;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.utils.LightBroadcastManager;

final class ReloginConfirmListener implements DialogInterface.OnClickListener {
    private ReloginPrompt owner;

    ReloginConfirmListener(ReloginPrompt reloginPrompt) {
        this.owner = reloginPrompt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.3733sdk.close_login"));
        LightBroadcastManager.getInstance().sendBroadcast(new Intent("c_f_c"));
        SdkSettings.setAutoLogin(false);
        // The broadcasts and the auto-login switch happen at once, while ReloginRunnable is
        // scheduled 500 ms later on the main looper, so it runs only after this handler and the
        // dismiss return.
        new Handler(Looper.getMainLooper()).postDelayed(new ReloginRunnable(this), 500);
        dialog.dismiss();
    }
}
