/*
 * Forwards a guide row's click to the adapter's FloatMenuView with the record's titleUrl and
 * className, and does nothing when that view is null.
 */
package com.c3733.sdk.core.adapter;

import com.c3733.sdk.core.helper.NewsItem;
import com.c3733.sdk.core.widget.RecordClickListener;

final class StrategyClickListener implements RecordClickListener {

    private StrategyAdapter adapter;

    StrategyClickListener(StrategyAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onRecordClick(NewsItem record) {

        // Checked on every click rather than at construction, so the current field value is used.
        if (adapter.listener != null) {

            adapter.listener.showPayView(record.titleUrl, record.className);
        }
    }
}
