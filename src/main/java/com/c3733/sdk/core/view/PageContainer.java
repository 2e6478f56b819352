package com.c3733.sdk.core.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the page a ViewStack shows, filling its own bounds.
 */
public class PageContainer extends FrameLayout {

    public PageContainer(Context context) {
        super(context);
    }
}
