package com.c3733.sdk.core.widget;

import com.c3733.sdk.core.api.ServerConfig;

/**
 * Shows the API address in use once the debug panel has been laid out.
 */
final class TouTiaoCallback implements Runnable {

    private DebugPanelView owner;

    TouTiaoCallback(DebugPanelView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.apiUrlText.setText(ServerConfig.getInstance().getApiUrl());
    }
}
