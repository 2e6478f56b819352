/*
 * Carries one log entry from a background thread to the main thread for UiManager. Like
 * dispatchEvent's main-thread path, it creates the owner's log panel on first use before adding
 * the entry.
 */
package com.c3733.sdk.core.helper;

final class DispatchTask implements Runnable {

    private UiManager owner;
    private int level;
    private String tag;
    private String message;

    DispatchTask(UiManager owner, int level, String tag, String message) {
        this.owner = owner;
        this.level = level;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public final void run() {

        if (owner.panel == null) {
            owner.initPanel();
        }
        owner.panel.addLog(level, tag, message);
    }
}
