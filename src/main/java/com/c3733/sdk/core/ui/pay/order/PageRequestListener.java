package com.c3733.sdk.core.ui.pay.order;

/**
 * Asked by an OrderListView for the next page of its order type.
 */
public interface PageRequestListener {

	void onPageRequest(int type, int page);
}
