package com.c3733.sdk.core.perf.monitor;

import com.c3733.sdk.core.helper.SdkLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the records in a file until they are handed out for upload, at most once per upload interval.
 */
final class StatsReporter {
    private static StatsReporter instance;

    private long uploadInterval;
    private long lastUploadTime;

    static synchronized StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }

    final void setUploadInterval(long interval) {
        uploadInterval = interval;
    }

    final synchronized void addRecord(SystemInfo info) {
        List<SystemInfo> records = load();
        records.add(info);
        save(records);
    }

    /**
     * The stored records, which leave the store; none while the upload interval has not passed.
     */
    final synchronized List<SystemInfo> getRecords() {
        long now = System.currentTimeMillis();
        if (now - lastUploadTime < uploadInterval) return new ArrayList<>();
        List<SystemInfo> records = load();
        if (!records.isEmpty()) {
            lastUploadTime = now;
            save(new ArrayList<SystemInfo>());
        }
        return records;
    }

    private File file() {
        return MonitorConfig.getDir() == null ? null : new File(MonitorConfig.getDir(), "records");
    }

    @SuppressWarnings("unchecked")
    private List<SystemInfo> load() {
        File file = file();
        if (file != null && file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (List<SystemInfo>) in.readObject();
            } catch (Exception e) {
                SdkLog.logException(e);
            }
        }
        return new ArrayList<>();
    }

    private void save(List<SystemInfo> records) {
        File file = file();
        if (file == null) return;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<>(records));
        } catch (Exception e) {
            SdkLog.logException(e);
        }
    }
}
