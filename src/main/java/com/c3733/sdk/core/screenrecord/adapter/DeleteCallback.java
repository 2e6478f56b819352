/*
 * Handles the server reply to a video delete request sent by the confirm listener: on success the
 * row's item is removed from the list adapter, otherwise a toast shows the failure message.
 */
package com.c3733.sdk.core.screenrecord.adapter;

import android.text.TextUtils;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;

final class DeleteCallback extends ResponseCallback {

  private DeleteConfirmListener listener;

  DeleteCallback(DeleteConfirmListener l) {
    listener = l;
  }

  @Override public final void onFailure(int reason, String reasonMsg) {
    super.onFailure(reason, reasonMsg);
    SdkHelper.showToast(reasonMsg);
  }

  @Override public final void onSuccess(ApiResponse response) {
    if (response.isSuccess()) {
      listener.view.adapter.remove(listener.view.item);
    }
    else {
      String msg = response.getMsg();
      // Empty server messages are skipped so no blank toast appears.
      if (!TextUtils.isEmpty(msg)) {
        SdkHelper.showToast(msg);
      }
    }
  }
}
