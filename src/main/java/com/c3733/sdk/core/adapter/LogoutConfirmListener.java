package com.c3733.sdk.core.adapter;

/**
 * Receives the float-menu row that was tapped.
 */
public interface LogoutConfirmListener {

    void onMenuItemClick(SdkHelper item);
}
