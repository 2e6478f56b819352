/*
 * Cancel handler for the prompt shown by LogoutPromptRunnable: it reports failure code -2 with an
 * empty message through the owning PostRequest's handler.
 */
package com.c3733.sdk.core.api;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {
    private LogoutPromptRunnable owner;

    LogoutCancelListener(LogoutPromptRunnable logoutPromptRunnable) {
        this.owner = logoutPromptRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.owner.handler.dispatchFailure(-2, "");
    }
}
