/*
 * Applies one page of the video list response to the dialog's shared state: it ends the list's
 * loading indicator, replaces or extends the dialog's videos list and hands the result to the
 * adapter. Listeners move the dialog's page counter before each request, so failures, error
 * replies and JSON errors move it back.
 */
package com.c3733.sdk.core.screenrecord.dialog;

import android.text.TextUtils;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.screenrecord.adapter.VideoItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class VideoListCallback extends ResponseCallback {

  private VideoListDialog dialog;

  VideoListCallback(VideoListDialog d) {
    dialog = d;
  }

  @Override public final void onFailure(int reason, String reasonMsg) {
    dialog.page--;
    dialog.listView.onLoadComplete();
    SdkHelper.showToast(reasonMsg);
  }

  @Override public final void onSuccess(ApiResponse response) {
    dialog.listView.onLoadComplete();
    // Page one means a first load or a refresh, so earlier items are dropped before the new ones
    // are appended.
    if (dialog.page == 1) {
      dialog.videos.clear();
    }
    if (response.isSuccess()) {
      try {
        JSONArray array;
        if ((array = response.getJsonArray("list")) != null) {
          int len = array.length();
          // An empty page turns off further load-more requests.
          if (len == 0) {
            dialog.listView.disableLoadMore();
          }
          // A new list is built and swapped in; for example, 20 kept items plus a page of 10 gives
          // a new list of 30 for the adapter.
          List data = new ArrayList();
          data.addAll(dialog.videos);
          for (int i = 0; i < len; i++) {
            data.add(new VideoItem(array.getJSONObject(i)));
          }
          dialog.videos = data;
          dialog.adapter.setItems(data);
        }
      } catch (JSONException e) {
        SdkLog.error(e);
        // Roll back so the same page is requested again
        dialog.page--;
      }
    }
    else {
      String msg = response.getMsg();
      if (!TextUtils.isEmpty(msg)) {
        SdkHelper.showToast(msg);
      }
      dialog.page--;
    }
  }
}
