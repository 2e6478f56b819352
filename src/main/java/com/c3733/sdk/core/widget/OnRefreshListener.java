package com.c3733.sdk.core.widget;

import android.view.View;

/**
 * Tap on a row's arrow; id is the row's item id.
 */
public interface OnRefreshListener {

    void refresh(View view, int id);
}
