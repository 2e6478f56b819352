package com.c3733.sdk.core;

import android.net.Uri;

/**
 * The picked image from SelectImageActivity, or a cancel.
 */
public interface FileChooserListener {
    void onResult(Uri uri);

    void onCancel();
}
