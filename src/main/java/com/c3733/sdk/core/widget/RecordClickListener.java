/*
 * Callback RecordItemView uses to report a tapped row's NewsItem.
 */
package com.c3733.sdk.core.widget;

import com.c3733.sdk.core.helper.NewsItem;

public interface RecordClickListener {

    void onRecordClick(NewsItem item);
}
