package com.c3733.sdk.core.widget.dialog;

import com.c3733.sdk.core.api.UpdateRequest;
import com.c3733.sdk.core.helper.DialogHelper;

final class SessionRefreshTask implements Runnable {

    final WebViewDialog dialog;

    SessionRefreshTask(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DialogHelper.showWaiting(dialog.getContext());
        new UpdateRequest(null, null).setCallback(new SessionRefreshCallback(this)).execute();
    }
}
