/*
 * Callbacks that ConfirmDialog calls for its confirm and cancel buttons, just before it dismisses
 * itself.
 */
package com.c3733.sdk.core.ui.floatview.account;

public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
