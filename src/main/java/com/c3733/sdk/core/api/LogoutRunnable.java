/*
 * Runs 500 ms after the confirm click in LogoutConfirmListener and performs the CoreApi logout.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.core.CoreApi;

final class LogoutRunnable implements Runnable {
    private LogoutConfirmListener owner;

    LogoutRunnable(LogoutConfirmListener logoutConfirmListener) {
        this.owner = logoutConfirmListener;
    }

    @Override
    public final void run() {
        CoreApi.getCoreApi().logout();
    }
}
