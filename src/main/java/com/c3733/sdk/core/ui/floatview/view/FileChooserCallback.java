/*
 * Passes a file-chooser result on to two WebView-style ValueCallbacks, one that takes a single Uri
 * and one that takes a Uri array. Each callback that is not null receives the outcome, whether the
 * choice was made or cancelled.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.c3733.sdk.core.FileChooserListener;

public final class FileChooserCallback
    implements FileChooserListener {

    private ValueCallback singleCallback;
    private ValueCallback multipleCallback;

    public FileChooserCallback(ValueCallback singleCallback, ValueCallback multipleCallback) {
        this.singleCallback = singleCallback;
        this.multipleCallback = multipleCallback;
    }
    
    @Override
    public void onCancel() {
        if (singleCallback != null) {
            singleCallback.onReceiveValue(null);
        }
        if (multipleCallback != null) {
            // On cancel the array callback gets an empty array and the single callback gets null,
            // so both still receive a reply.
            multipleCallback.onReceiveValue(new Uri[]{});
        }
    }

    @Override
    public void onResult(Uri uri) {
        if (singleCallback != null) {
            singleCallback.onReceiveValue(uri);
        }
        if (multipleCallback != null) {
            // A single chosen Uri is wrapped in a one-element array for the multiple-selection
            // callback.
            multipleCallback.onReceiveValue(new Uri[]{ uri });
        }
    }

}
