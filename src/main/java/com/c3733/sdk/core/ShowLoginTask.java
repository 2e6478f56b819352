/*
 * Runnable that CoreApi.login posts to the main looper when called off it; it runs the landscape
 * check and opens the login form on api.activity with the given listener.
 */
package com.c3733.sdk.core;

import com.c3733.sdk.core.ui.login2.LoginLayout;
import com.c3733.sdk.listener.OnLoginListener;

final class ShowLoginTask implements Runnable {
    private CoreApi api;

    private OnLoginListener listener;


    ShowLoginTask(CoreApi api, OnLoginListener listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public final void run() {
        CoreApi.checkLandscapeScreen(api.activity);
        new LoginLayout(api.activity).setLoginListener(listener).showDialog();
    }
}
