package com.c3733.sdk.core.account;

/**
 * Told each second how many seconds of the SMS-code countdown remain; 0 means idle.
 */
public interface CountdownCallback {
    void onCountdownTick(int seconds);
}
