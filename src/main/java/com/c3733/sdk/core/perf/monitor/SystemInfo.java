package com.c3733.sdk.core.perf.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.helper.NewsItem;

import java.io.Serializable;

/**
 * Snapshot of device state taken once, at construction. The fields are not changed afterwards.
 */
public final class SystemInfo implements Serializable {
    private long timestamp;
    private String tag;
    private int networkType;
    private boolean rooted;
    private float batteryTemperature;
    private int batteryLevel;
    private long availableStorage;
    private long availableMemory;

    public SystemInfo(String tag) {
        Context context = GameSDK.defaultSDK().getContext();
        this.timestamp = System.currentTimeMillis();
        this.tag = tag;
        this.networkType = DeviceUtil.getNetworkType(context);
        // The battery temperature extra is in tenths of a degree, so 325 becomes 32.5. A null
        // context leaves it at 0.
        int temperature = 0;
        if (context != null) {
            ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
            // Registering a null receiver registers nothing. It only returns the last sticky
            // battery intent.
            Intent batteryStatus = cw.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        }
        this.batteryTemperature = temperature / 10.0F;

        int level;
        if (context == null) {
            level = 0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // BATTERY_PROPERTY_CAPACITY is already a percentage, so no scaling is needed.
            level = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            Intent batteryIntent = new ContextWrapper(context.getApplicationContext())
                    .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int batteryLevel = batteryIntent.getIntExtra("level", -1);
            int batteryScale = batteryIntent.getIntExtra("scale", -1);

            // A missing or non-positive level or scale gives 0, and a level above scale is capped
            // at 100. For example, level 45 with scale 50 gives 90.
            if (batteryLevel <= 0 || batteryScale <= 0) {
                level = 0;
            } else if (batteryLevel > batteryScale) {
                level = 100;
            } else {
                level = (batteryLevel * 100 / batteryScale);
            }
        }
        this.batteryLevel = level;

        this.rooted = NewsItem.isRooted();

        long size = 0;
        String path = null;
        // path is always null here, so the data directory is always measured.
        if (TextUtils.isEmpty(path)) {
            path = Environment.getDataDirectory().getAbsolutePath();
        }
        if (!TextUtils.isEmpty(path)) {
            StatFs statFs = new StatFs(path);
            long blockSize, availableBlocks;
            // The long getters exist only from API 18. Older devices use the int versions, and
            // both products are computed as long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statFs.getBlockSizeLong();
                availableBlocks = statFs.getAvailableBlocksLong();
            } else {
                blockSize = statFs.getBlockSize();
                availableBlocks = statFs.getAvailableBlocks();
            }
            size = blockSize * availableBlocks;
        }
        this.availableStorage = size;

        ActivityManager am = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(memoryInfo);
        }
        // If am is null, availMem keeps the default of a new MemoryInfo.
        this.availableMemory = memoryInfo.availMem;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getTag() {
        return tag;
    }

    public final int getNetworkType() {
        return networkType;
    }

    public final boolean isRooted() {
        return rooted;
    }

    public final float getBatteryTemperature() {
        return batteryTemperature;
    }

    public final int getBatteryLevel() {
        return batteryLevel;
    }

    public final long getAvailableStorage() {
        return availableStorage;
    }

    public final long getAvailableMemory() {
        return availableMemory;
    }
}
