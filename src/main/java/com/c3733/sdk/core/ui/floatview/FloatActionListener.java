package com.c3733.sdk.core.ui.floatview;

/**
 * What CoreApi does with the float ball: build it, show it, remove it.
 */
public interface FloatActionListener {

	void createFloat();

	void showFloat();

	void destroyFloat();

}
