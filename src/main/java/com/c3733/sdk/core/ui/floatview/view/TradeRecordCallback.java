/*
 * Handles one trade-list page response for TradeRecordPanel. Both outcomes first dismiss the
 * loading dialog and end the list's loading state. A success then fills the adapter or adjusts the
 * list footer according to the "list" array in the data.
 */
package com.c3733.sdk.core.ui.floatview.view;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.AppLinks;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;

final class TradeRecordCallback extends ResponseCallback {
	private TradeRecordPanel panel;

	TradeRecordCallback(TradeRecordPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		DialogHelper.dismissLoading();
		panel.recordList.onLoadComplete();
		SdkHelper.showToast(msg);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		DialogHelper.dismissLoading();
		panel.recordList.onLoadComplete();

		if (response.isSuccess()) {
			JSONArray array = response.getDataJson().optJSONArray("list");
			// A missing or empty array on page 1 means there are no records at all: load-more is
			// turned off and the adapter gets an empty list. On a later page it only means the end
			// was reached.
			if (array == null || array.length() <= 0) {
				if (panel.page == 1) {
					panel.recordList.disableLoadMore();
					panel.adapter.updateItems(new ArrayList<AppLinks>(), panel.page);
				} else {
					panel.recordList.showNoMoreFooter();
				}
			} else {
				panel.recordList.showLoadCompleteFooter(false);
				int len = array.length();
				List<AppLinks> list = new ArrayList<AppLinks>();
				for (int i = 0; i < len; i++) {
					list.add(new AppLinks(array.optJSONObject(i)));
				}
				// Example: on page 2 with five entries, updateItems receives those five with page
				// 2, and page then becomes 3.
				panel.adapter.updateItems(list, panel.page);
			}
		} else {
			SdkHelper.showToast(response.getMsg());
		}
		// Advances after every successful response, even an empty one. Non-success responses and
		// onFailure do not advance, so the next load asks for the same page again.
		if (response.isSuccess()) {
			panel.page++;
		}
	}
}
