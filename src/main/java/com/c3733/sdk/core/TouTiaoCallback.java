/*
 * When closed with dontShowAgain set, saves today's date so needTouTiaoShow stays false until the
 * date changes.
 */
package com.c3733.sdk.core;

import com.c3733.sdk.core.widget.dialog.HotActivityListener;

final class TouTiaoCallback implements HotActivityListener {

    @Override
    public void onClose(boolean dontShowAgain) {
        if (dontShowAgain) {
            SdkSettings.saveTouTiaoShownDate();
        }
    }
}
