package com.c3733.sdk.core.ui.floatview;

import android.view.View;

/**
 * Touch events of the float ball and the tool ball, reported to FloatManager.
 */
public interface FloatViewListener {

	void onTouchDown(View view);

	void onMove(View view, int rawX, int rawY);

	void onMoveEnd(View view);

	void onRelease(View view);

	void onTap(View view);

	void onTipDismiss(View view);

	void onRelayout(View view);

}
