/*
 * Exits the app through ChannelHelper when run; DownloadClickListener posts it one second after
 * handling a click.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.core.helper.ChannelHelper;

final class DelayedExitRunnable implements Runnable
{
    private DownloadClickListener outer;

    DelayedExitRunnable(DownloadClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public final void run()
    {
        ChannelHelper.exitApp();
    }
}
