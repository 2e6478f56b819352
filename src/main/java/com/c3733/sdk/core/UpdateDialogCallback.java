/*
 * Clears CoreApi's update-dialog flag when the SplashView closes, so login stops queuing, and
 * calls SDKUtil.initSuccess if initSuccessPending is set.
 */
package com.c3733.sdk.core;

import com.c3733.sdk.core.widget.SplashListener;
import com.c3733.sdk.utils.SDKUtil;

final class UpdateDialogCallback implements SplashListener {
    private CoreApi api;

    UpdateDialogCallback(CoreApi api) {
        this.api = api;
    }

    @Override
    public final void onDialogClosed() {
        api.updateDialogShowing = false;
        if (api.initSuccessPending) {
            SDKUtil.initSuccess();
        }
    }
}
