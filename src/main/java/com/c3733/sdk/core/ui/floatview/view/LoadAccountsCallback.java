/*
 * Turns the sub-account list response into the adapter's items for a SmallAccountView, putting the
 * logged-in account first and checked. Success and failure both end the list's loading state and
 * close the loading indicator before anything else. Errors go to a toast when the list already
 * shows items, or to a retry prompt when it is empty.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.text.TextUtils;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.view.ViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class LoadAccountsCallback extends ResponseCallback {

    private SmallAccountView owner;

    LoadAccountsCallback(SmallAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        owner.accountList.onLoadComplete();
        DialogHelper.dismissLoading();
        showError(errorMsg);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        owner.accountList.onLoadComplete();
        DialogHelper.dismissLoading();

        if (response.isSuccess()) {
            try {
                JSONArray ary = response.getJsonArray("list");
                List<ViewFactory> accounts = new ArrayList<>();
                int count = ary.length();
                // With no user info the id falls back to 0, so only an item with id 0 would count
                // as current.
                int accountId = CoreApi.getUserInfo() == null ? 0 : CoreApi.getUserInfo().numericId; //当前xhId
                // Cleared before the scan so an account from an earlier load does not stay
                // current.
                owner.currentAccount = null;

                for (int i = 0; i < count; ++i) {
                    ViewFactory item = new ViewFactory(ary.getJSONObject(i));
                    if (item.id == accountId) { //说明是自己的账号
                        owner.currentAccount = item;
                    } else {
                        item.checked = false;
                        accounts.add(item);
                    }
                }

                // Example: ids 5, 9, 12 with current id 9 give the items 9 (checked), 5, 12. If
                // several items match, the last one becomes current and the others are dropped.
                List<ViewFactory> items = new ArrayList<>();
                if (owner.currentAccount != null) {
                    owner.currentAccount.checked = true;
                    items.add(owner.currentAccount);
                }
                items.addAll(accounts);
                owner.adapter.setItems(items);
            } catch (Exception e) {
                SdkLog.error(e);
                showError("数据异常");
            }
        } else {
            showError(response.getMsg());
        }
    }

    private void showError(final String message) {
        // An empty list means the first load failed, so the user is offered a retry instead of a
        // toast.
        if (owner.adapter.getCount() != 0) {
            SdkHelper.showToast(message);
        } else { //首次列表中无内容，则显示重试框
            DialogHelper.showConfirm(owner.getContext(), "温馨提示",
                    TextUtils.isEmpty(message) ? "网络请求错误，请重试" : message,
                    new RetryDialogListener(owner),
                    new DismissDialogListener(owner));
        }
    }
}
