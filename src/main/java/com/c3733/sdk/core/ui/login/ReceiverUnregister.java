/*
 * Unregisters the login receiver that was current when this task was built, so a receiver
 * registered by a later attach stays in place. A null receiver means nothing is unregistered.
 */
package com.c3733.sdk.core.ui.login;

final class ReceiverUnregister implements Runnable {

    private LoginView loginView;
    private LoginReceiver receiver;

    ReceiverUnregister(LoginView loginView) {
        this.loginView = loginView;
        this.receiver = loginView.loginReceiver;
    }

    @Override
    public final void run() {
        if (receiver != null)
            loginView.getContext().unregisterReceiver(receiver);
    }
}
