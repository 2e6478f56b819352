package com.c3733.sdk.core.comment;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.c3733.sdk.core.helper.AppInfo;

/**
 * When the gap below the container falls to zero after being positive, this treats the keyboard as
 * closed and dismisses the dialog.
 */
final class CommentLayoutListener implements View.OnLayoutChangeListener {
    private CommentDialog dialog;

    CommentLayoutListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onLayoutChange(View v,
                                     int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect containerVisibleRect = new Rect();
        dialog.container.getGlobalVisibleRect(containerVisibleRect);
        // The cast requires the dialog's context to be an Activity.
        int screenHeight = AppInfo.getScreenHeight((Activity) dialog.getContext());
        int height = screenHeight - containerVisibleRect.bottom;
        if (height <= 0 && dialog.keyboardHeight > 0) {
            dialog.hostDialog.dismiss();
        }
        dialog.keyboardHeight = height;
    }
}
