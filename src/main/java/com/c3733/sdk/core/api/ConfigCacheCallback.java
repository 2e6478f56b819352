package com.c3733.sdk.core.api;

import com.c3733.sdk.core.perf.monitor.StatsManager;
import com.c3733.sdk.core.perf.monitor.SystemInfo;

/**
 * After the base handling of the raw reply, removes the stored crash records up to this record's
 * timestamp, since the server has accepted it.
 */
final class ConfigCacheCallback extends ResponseCallback
{
    private SystemInfo record;

    ConfigCacheCallback(SystemInfo record)
    {
        this.record = record;
    }

    @Override
    public final void onSuccess(String rawData)
    {
        super.onSuccess(rawData);
        StatsManager.getInstance().removeRecordsUpTo(record.getTimestamp());
    }
}
