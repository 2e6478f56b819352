package com.c3733.sdk.core.view;

/**
 * A page held by a ViewStack; destroy frees it once the stack drops it.
 */
public interface FloatPanel {

    void destroy();
}
