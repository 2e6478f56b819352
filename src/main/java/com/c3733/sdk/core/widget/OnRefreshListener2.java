package com.c3733.sdk.core.widget;

/**
 * The list was pulled down past its threshold and asks for a reload.
 */
public interface OnRefreshListener2 {

    void onRefresh();
}
