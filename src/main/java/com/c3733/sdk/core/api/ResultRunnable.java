package com.c3733.sdk.core.api;

/**
 * Runs on the main looper with the raw reply body.
 */
final class ResultRunnable implements Runnable {
	private ResponseHandler handler;
	private String result;

	ResultRunnable(ResponseHandler handler, String result) {
		this.handler = handler;
		this.result = result;
	}

	@Override
	public final void run() {
		handler.callback.onSuccess(result);
	}
}
