/*
 * Applies one countdown value to the send-code button. A value of 0 restores the button to its
 * enabled orange state; any other value shows a grey, unclickable "再次获取(n)" label.
 */
package com.c3733.sdk.core.ui.login;

/**
 * 更新获取验证码按钮的倒计时状态
 */
final class CountdownTask2 implements Runnable {
    private CountdownCallbackAdapter callback;
    private int seconds;

    CountdownTask2(CountdownCallbackAdapter callback, int seconds) {
        this.callback = callback;
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        // The button is read through the adapter at run time, which is 300 ms after the tick was
        // posted, so the null check guards that later moment.
        if (callback.view.sendCodeButton != null) {
            if (seconds == 0) {
                callback.view.sendCodeButton.setTextColor(0xffff6905);
                callback.view.sendCodeButton.setClickable(true);
                callback.view.sendCodeButton.setText("获取验证码");
            } else {
                callback.view.sendCodeButton.setTextColor(0xff888888);
                callback.view.sendCodeButton.setClickable(false);
                callback.view.sendCodeButton.setText(String.format("再次获取(%d)", seconds));
            }
        }
    }
}
