package com.c3733.sdk.core.widget.dialog;

/**
 * Told when the hot-activity dialog closes, and whether not to show it again today.
 */
public interface HotActivityListener {

    void onClose(boolean dontShowToday);
}
