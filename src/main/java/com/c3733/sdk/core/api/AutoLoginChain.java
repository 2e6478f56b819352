package com.c3733.sdk.core.api;

/**
 * Logs the stored account in again, then retries the request or notifies the callback.
 */
public final class AutoLoginChain {
	PostRequest request;
	ResponseHandler handler;
	RequestCallback callback;
	
	public AutoLoginChain(PostRequest request, ResponseHandler handler) {
		// Keeps its own PostRequest built from the given one. Params set on the retry go to that
		// copy.
		this.request = request == null ? null : new PostRequest(request);
		this.handler = handler;
	}
	
	public final AutoLoginChain withCallback(RequestCallback callback) {
		this.callback = callback;
		return this;
	}
	
	/**
	 * Runs init first; AutoLoginCallback then logs in and retries.
	 */
	public final void start() {
		SdkRequests.init(new AutoLoginCallback(this));
	}
}
