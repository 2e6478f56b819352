/*
 * Runnable that ClientJSInterface posts to its handler so the loading dialog is dismissed on that
 * handler's thread.
 */
package com.c3733.sdk.core.jsbridge;

import com.c3733.sdk.core.helper.DialogHelper;

class DismissLoadingTask implements Runnable {
    private ClientJSInterface owner;

    DismissLoadingTask(ClientJSInterface cjsi) {
        this.owner = cjsi;
    }

    @Override
    public void run() {
        DialogHelper.dismissLoading();
    }
}
