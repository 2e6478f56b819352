package com.c3733.sdk.core.api;

import com.c3733.sdk.core.CoreApi;

final class ReloginRunnable implements Runnable {
    private ReloginConfirmListener owner;

    ReloginRunnable(ReloginConfirmListener reloginConfirmListener) {
        this.owner = reloginConfirmListener;
    }

    @Override
    public final void run() {
        CoreApi.getCoreApi().logout();
        CoreApi.login();
    }
}
