/*
 * Callback base with empty default hooks; onSuccess(String) wraps the raw text in an ApiResponse
 * and passes it on.
 */
package com.c3733.sdk.core.api;

public abstract class ResponseCallback {
	
	public void onSuccess(String response) {
		this.onSuccess(new ApiResponse(response));
	}
	
	public void onSuccess(ApiResponse response) {
		
	}
	
	public void onFailure(int code, String msg) {
		
	}

	public void onConnected(String ip) {

	}

}
