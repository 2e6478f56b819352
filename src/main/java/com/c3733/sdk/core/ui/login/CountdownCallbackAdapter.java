/*
 * Forwards each countdown tick to the phone registration view by posting a send-code button update
 * 300 ms later on the button's message queue.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.account.CountdownCallback;

final class CountdownCallbackAdapter implements CountdownCallback {
    final QuickRegisterView view;

    CountdownCallbackAdapter(QuickRegisterView view) {
        this.view = view;
    }

    @Override
    public final void onCountdownTick(int seconds) {
        view.sendCodeButton.postDelayed(new CountdownTask2(this, seconds), 300);
    }
}
