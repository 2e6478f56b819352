package com.c3733.sdk.core.ui.login;

final class ReceiverUnregister implements Runnable {

    private LoginView loginView;

    ReceiverUnregister(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public final void run() {
        if (loginView.loginReceiver != null)
            loginView.getContext().unregisterReceiver(loginView.loginReceiver);
    }
}
