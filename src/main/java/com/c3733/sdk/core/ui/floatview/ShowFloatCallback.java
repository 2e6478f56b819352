/*
 * Handles the user-info request that show() sends for a logged-out user: it removes the loading
 * dialog, then either opens or refreshes the home page, or shows the error and closes the menu.
 */
package com.c3733.sdk.core.ui.floatview;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;

final class ShowFloatCallback extends ResponseCallback
{
    private FloatMenuView owner;

    ShowFloatCallback(FloatMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errcode, String errmsg)
    {
        DialogHelper.dismissLoading();
        SdkHelper.showToast(errmsg);
        owner.hide();
    }

    @Override
    public void onSuccess(ApiResponse res)
    {
        DialogHelper.dismissLoading();
        // A response can arrive through onSuccess yet report failure itself; that case is treated
        // like onFailure.
        if (res.isSuccess())
        {
            // An empty page stack gets the home page; otherwise the existing home menu is
            // refreshed.
            if (owner.controller.currentView() == null)
                owner.showHome();
            else if (owner.homeView != null)
                owner.homeView.refreshMenu();
        }
        else
        {
            SdkHelper.showToast(res.getMsg());
            owner.hide();
        }
    }
}
