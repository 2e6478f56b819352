package com.c3733.sdk.core.perf.monitor;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.api.SdkRequests;

import java.util.List;

/**
 * Lazy singleton with double-checked locking. The volatile field keeps other threads from seeing a
 * half-built instance.
 */
public class StatsManager {
    private volatile static StatsManager instance;

    private final StatsReporter reporter = StatsReporter.getInstance();

    public static StatsManager getInstance() {
        if (instance == null) {
            synchronized (StatsManager.class) {
                if (instance == null) {
                    instance = new StatsManager();
                }
            }
        }
        return instance;
    }

    public final void removeRecordsUpTo(long uploadedTime) {
        this.reporter.removeRecordsUpTo(uploadedTime);
    }

    public final void addRecord(SystemInfo info) {
        reporter.addRecord(info);
    }

    public final void init() {
        (new CrashHandler()).register();
        MonitorConfig.init(GameSDK.defaultSDK().getContext());
    }

    public final void reportRecords() {
        List<SystemInfo> records = reporter.getRecords();
        // Each record is sent as its own request.
        if (!records.isEmpty()) {
            for (SystemInfo info : records) {
                SdkRequests.reportCrash(info);
            }
        }
    }
}
