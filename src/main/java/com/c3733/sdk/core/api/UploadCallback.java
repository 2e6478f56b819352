/*
 * Receives the outcome of a FileUploadThread upload.
 */
package com.c3733.sdk.core.api;

public interface UploadCallback
{
	/**
	 * Gets the full reply text when its code is 1.
	 */
	void onSuccess(String result);

	void onError(String msg);
}
