/*
 * Reports the icon dialog closing and, on hide, the check state.
 */
package com.c3733.sdk.core.ui.floatview.account;

public interface HideIconListener {

	void onClosed();

	void onCheckChanged(boolean checked);

}
