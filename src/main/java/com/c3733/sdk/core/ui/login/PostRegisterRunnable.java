/*
 * Runs on the host's queue after a registration. It saves a screenshot of the host and shows a
 * saved-to-album hint only when save returns non-null. It then completes login with the new
 * account whether or not the screenshot worked.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.util.ScreenshotHelper;

final class PostRegisterRunnable implements Runnable {

    private Account userInfo;

    private RegisterCallback parent;

    PostRegisterRunnable(RegisterCallback parent, Account user) {
        this.parent = parent;
        userInfo = user;
    }

    @Override
    public final void run() {
        if (ScreenshotHelper.save(parent.registerView.host) != null) {
            SdkHelper.showHint("截图已保存至相册");
        }
        parent.registerView.host.onLoginSuccess(userInfo, true);
    }
}
