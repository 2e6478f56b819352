package com.c3733.sdk.core.view;

/**
 * One row of the log overlay.
 */
final class PayOrderCallback {

    int level;
    String tag;
    String time;
    String message;
}
