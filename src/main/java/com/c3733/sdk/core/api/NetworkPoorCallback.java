/*
 * Answers the dialog raised by NetworkPoorRunnable. Both buttons clear the showing flag and the
 * failure count and stamp lastPromptTime, so another prompt needs five more failures and a gap of
 * over 5000 ms.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.ui.floatview.account.ConfirmListener;

final class NetworkPoorCallback implements ConfirmListener {
    private NetworkPoorRunnable owner;

    NetworkPoorCallback(NetworkPoorRunnable networkPoorRunnable) {
        this.owner = networkPoorRunnable;
    }

    @Override
    public final void onConfirm() {
        SdkRequests.poorNetworkPromptShowing = false;
        SdkRequests.failureCount = 0;
        SdkRequests.lastPromptTime = System.currentTimeMillis();
        // Confirm also resets ServerConfig, logs out and calls SdkRequests.init again, in that
        // order.
        ServerConfig.getInstance().reset();
        CoreApi.getCoreApi().logout();
        SdkRequests.init(new ReloginResponseCallback(this));
    }

    @Override
    public final void onCancel() {
        SdkRequests.poorNetworkPromptShowing = false;
        SdkRequests.failureCount = 0;
        SdkRequests.lastPromptTime = System.currentTimeMillis();
    }
}
