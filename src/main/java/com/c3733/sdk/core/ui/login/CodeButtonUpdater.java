/*
 * Redraws the send-code button for one countdown value. At zero it restores the orange, clickable
 * label; otherwise it greys the button out and shows the seconds left, so 42 shows "再次获取(42)". The
 * button is reached through the owner's loginView, and nothing happens once that button is null.
 */
package com.c3733.sdk.core.ui.login;

import android.graphics.Color;

final class CodeButtonUpdater implements Runnable {

    private int seconds;
    private LoginCountdownListener owner;

    CodeButtonUpdater(LoginCountdownListener owner, int seconds) {
        this.owner = owner;
        this.seconds = seconds;
    }


    @Override
    public final void run() {
        if (owner.loginView.sendCodeButton == null) return;
        if (seconds == 0) {
            owner.loginView.sendCodeButton.setTextColor(0xffff6905);
            owner.loginView.sendCodeButton.setClickable(true);
            owner.loginView.sendCodeButton.setText("获取验证码");
        } else {
            owner.loginView.sendCodeButton.setTextColor(Color.GRAY);
            owner.loginView.sendCodeButton.setClickable(false);
            owner.loginView.sendCodeButton.setText(String.format("再次获取(%d)", seconds));
        }
    }
}
