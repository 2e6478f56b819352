package com.c3733.sdk.core.ui.login;

import android.graphics.Color;

import com.c3733.sdk.core.account.CountdownCallback;

/**
 * Forwards countdown ticks to the bind panel's send-code button, which is disabled while counting.
 */
final class SendCodeCountdownListener implements CountdownCallback {
    final BindPhoneView view;

    SendCodeCountdownListener(BindPhoneView view) {
        this.view = view;
    }

    @Override
    public final void onCountdownTick(final int seconds) {
        view.sendCodeButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.sendCodeButton.setEnabled(seconds == 0);
                view.sendCodeButton.setTextColor(seconds == 0 ? 0xffff6905 : Color.GRAY);
                view.sendCodeButton.setText(seconds == 0 ? "获取验证码" : String.format("再次获取(%d)", seconds));
            }
        }, 300);
    }
}
