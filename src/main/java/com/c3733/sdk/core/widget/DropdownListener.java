package com.c3733.sdk.core.widget;

/**
 * Receives the id of the DropdownMenu entry picked.
 */
public interface DropdownListener {

    void onJsAction(int id);
}
