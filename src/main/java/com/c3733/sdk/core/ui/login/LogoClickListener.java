/*
 * Opens the debug dialog after ten quick taps on the logo, keeping its count in the card's
 * package-visible fields.
 */
package com.c3733.sdk.core.ui.login;

import android.os.SystemClock;
import android.view.View;

import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.widget.dialog.DebugDialog;

final class LogoClickListener implements View.OnClickListener {

    private LoginCardView card;

    LogoClickListener(LoginCardView card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A gap of more than 1000 ms starts a new run at 1. Otherwise the count rises, so taps
        // every 500 ms reach 10 on the tenth tap. The count then returns to 1 whether or not the
        // dialog opens.
        if (now - card.lastClickTime2 > 1000) {
            card.lastClickTime2 = now;
            card.clickCount = 1;
        } else {
            card.lastClickTime2 = now;
            if (++card.clickCount >= 10) {
                card.clickCount = 1;

                if (!SdkLog.enabled) {
                    new DebugDialog(card.getContext()).show();
                }
            }
        }
    }
}
