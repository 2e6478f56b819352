package com.c3733.sdk.core.ui.floatview;

import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;

/**
 * Used by show() for a logged-in user. Only success is handled here, and only by refreshing the
 * home menu.
 */
final class RefreshCallback extends ResponseCallback
{
    private FloatMenuView owner;

    RefreshCallback(FloatMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse res)
    {
        if (owner.homeView != null)
            owner.homeView.refreshMenu();
    }
}
