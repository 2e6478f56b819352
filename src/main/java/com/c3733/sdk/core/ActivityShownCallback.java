package com.c3733.sdk.core;

import com.c3733.sdk.core.widget.dialog.AnnouncementListener;

final class ActivityShownCallback implements AnnouncementListener {

    @Override
    public void onClose(boolean dontShowAgain) {
        // Storing today's date makes needActivityShow return false until DeviceUtil.getCurrentDate() changes.
        if (dontShowAgain) {
            SdkSettings.saveActivityShownDate();
        }
    }
}
