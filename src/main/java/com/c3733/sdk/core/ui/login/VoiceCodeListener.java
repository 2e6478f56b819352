/*
 * Turns a tap on the voice-code link into LoginView.sendCode(true), so voice requests go through
 * the same phone checks and shared countdown as the SMS button.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.helper.TextCopyCallback;

final class VoiceCodeListener implements TextCopyCallback {

    private LoginView loginView;

    VoiceCodeListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public final void onLinkClick(String text) {
        loginView.sendCode(true);
    }
}
