/*
 * Callbacks bracketing a page's data load, for showing and hiding progress.
 */
package com.c3733.sdk.core.ui.floatview.view;

public interface PageListener {
	
	void onLoadStart();
	
	void onLoadEnd();
}
