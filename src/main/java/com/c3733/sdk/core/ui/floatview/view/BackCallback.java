/*
 * Lets a host decide what pressing a page's back button does.
 */
package com.c3733.sdk.core.ui.floatview.view;

//点击后退按钮时的回调
public interface BackCallback {

    void onBack();
}
