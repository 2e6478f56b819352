package com.c3733.sdk.core.api;

/**
 * Outcome of an AutoLoginChain run without a request to retry.
 */
public interface RequestCallback {
    void onSuccess();

    void onFailure();
}
