/*
 * Applies one countdown tick to the send-code button. At zero it restores the clickable send label
 * in color 0xffff6905. Any other value greys and disables the button and shows the remaining
 * seconds.
 */
package com.c3733.sdk.core.ui.login;

import android.graphics.Color;

final class CountdownTask implements Runnable {
    private CountdownListener parent;
    private int seconds;

    CountdownTask(CountdownListener parent, int seconds) {
        this.parent = parent;
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        // The tick is dropped when the button field is null.
        if (parent.owner.sendCodeButton != null) {
            if (seconds == 0) {
                parent.owner.sendCodeButton.setTextColor(0xffff6905);
                parent.owner.sendCodeButton.setClickable(true);
                parent.owner.sendCodeButton.setText("获取验证码");
                return;
            }
            parent.owner.sendCodeButton.setTextColor(Color.GRAY);
            parent.owner.sendCodeButton.setClickable(false);
            parent.owner.sendCodeButton.setText(String.format("再次获取(%d)", seconds));
        }
    }
}
