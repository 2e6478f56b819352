/*
 * Handles the confirm button of the code -100 dialog. It opens the URL, or shows a no-URL notice
 * when the URL is blank, then exits the app.
 */
package com.c3733.sdk.core.api;

import android.content.DialogInterface;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.ChannelHelper;

final class OpenUrlExitClickListener implements DialogInterface.OnClickListener
{
    private UpdateCheckCallback outer;
    private String url;

    OpenUrlExitClickListener(UpdateCheckCallback outer, String url)
    {
        this.outer = outer;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (SdkHelper.isBlank(url))
        {
            ChannelHelper.showNoDownloadUrl();
        }
        else
        {
            ChannelHelper.openUrl(GameSDK.defaultSDK().getContext(), url, 0);
        }
        // Runs immediately, unlike DownloadClickListener's one-second delay.
        ChannelHelper.exitApp();
    }
}
