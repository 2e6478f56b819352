/*
 * Response handler for a RecordPage server-list request: it ends the page's loading indicator,
 * appends the parsed list to the page's adapter on success, and shows the server message on
 * failure.
 */
package com.c3733.sdk.core.ui.floatview.view;

import java.util.List;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.InputValidator;
import com.c3733.sdk.core.helper.SdkLog;

import org.json.JSONArray;
import org.json.JSONException;

final class LoadRecordsCallback extends ResponseCallback {
	private RecordPage page;

	LoadRecordsCallback(RecordPage page) {
		this.page = page;
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		if (page.pageListener != null)
			page.pageListener.onLoadEnd();
		SdkHelper.showToast(msg);
		// Every path, including failure and parse errors, re-attaches the adapter so the list
		// shows whatever it already holds.
		page.listView.setAdapter(page.adapter);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		if (page.pageListener != null)
			page.pageListener.onLoadEnd();

		if (response.isSuccess()) {
			try {
				List infoList = InputValidator.parseList(new JSONArray(response.getData()));
				page.adapter.addServices(infoList);
				page.listView.setAdapter(page.adapter);
			} catch (JSONException e) {
				// A JSON parse error is only logged, and nothing is appended.
				SdkLog.log(e);
				page.listView.setAdapter(page.adapter);
			}
		} else {
			SdkHelper.showToast(response.getMsg());
			page.listView.setAdapter(page.adapter);
		}
	}
}
