package com.c3733.sdk.core.widget;

/**
 * The list was scrolled to its end and asks for the next page.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
