package com.c3733.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.c3733.sdk.GameSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * In-process broadcasts: receivers registered here get the intents sent here, on the main thread.
 */
public final class LightBroadcastManager {
    private static LightBroadcastManager instance;

    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private final List<IntentFilter> filters = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized LightBroadcastManager getInstance() {
        if (instance == null) {
            instance = new LightBroadcastManager();
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
        filters.add(filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i) == receiver) {
                receivers.remove(i);
                filters.remove(i);
            }
        }
    }

    public void sendBroadcast(final Intent intent) {
        final List<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < receivers.size(); i++) {
                if (filters.get(i).hasAction(intent.getAction())) targets.add(receivers.get(i));
            }
        }
        if (targets.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : targets) {
                    receiver.onReceive(GameSDK.defaultSDK().getContext(), intent);
                }
            }
        });
    }
}
