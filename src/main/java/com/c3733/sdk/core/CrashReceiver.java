package com.c3733.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "sdk.action.crash": sends the crash records stored so far.
 */
final class CrashReceiver extends BroadcastReceiver {
    private CoreApi api;

    CrashReceiver(CoreApi api) {
        this.api = api;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        api.extend(CoreApi.EXTEND_SUBMIT_EXCEPTION);
    }
}
