package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.account.CountdownCallback;

/**
 * Forwards countdown ticks to the phone login panel's send-code button.
 */
final class LoginCountdownListener implements CountdownCallback {
    final LoginView loginView;

    LoginCountdownListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public final void onCountdownTick(int seconds) {
        loginView.sendCodeButton.postDelayed(new CodeButtonUpdater(this, seconds), 300);
    }
}
