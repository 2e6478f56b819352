package com.c3733.sdk.core.helper;

/**
 * Told when the player shakes the device.
 */
public interface ShakeListener {
    void onShake();
}
