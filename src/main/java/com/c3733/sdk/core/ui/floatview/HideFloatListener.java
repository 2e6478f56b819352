/*
 * Takes the user's answer from HideIconDialog, then hides the float icon just as
 * FloatMenuView.onClick does when no tip is shown.
 */
package com.c3733.sdk.core.ui.floatview;

import android.content.Intent;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.ui.floatview.account.HideIconListener;
import com.c3733.sdk.utils.LightBroadcastManager;

final class HideFloatListener implements HideIconListener
{
    private FloatMenuView owner;

    HideFloatListener(FloatMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onCheckChanged(boolean checked) {
        // A checked box turns the tip off, so later hides skip the dialog.
        if (checked)
            SdkSettings.setShowHideFloatTip(false);
        owner.dialog.setOnDismissListener(owner.hideDismissListener);
        owner.slideOut();
        LightBroadcastManager.getInstance().sendBroadcast(
                new Intent("action.3733sdk.hide_float"));
    }
}
