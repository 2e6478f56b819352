package com.c3733.sdk.core.perf.monitor;

import com.c3733.sdk.core.helper.SdkLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the records in a file until the server has taken them: removeRecordsUpTo gets the timestamp
 * of a record the server accepted, and drops every record with a timestamp at or before it.
 */
final class StatsReporter {
    private static StatsReporter instance;

    static synchronized StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }

    final synchronized void removeRecordsUpTo(long uploadedTime) {
        List<SystemInfo> records = load();
        for (Iterator<SystemInfo> it = records.iterator(); it.hasNext(); ) {
            if (it.next().getTimestamp() <= uploadedTime) it.remove();
        }
        save(records);
    }

    final synchronized void addRecord(SystemInfo info) {
        List<SystemInfo> records = load();
        records.add(info);
        save(records);
    }

    final synchronized List<SystemInfo> getRecords() {
        return load();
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
