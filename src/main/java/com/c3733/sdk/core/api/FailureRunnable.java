package com.c3733.sdk.core.api;

/**
 * Runs on the main looper.
 */
final class FailureRunnable implements Runnable {
	private ResponseHandler handler;
	private int code;
	private String msg;

	FailureRunnable(ResponseHandler handler, int code, String msg) {
		this.handler = handler;
		this.code = code;
		this.msg = msg;
	}

	@Override
	public final void run() {
		handler.callback.onFailure(code, msg);
	}
}
