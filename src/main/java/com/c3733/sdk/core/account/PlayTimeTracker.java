package com.c3733.sdk.core.account;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.c3733.sdk.core.AdultTipHandler;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.api.SdkRequests;

/**
 * The online-time heartbeat while a player is in the game: every SdkSettings.getHeartbeat()
 * seconds the time played so far goes to the underage check, whose answer may stop play.
 */
public final class PlayTimeTracker implements Runnable {
    private static final PlayTimeTracker instance = new PlayTimeTracker();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startTime;
    private boolean running;

    public static PlayTimeTracker getInstance() {
        return instance;
    }

    public void start() {
        if (running) return;
        running = true;
        startTime = SystemClock.elapsedRealtime();
        handler.postDelayed(this, SdkSettings.getHeartbeat() * 1000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    /** Seconds since start. */
    public int getPlayedSeconds() {
        return running ? (int) ((SystemClock.elapsedRealtime() - startTime) / 1000) : 0;
    }

    @Override
    public void run() {
        SdkRequests.checkUnderagePop(true, getPlayedSeconds(), new AdultTipHandler());
        handler.postDelayed(this, SdkSettings.getHeartbeat() * 1000);
    }
}
