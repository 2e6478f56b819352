/*
 * Posted by ResponseHandler; when run on the main thread it hands the response to the handler's
 * callback onSuccess.
 */
package com.c3733.sdk.core.api;

final class SuccessRunnable implements Runnable {
	private ResponseHandler handler;
	private ApiResponse response;
	
	SuccessRunnable(ResponseHandler handler, ApiResponse response) {
		this.handler = handler;
		this.response = response;
	}
	
	@Override
	public final void run() {
		handler.callback.onSuccess(response);
	}
}
