/*
 * Handles the coupon request result for CouponListView; both paths clear the loading flag and stop
 * the spinner. On success the list contents are replaced and the entry view's visibility is
 * decided. On failure the list is hidden and the error message is shown above the retry prompt.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.text.TextUtils;
import android.view.View;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.screenrecord.utils.RecordSettings;

final class CouponLoadCallback extends ResponseCallback {

	private CouponListView owner;

	CouponLoadCallback(CouponListView couponListView) {
		super();
		this.owner = couponListView;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		owner.loading = false;
		owner.loadingView.setVisibility(View.INVISIBLE);
		owner.loadingView.stop();
		owner.listView.onLoadComplete();

		// The list is cleared before refilling, so a missing or empty item list in the response
		// leaves it empty rather than stale.
		owner.items.clear();
		RecordSettings mCouponData = new RecordSettings(response);
		if (mCouponData.items != null && !mCouponData.items.isEmpty()) {
			owner.items.addAll(mCouponData.items);
		}
		owner.adapter.notifyDataSetChanged();

		owner.retryText.setVisibility(View.INVISIBLE);
		owner.listView.setVisibility(View.VISIBLE);
		// If that package is installed with a version code below 1154, the entry view is hidden
		// whatever the response says; otherwise the response's hidden flag decides. For example,
		// version 1153 hides it, and when the package is not installed the hidden flag decides.
		if (ClientInfo
				.isAppInstalled(GameSDK.defaultSDK().getContext(), "com.a3733.gamebox")
				&& DeviceUtil.getAppVersionCode(owner.getContext(), "com.a3733.gamebox") < 1154) {
			owner.errorView.setVisibility(View.GONE);
		} else {
			if (mCouponData.hidden) {
				owner.errorView.setVisibility(View.GONE);
			} else {
				owner.errorView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		owner.loading = false;
		if (!TextUtils.isEmpty(errorMessage)) {
			SdkHelper.showToast(errorMessage);
		}
		owner.loadingView.setVisibility(View.INVISIBLE);
		owner.loadingView.stop();
		owner.listView.onLoadComplete();
		owner.listView.setVisibility(View.INVISIBLE);
		owner.retryText.setVisibility(View.VISIBLE);
		// A message "X" gives "X", a line break and then the retry prompt; an empty or null
		// message gives only the prompt.
		owner.retryText.setText((TextUtils.isEmpty(errorMessage) ? "" : errorMessage + "\n") + "点击重试");
	}

}
