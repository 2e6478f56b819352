package com.c3733.sdk.core.widget;

import android.view.View;
import android.widget.AbsListView;

/**
 * A tap on the footer asks for more under the same rule as stopping at the bottom.
 */
final class FooterClickListener implements View.OnClickListener {

    private LoadMoreListView listView;

    FooterClickListener(LoadMoreListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        listView.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
