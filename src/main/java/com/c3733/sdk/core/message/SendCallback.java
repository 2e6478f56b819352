/*
 * Callback type that sendMessage2 wraps in a SendListenerAdapter.
 */
package com.c3733.sdk.core.message;

public interface SendCallback {
}
