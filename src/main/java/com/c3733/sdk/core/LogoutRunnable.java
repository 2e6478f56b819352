/*
 * Task that calls logout on the shared CoreApi instance when run.
 */
package com.c3733.sdk.core;

final class LogoutRunnable implements Runnable {

    @Override
    public void run() {
        // 即将登出
        CoreApi.getCoreApi().logout();
    }
}
