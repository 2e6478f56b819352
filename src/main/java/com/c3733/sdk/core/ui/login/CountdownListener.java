/*
 * Relays CountdownManager ticks to PasswordResetView by posting a CountdownTask on its send-code
 * button, which runs it on the UI thread 300 ms later.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.account.CountdownCallback;

final class CountdownListener implements CountdownCallback {
    final PasswordResetView owner;

    CountdownListener(PasswordResetView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCountdownTick(int seconds) {
        owner.sendCodeButton.postDelayed(new CountdownTask(this, seconds), 300L);
    }
}
