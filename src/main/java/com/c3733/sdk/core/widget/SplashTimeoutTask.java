package com.c3733.sdk.core.widget;

/**
 * Closes the splash view and tells its listener.
 */
final class SplashTimeoutTask implements Runnable {

    private SplashView view;

    SplashTimeoutTask(SplashView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.dialog.dismiss();
        if (view.listener != null) {
            view.listener.onDialogClosed();
        }
    }
}
