/*
 * Moves request results onto the main thread: each dispatch method wraps its data in a runnable
 * and posts it to a Handler on the main looper, which later calls the matching callback method.
 * With no callback every dispatch does nothing.
 */
package com.c3733.sdk.core.api;

import android.os.Handler;
import android.os.Looper;

import com.c3733.sdk.core.helper.SdkLog;

public final class ResponseHandler extends Handler {
	
	ResponseCallback callback;

	public ResponseHandler(ResponseCallback callback) {
		super(Looper.getMainLooper());
		this.callback = callback;
	}
	
	public final synchronized void dispatchFailure(int code, String msg) {
		if (callback == null)
			return;
		post(new FailureRunnable(this, code, msg));
	}
	
	public final synchronized void dispatchSuccess(ApiResponse response) {
        SdkLog.debug("request success");
		if (callback == null)
			return;
		post(new SuccessRunnable(this, response));
	}

	public final void dispatchConnected(String ip) {
		if (callback == null)
			return;
		post(new ConnectedRunnable(this, ip));
	}

	public final synchronized void dispatchResult(String result) {
		if (callback == null)
			return;
		post(new ResultRunnable(this, result));
	}
}
