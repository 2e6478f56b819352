/*
 * Callback for the SdkRequests.init call made when the poor-network dialog is confirmed; both
 * handlers are empty, so that call's outcome is not acted on here.
 */
package com.c3733.sdk.core.api;

final class ReloginResponseCallback extends ResponseCallback {
    private NetworkPoorCallback owner;

    ReloginResponseCallback(NetworkPoorCallback networkPoorCallback) {
        this.owner = networkPoorCallback;
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
    }

    @Override
    public final void onFailure(int code, String msg) {
    }
}
