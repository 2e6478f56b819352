/*
 * Handles the reply to the sub-account list request. It ends the list's refresh state and hides
 * the loading indicator, then on success parses the accounts into the adapter, marking the account
 * used last. Errors become a toast when the adapter already holds accounts, or a retry/cancel
 * dialog when it is empty. onSuccess does nothing further once the parent dialog is no longer
 * showing.
 */
package com.c3733.sdk.core.ui.login;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.text.TextUtils;

import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.view.ViewFactory;

final class SubAccountListCallback extends ResponseCallback {

	private SubAccountView owner;

	SubAccountListCallback(SubAccountView owner) {
		this.owner = owner;
	}

	/**
	 * Returns null when given null rather than an empty list; an entry that is not a JSON object
	 * throws, aborting the whole parse into the catch below.
	 */
	private static List<ViewFactory> parseSubAccounts(JSONArray jsonArray) throws JSONException {
		if (jsonArray == null)
			return null;
		List<ViewFactory> accounts = new ArrayList<ViewFactory>();
		for (int i = 0, size = jsonArray.length(); i < size; ++i) {
			JSONObject obj = jsonArray.getJSONObject(i);
			accounts.add(new ViewFactory(obj));
		}
		return accounts;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		owner.list.onLoadComplete();
		DialogHelper.dismissLoading();
		if (owner.parentListener.isDialogShowing()) {
			if (response.isSuccess()) {
				try {
					// load sub accounts
					List<ViewFactory> list = parseSubAccounts(response.getJsonArray("list"));
					List<ViewFactory> lastLoginAccounts = parseSubAccounts(response.getJsonArray("last_login"));
					// mark the account used for the last login
					if (list != null && !list.isEmpty() && lastLoginAccounts != null && !lastLoginAccounts.isEmpty()) {
						ViewFactory lastLogin = lastLoginAccounts.get(0);
						for (ViewFactory account : list) {
							if (account.id == lastLogin.id) {
								account.checked = true;
								break;
							}
						}
					}
					// list may be null here when the response had no list array.
					owner.adapter.setData(list);
				} catch (Exception e) {
					SdkLog.error(e);
					// On a parse error, a toast is enough if older data is still on screen; an
					// empty list instead gets a dialog offering retry or cancel.
					if (owner.adapter.getCount() != 0) {
						SdkHelper.showToast("数据异常");
					} else {
						DialogHelper.showConfirm(owner.getContext(), "温馨提示", "数据异常", new RetryDialogListener(owner),
							new CancelDialogListener(owner));
					}
				}
			} else {
				String msg = response.getMsg();
				if (owner.adapter.getCount() != 0) {
					SdkHelper.showToast(msg);
				} else {
					DialogHelper.showConfirm(owner.getContext(), "温馨提示", TextUtils.isEmpty(msg) ? "网络请求错误，请重试" : msg, new RetryDialogListener(owner),
						new CancelDialogListener(owner));
				}

			}
		}
	}

	@Override
	public void onFailure(int code, String error) {
		owner.list.onLoadComplete();
		DialogHelper.dismissLoading();
		if (owner.adapter.getCount() != 0) {
			SdkHelper.showToast(error);
		} else {
			DialogHelper.showConfirm(owner.getContext(), "温馨提示", TextUtils.isEmpty(error) ? "网络请求错误，请重试" : error, new RetryDialogListener(owner),
				new CancelDialogListener(owner));
		}
	}

}
