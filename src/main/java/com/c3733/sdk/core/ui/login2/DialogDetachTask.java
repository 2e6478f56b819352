package com.c3733.sdk.core.ui.login2;

import com.c3733.sdk.utils.LightBroadcastManager;

final class DialogDetachTask implements Runnable {
    private LoginDialog owner;

    DialogDetachTask(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LightBroadcastManager.getInstance().unregisterReceiver(owner.closeReceiver);
    }
}
