/*
 * Handles a long press on the logo. Inside the demo app's package it opens DebugActivity, and
 * anywhere else it shows the base and core version codes as a hint.
 */
package com.c3733.sdk.core.ui.login;

import android.view.View;

import com.c3733.sdk.core.AppInfo;
import com.c3733.sdk.core.DebugActivity;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.utils.SDKUtil;

final class LogoLongClickListener implements View.OnLongClickListener {

    private LoginCardView card;

    LogoLongClickListener(LoginCardView card) {
        this.card = card;
    }

    @Override
    public final boolean onLongClick(View v) {
        if ("com.c3733.demo".equals(card.getContext().getPackageName())) {
            ChannelHelper.startActivity(card.getContext(), DebugActivity.class);
        } else {
            SdkHelper.showHint("base版本号：" + SDKUtil.getBaseVersion().versionCode + ",  core版本号：" + AppInfo.getInstance().versionCode);
        }
        // Returning true consumes the long press, so the same gesture is not also counted as a tap
        // by LogoClickListener.
        return true;
    }
}
