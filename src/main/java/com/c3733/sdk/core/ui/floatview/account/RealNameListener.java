/*
 * Tells the caller whether real-name certification succeeded or was closed.
 */
package com.c3733.sdk.core.ui.floatview.account;

public interface RealNameListener {
	
	void onSuccess();

	void onCancel2();
}
