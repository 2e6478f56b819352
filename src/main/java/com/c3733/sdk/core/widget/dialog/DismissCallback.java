package com.c3733.sdk.core.widget.dialog;

/** 关闭弹窗回调 */
public interface DismissCallback {
	/** 关闭事件 */
	void onDismissed();
}
