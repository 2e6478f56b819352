/*
 * Handles the download button of the update dialog. It opens the URL, or shows a no-URL notice
 * when the URL is blank, and either way schedules the app to exit a second later.
 */
package com.c3733.sdk.core.api;

import android.content.DialogInterface;
import android.os.Handler;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.ChannelHelper;

final class DownloadClickListener implements DialogInterface.OnClickListener
{
    private UpdateCheckCallback outer;
    private String url;

    DownloadClickListener(UpdateCheckCallback outer, String url)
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

        // A no-argument Handler posts to the current thread's Looper, which a dialog click thread
        // has.
        new Handler().postDelayed(new DelayedExitRunnable(this), 1000);
    }
}
