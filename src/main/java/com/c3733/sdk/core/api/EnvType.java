package com.c3733.sdk.core.api;

/**
 * Test environments the debug panel can switch to; null in ServerConfig means the official one.
 */
public enum EnvType {
    a, c
}
