/*
 * Handles the init reply for AutoLoginChain: failures go to the chain's callback, else its
 * handler; on success the stored account is logged in again through LoginChainCallback.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.model.Account;

final class AutoLoginCallback extends ResponseCallback {
	private AutoLoginChain chain;
	
	AutoLoginCallback(AutoLoginChain chain) {
		this.chain = chain;
	}
	
	@Override
	public final void onFailure(int code, String msg) {
		if (chain.callback != null)
			chain.callback.onFailure();
		else if (chain.handler != null)
			chain.handler.dispatchFailure(code, msg);
	}
	
	@Override
	public final void onSuccess(ApiResponse response) {
		Account account = CoreApi.getUserInfo();
		// With no stored account the login step is skipped and the chain goes straight on.
		if (account == null) {
			if (chain.callback != null) {
				chain.callback.onSuccess();
			} else if (chain.request != null) {
				chain.request.start();
			}
			return;
		}
		
		SdkRequests.login(account.nickname,
				account.password,
				new LoginChainCallback(chain, account));
	}
}
