package com.c3733.sdk.core.ui.login2;

import com.c3733.sdk.utils.LightBroadcastManager;

final class LayoutDetachTask implements Runnable {
    private LoginLayout owner;

    LayoutDetachTask(LoginLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LightBroadcastManager.getInstance().unregisterReceiver(owner.closeReceiver);
    }
}
