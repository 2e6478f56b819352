package com.c3733.sdk.core.api;

import com.c3733.sdk.core.perf.monitor.StatsManager;
import com.c3733.sdk.core.perf.monitor.SystemInfo;

/**
 * After the base handling of the raw reply, stores the request's timestamp as the stats upload
 * interval.
 */
final class ConfigCacheCallback extends ResponseCallback
{
    private SystemInfo request;

    ConfigCacheCallback(SystemInfo request)
    {
        this.request = request;
    }

    @Override
    public final void onSuccess(String rawData)
    {
        super.onSuccess(rawData);
        StatsManager.getInstance().setUploadInterval(request.getTimestamp());
    }
}
