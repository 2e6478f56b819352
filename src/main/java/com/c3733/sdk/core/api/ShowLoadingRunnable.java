/*
 * Posted to the main looper by GameRequest for reply code -8: it dismisses the loading view and
 * then opens a BindPhoneDialog with show(false) on the SDK's activity context.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.ui.floatview.account.BindPhoneDialog;

final class ShowLoadingRunnable implements Runnable {
    private GameRequest owner;

    ShowLoadingRunnable(GameRequest gameRequest) {
        this.owner = gameRequest;
    }

    @Override
    public final void run() {
        DialogHelper.dismissLoading();
        new BindPhoneDialog(GameSDK.defaultSDK().getActivityContext()).show(false);
    }
}
