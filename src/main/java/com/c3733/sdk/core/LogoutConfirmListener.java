/*
 * Button handler that dismisses the dialog and, only when enabled, either logs out with auth or,
 * when withAuth is false, shows the cancel dialog again.
 */
package com.c3733.sdk.core;

import android.content.DialogInterface;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {

    private boolean enabled, withAuth;

    LogoutConfirmListener(boolean enabled, boolean withAuth) {
        this.enabled = enabled;
        this.withAuth = withAuth;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (enabled) {
            if (withAuth) {
                CoreApi.logoutWithAuth();
            } else {
                CoreApi.showCancelDialog();
            }
        }
    }
}
