/*
 * Ends the app once the offline report completes: success and failure alike run the base
 * ResponseCallback handling, finish the Activity and kill the current process, so the exit happens
 * whatever the server replies.
 */
package com.c3733.sdk.core.widget.dialog;

import android.app.Activity;
import android.os.Process;

import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;

final class ExitRequestCallback extends ResponseCallback {
	
	private Activity activity;
	private ExitDialog exitDialog;
	
	ExitRequestCallback(ExitDialog exitDialog, Activity activity) {
		this.exitDialog = exitDialog;
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int errorCode, String errorMessage) {
		super.onFailure(errorCode, errorMessage);
		// The Activity is finished before the process is killed.
		activity.finish();
		Process.killProcess(Process.myPid());
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		activity.finish();
		Process.killProcess(Process.myPid());
	}
	
}
