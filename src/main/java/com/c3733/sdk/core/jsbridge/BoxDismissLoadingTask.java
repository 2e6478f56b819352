/*
 * Runnable that BoxJSBradge posts to its handler so the loading dialog is dismissed on the
 * handler's thread.
 */
package com.c3733.sdk.core.jsbridge;

import com.c3733.sdk.core.helper.DialogHelper;

class BoxDismissLoadingTask implements Runnable {

    private BoxJSBradge bridge;

    BoxDismissLoadingTask(BoxJSBradge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        DialogHelper.dismissLoading();
    }
}
