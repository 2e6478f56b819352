/*
 * Every outcome shows a toast: the network error text, a fixed refreshed notice, or the server's
 * message on a non-success response. Only a completed response makes the owner's panel rebuild its
 * items.
 */
package com.c3733.sdk.core.adapter;

import android.view.View;

import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;

/**
 * Ends a refresh started by MainListAdapter. The spinning arrow is stopped whatever the outcome.
 */
final class RefreshCallback extends ResponseCallback {

    /**
     * The arrow view whose rotation MainListAdapter.refresh started.
     */
    private View loadingView;
    private MainListAdapter owner;

    RefreshCallback(MainListAdapter adapter, View arrowView) {

        this.owner = adapter;
        this.loadingView = arrowView;
    }

    @Override
    public void onFailure(int httpCode, String errorMsg) {

        SdkHelper.showToast(errorMsg);
        loadingView.clearAnimation();
    }

    @Override
    public void onSuccess(ApiResponse response) {

        if (response.isSuccess()) {
            SdkHelper.showToast("已刷新");

        } else {

            SdkHelper.showToast(response.getMsg());
        }

        loadingView.clearAnimation();
        // Reaches the panel through MainListAdapter's package-private field.
        owner.panel.refreshItems();
    }
}
