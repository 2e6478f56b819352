/*
 * Handles the server reply for one page of payment records of a single type. Each handled outcome
 * clears the PayTabsView loading flag, hides the listener's spinner and gives a result to the
 * first OrderListView whose type matches. On success that result is the parsed record list; after
 * a failure, a bad status or a parse error it is null. The result is appended if that list already
 * loaded a page, or set as its first page otherwise.
 */
package com.c3733.sdk.core.ui.pay.order;

import android.app.Activity;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.SdkLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class PayRecordCallback extends ResponseCallback {

	/*
	 * 成员变量
	 */
	private PayTabsView view;
	/**
	 * The type this request was made for; it picks the tab page, because both tabs share one view
	 * and one callback class.
	 */
	private int type;
	
	PayRecordCallback(PayTabsView tabsView, int type) {
		this.view = tabsView;
		this.type = type;
	}
	
	@Override
	public final void onFailure(int code, String e) {
		// Cleared first so a later tab switch may request again.
		view.loading = false;
		if (view.listener != null)
			// 加载结束
			view.listener.hideLoading();

		for (OrderListView olv : view.tabPages) {
			// Only the first matching page gets the result, and null there marks the load as
			// failed.
			if (type == olv.getType()) {
				if (olv.loaded)
					olv.appendPage(null);
				else
					olv.setFirstPage(null);
				break;
			}
		}
		
		SdkHelper.showToast("请求失败");
	}

	@Override
	public final void onSuccess(ApiResponse response) {
		// Casts the context to Activity. When the view is detached or its activity is finishing,
		// the reply is dropped without clearing loading or hiding the spinner.
		if (view.getParent() == null || view.getContext() == null || ((Activity) view.getContext()).isFinishing())
			return;

        // 加载结束
        view.loading = false;
		if (view.listener != null)
			view.listener.hideLoading();

		if (response.isSuccess()) {
			try {
				// A new list replaces records on each successful reply, and that same list is
				// passed to the page.
				view.records = new ArrayList<ChannelHelper>();
				// If the data is not a JSON array, this throws and the catch below hands null to
				// the page.
				JSONArray arr = new JSONArray(response.getData());
				for (int i = 0; i < arr.length(); i++) {
					JSONObject json = arr.getJSONObject(i);
					ChannelHelper h = new ChannelHelper();
					// Keys a to d hold order number, amount, pay time and pay way; optString
					// returns an empty string for a missing key.
					h.orderNo = json.optString("a");
					h.amount = json.optString("b");
					h.payTime = json.optString("c");
					h.payWay = json.optString("d");
					h.gameName = json.optString("game_name");
					view.records.add(h);
				}

				for (OrderListView olv : view.tabPages) {
					if (type == olv.getType()) {
						if (olv.loaded)
							olv.appendPage(view.records);
						else
							olv.setFirstPage(view.records);
						break;
					}
				}
			} catch (Exception e) {
				SdkLog.logException(e);
				
				for (OrderListView olv : view.tabPages) {
					if (type == olv.getType()) {
						if (olv.loaded)
							olv.appendPage(null);
						else
							olv.setFirstPage(null);
						break;
					}
				}
				
				SdkHelper.showToast("数据异常");
			}
		} else {
			for (OrderListView olv : view.tabPages) {
				if (type == olv.getType()) {
					if (olv.loaded)
						olv.appendPage(null);
					else
						olv.setFirstPage(null);
					break;
				}
			}
			
			// The server's own message is shown when the reply status is not success.
			SdkHelper.showToast(response.getMsg());
		}
	}

}
