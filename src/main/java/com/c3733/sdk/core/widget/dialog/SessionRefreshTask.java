/*
 * Runs on the main thread when the page asks for a session update: it shows a waiting indicator,
 * then starts an AutoLoginChain whose outcome SessionRefreshCallback applies to the dialog.
 */
package com.c3733.sdk.core.widget.dialog;

import com.c3733.sdk.core.api.AutoLoginChain;
import com.c3733.sdk.core.helper.DialogHelper;

final class SessionRefreshTask implements Runnable {

    final WebViewDialog dialog;

    SessionRefreshTask(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DialogHelper.showWaiting(dialog.getContext());
        new AutoLoginChain(null, null).withCallback(new SessionRefreshCallback(this)).start();
    }
}
