package com.c3733.sdk.core.api;

/**
 * Runs on the main looper.
 */
final class ConnectedRunnable implements Runnable {
	private ResponseHandler handler;
	private String ip;

	ConnectedRunnable(ResponseHandler handler, String ip) {
		this.handler = handler;
		this.ip = ip;
	}

	@Override
	public final void run() {
		handler.callback.onConnected(ip);
	}
}
