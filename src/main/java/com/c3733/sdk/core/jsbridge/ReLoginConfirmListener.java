/*
 * Handles the confirm button of the re-login dialog: it broadcasts the "c_f_c" intent, turns off
 * auto-login, schedules CoreApi.login() on the main Looper, and then dismisses the dialog.
 */
package com.c3733.sdk.core.jsbridge;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.utils.LightBroadcastManager;

class ReLoginConfirmListener implements DialogInterface.OnClickListener {

    private ReLoginPromptTask task;

    ReLoginConfirmListener(ReLoginPromptTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        LightBroadcastManager.getInstance().sendBroadcast(new Intent("c_f_c"));
        SdkSettings.setAutoLogin(false);
        // The 500 ms delay means login starts only after this handler has returned and the dialog
        // has been dismissed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                CoreApi.login(); // 打开登录窗口
            }
        }, 500);
        dialogInterface.dismiss();
    }
}
