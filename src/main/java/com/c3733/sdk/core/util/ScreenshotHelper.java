package com.c3733.sdk.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import com.c3733.sdk.core.helper.SdkLog;

/**
 * Saves what a view shows to the gallery.
 */
public final class ScreenshotHelper {

    /**
     * Returns the gallery URI of the saved picture, or null when the view has no size or saving failed.
     */
    public static String save(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try {
            return MediaStore.Images.Media.insertImage(view.getContext().getContentResolver(), bitmap,
                    "account_" + System.currentTimeMillis(), null);
        } catch (Exception e) {
            SdkLog.error(e);
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
