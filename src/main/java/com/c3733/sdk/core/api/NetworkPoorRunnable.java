/*
 * Posted by PostRequest.onError after each failed transfer; it counts failures in shared
 * SdkRequests state and allows only one dialog at a time.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.ui.floatview.account.ConfirmDialog;

final class NetworkPoorRunnable implements Runnable {
    private PostRequest owner;

    NetworkPoorRunnable(PostRequest postRequest) {
        this.owner = postRequest;
    }

    @Override
    public final void run() {
        SdkRequests.failureCount++;
        // Example: with the flag clear and the last prompt more than 5000 ms ago, the fifth
        // failure opens the dialog; a sixth failure only increments the count while the flag stays
        // set.
        if (SdkRequests.failureCount >= 5 && !SdkRequests.poorNetworkPromptShowing && System.currentTimeMillis() - SdkRequests.lastPromptTime > 5000) {
            SdkRequests.poorNetworkPromptShowing = true;
            new ConfirmDialog(GameSDK.defaultSDK().getActivityContext()).show("\u7f51\u7edc\u72b6\u51b5\u4e0d\u4f73", "\u662f\u5426\u5c1d\u8bd5\u91cd\u65b0\u767b\u5f55", "", "", new NetworkPoorCallback(this));
        }
    }
}
