package com.c3733.sdk.core.widget;

/**
 * Told when the splash view has closed.
 */
public interface SplashListener {

    void onDialogClosed();
}
