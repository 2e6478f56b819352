/*
 * Listener for the hot-activity dialog opened from the float button: on close with the skip-today
 * flag set, it saves the notice shown date in SdkSettings.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.widget.dialog.HotActivityListener;

final class NoticesDialogCallback implements HotActivityListener {

    private FloatButton activity;

    NoticesDialogCallback(FloatButton activity) {
        this.activity = activity;
    }

    @Override
    public void onClose(boolean shouldNotTapToday) {
        if (shouldNotTapToday) {
            SdkSettings.saveTouTiaoShownDate();
        }
    }

}
