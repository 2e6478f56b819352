/*
 * Listener for the logout confirmation dialog: confirming asks the owning view's controller to
 * exit the game, cancelling does nothing.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.ui.floatview.account.ConfirmListener;

final class LogoutCallback implements ConfirmListener { // 退出登录确认回调

    private UserInfoView owner;

    LogoutCallback(final UserInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.controller.exitGame();
    }

    @Override
    public void onCancel() {
    }
}
