/*
 * Runnable that AutoLoginView posts after a delay to log in a cached account with its user id and
 * one-time token, passing the reply to AccountLoginCallback. owner and username are
 * package-visible for that callback.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.message.user.UserInfo;

final class AccountLoginTask implements Runnable {
    private UserInfo result;
    final AutoLoginView owner;
    final String username;

    AccountLoginTask(AutoLoginView owner, UserInfo result, String username) {
        this.owner = owner;
        this.result = result;
        this.username = username;
    }

    @Override
    public void run() {
        SdkRequests.loginByCode(result.getUserId(), result.getOnceToken(), new AccountLoginCallback(this));
    }
}
