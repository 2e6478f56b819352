package com.c3733.sdk.core.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.c3733.sdk.GameSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Images, text files and other files shipped on the classpath. Images are found by name under
 * /com/c3733/sdk/core/resource/images/ as PNG.
 */
public final class ResourceImages {
    private static final String IMAGE_DIR = "/com/c3733/sdk/core/resource/images/";

    public static Bitmap getBitmap(String name) {
        InputStream in = ResourceImages.class.getResourceAsStream(IMAGE_DIR + name + ".png");
        if (in == null) {
            SdkLog.warn("image not found: " + name);
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            FileUtils.closeQuietly(in);
        }
    }

    public static Drawable getDrawable(String name) {
        Bitmap bitmap = getBitmap(name);
        return bitmap == null ? null : new BitmapDrawable(GameSDK.defaultSDK().getContext().getResources(), bitmap);
    }

    /** The whole file as UTF-8 text, or null when there is no such file. */
    public static String readText(String path) {
        InputStream in = ResourceImages.class.getResourceAsStream(path);
        return in == null ? null : FileUtils.readStreamToString(in);
    }

    /** Copies a classpath file to destPath, replacing what is there; false when it failed. */
    public static boolean copyResource(String path, String destPath) {
        InputStream in = ResourceImages.class.getResourceAsStream(path);
        if (in == null) {
            SdkLog.warn("resource not found: " + path);
            return false;
        }
        FileOutputStream out = null;
        try {
            File dest = new File(destPath);
            dest.getParentFile().mkdirs();
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            SdkLog.error(e);
            return false;
        } finally {
            FileUtils.closeQuietly(in, out);
        }
    }
}
