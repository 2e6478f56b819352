/*
 * Cancel handler for ReloginPrompt's dialog: it reports failure through the GameRequest's handler
 * with the code the prompt was built with and the prompt's message text.
 */
package com.c3733.sdk.core.api;

import android.content.DialogInterface;

final class ReloginCancelListener implements DialogInterface.OnClickListener {
    private ReloginPrompt owner;
    private String message;

    ReloginCancelListener(ReloginPrompt reloginPrompt, String message) {
        this.owner = reloginPrompt;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.owner.handler.dispatchFailure(owner.code, message);
    }
}
