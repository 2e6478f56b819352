/*
 * Posted to the main looper by PostRequest.onResponse; it shows a confirm dialog whose buttons are
 * wired to LogoutConfirmListener and LogoutCancelListener.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.DialogHelper;

final class LogoutPromptRunnable implements Runnable {
    /**
     * Package-visible so both listeners can reach the request's handler.
     */
    final PostRequest owner;

    LogoutPromptRunnable(PostRequest postRequest) {
        this.owner = postRequest;
    }

    @Override
    public final void run() {
        DialogHelper.showConfirm(GameSDK.defaultSDK().getActivityContext(), "提示", "登录失效，是否重新登录？", new LogoutConfirmListener(this), new LogoutCancelListener(this));
    }
}
