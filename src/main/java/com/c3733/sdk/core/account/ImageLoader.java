package com.c3733.sdk.core.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.c3733.sdk.core.helper.FileUtils;
import com.c3733.sdk.core.helper.SdkLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs into ImageViews off the main thread, keeping recent ones in memory. The
 * view's tag holds the URL it waits for, so a recycled view never gets an older image.
 */
public final class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** Told on the main thread once the image is in the view; bitmap is null when it failed. */
    public interface LoadListener {
        void onLoaded(ImageView view, Bitmap bitmap);
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(ImageView view, String url) {
        load(view, url, null);
    }

    public void load(final ImageView view, final String url, final LoadListener listener) {
        view.setTag(url);
        if (TextUtils.isEmpty(url)) {
            if (listener != null) listener.onLoaded(view, null);
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            show(view, url, cached, listener);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap != null) cache.put(url, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(view, url, bitmap, listener);
                    }
                });
            }
        });
    }

    private void show(ImageView view, String url, Bitmap bitmap, LoadListener listener) {
        if (!url.equals(view.getTag())) return;
        if (bitmap != null) view.setImageBitmap(bitmap);
        if (listener != null) listener.onLoaded(view, bitmap);
    }

    private static Bitmap download(String url) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            in = conn.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            SdkLog.error(e);
            return null;
        } finally {
            FileUtils.closeQuietly(in);
            if (conn != null) conn.disconnect();
        }
    }
}
