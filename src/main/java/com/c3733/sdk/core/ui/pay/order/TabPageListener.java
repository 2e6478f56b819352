package com.c3733.sdk.core.ui.pay.order;

/**
 * Told by PayTabsView when a record page starts and ends loading.
 */
public interface TabPageListener {

	void showLoading();

	void hideLoading();
}
