package com.c3733.sdk.core.widget.dialog;

/**
 * Told when the announcement dialog closes, and whether not to show it again today.
 */
public interface AnnouncementListener {

    void onClose(boolean dontShowToday);
}
