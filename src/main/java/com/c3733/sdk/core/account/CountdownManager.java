package com.c3733.sdk.core.account;

import android.os.Handler;
import android.os.Looper;

/**
 * The one SMS-code countdown all code panels share, so reopening a panel shows the time left
 * rather than allowing a new code. Ticks run on the main thread.
 */
public final class CountdownManager implements Runnable {
    private static final CountdownManager instance = new CountdownManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownCallback callback;
    private int remaining;

    public static CountdownManager getInstance() {
        return instance;
    }

    public void setCallback(CountdownCallback callback) {
        this.callback = callback;
    }

    public boolean isCounting() {
        return remaining > 0;
    }

    /** Starts counting down from seconds, telling the callback at once and then every second. */
    public void start(int seconds) {
        handler.removeCallbacks(this);
        remaining = seconds;
        tick();
    }

    /** Stops the countdown and tells the callback it is idle again. */
    public void cancel() {
        handler.removeCallbacks(this);
        remaining = 0;
        if (callback != null) callback.onCountdownTick(0);
    }

    /** The same as cancel. */
    public void reset() {
        cancel();
    }

    @Override
    public void run() {
        remaining--;
        tick();
    }

    private void tick() {
        if (callback != null) callback.onCountdownTick(remaining);
        if (remaining > 0) handler.postDelayed(this, 1000);
    }
}
