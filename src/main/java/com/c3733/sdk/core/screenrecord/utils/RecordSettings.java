/*
 * Turns a server response into a hidden flag and a list of CouponInfo entries, and offers a helper
 * that grabs a video frame and scales it to a given size.
 */
package com.c3733.sdk.core.screenrecord.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.CouponInfo;
import com.c3733.sdk.core.helper.SdkLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RecordSettings {
    public boolean hidden;
    public List items;

    public RecordSettings(ApiResponse response) {
        boolean hidden = true;
        if (response != null) {
            // hidden ends up true only when hide_cwk is 1; any other value gives false. With a
            // null response nothing is assigned, so hidden stays false and items stays null.
            if (response.getInt("hide_cwk") != 1) {
                hidden = false;
            }
            this.hidden = hidden;
            this.items = new ArrayList();
            // A parse error is logged, and items keeps the entries added before the failing index.
            try {
                JSONArray json = response.getJsonArray("list");
                if (json != null) {
                    int length = json.length();
                    int i = 0;
                    while (i < length) {
                        this.items.add(new CouponInfo(json.getJSONObject(i)));
                        i++;
                    }
                }
            } catch (Exception e) {
                SdkLog.error(e);
            }
        }
    }

    public static Bitmap createThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = null;
        try {
            // Kind 1 is MINI_KIND. Option 2 is OPTIONS_RECYCLE_INPUT, so the full-size frame is
            // recycled once the cropped copy exists. Any exception gives null.
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
            if (bitmap != null) {
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, 2);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }
}
