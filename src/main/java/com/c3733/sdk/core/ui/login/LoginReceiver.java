package com.c3733.sdk.core.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the game box's authorization answer and logs in with its token.
 */
final class LoginReceiver extends BroadcastReceiver {
    private LoginView loginView;

    LoginReceiver(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        loginView.loginWithAuthToken(intent.getStringExtra("token"));
    }
}
