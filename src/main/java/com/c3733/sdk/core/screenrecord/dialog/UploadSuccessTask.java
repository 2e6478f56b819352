/*
 * Parses the file-upload reply on the preview's handler after closing the loading dialog. When the
 * data object holds a non-empty video_url, it shows a loading dialog again and sends that URL in a
 * second request, answered by UploadResponseHandler. A null or absent data object, or an empty
 * URL, ends silently; malformed JSON or a missing video_url key throws JSONException, which is
 * only printed.
 */
package com.c3733.sdk.core.screenrecord.dialog;

import android.text.TextUtils;

import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadSuccessTask implements Runnable {

    private VideoUploadCallback callback;
    private String json;

    UploadSuccessTask(VideoUploadCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public final void run() {
        DialogHelper.dismissLoading();
        try {
            JSONObject root = new JSONObject(json);
            JSONObject obj = null;
            obj = root.isNull("data") ? null
                    : root.getJSONObject("data");
            if (obj != null) {
                String url = obj.getString("video_url");
                if (!TextUtils.isEmpty(url)) {
                    DialogHelper.showDefault();
                    SdkRequests.uploadXiaohaoVideo(url, new UploadResponseHandler(callback.owner));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
