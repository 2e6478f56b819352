package com.c3733.sdk.core.widget;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that takes the height of all its rows, for use inside another scrolling list.
 */
public final class PlainListView extends ListView {

    public PlainListView(Context context) {
        super(context);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
