/*
 * Logout work run as a task: logs the call, hides the float view, then tells ChannelHelper about
 * the logout.
 */
package com.c3733.sdk.core;

import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.SdkLog;

final class LogoutTask implements Runnable {

    private CoreApi api;

    LogoutTask(CoreApi api) {
        this.api = api;
    }

    @Override
    public void run() {
        SdkLog.debug("call api", "logout");
        api.hideFloatView();
        ChannelHelper.onLogout();
    }
}
