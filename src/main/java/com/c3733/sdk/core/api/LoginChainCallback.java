/*
 * Handles the login reply in an AutoLoginChain: on success it saves the refreshed account through
 * CoreApi.loginSuccess, then notifies the chain's callback or retries the saved request with the
 * new session key. Failed replies and parse errors go to the callback, else to the handler.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.helper.SdkLog;

import org.json.JSONException;

final class LoginChainCallback extends ResponseCallback {
	private AutoLoginChain chain;
	private Account account;
	
	LoginChainCallback(AutoLoginChain chain, Account account) {
		this.chain = chain;
		this.account = account;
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
		// When the request being retried is itself a login call, the login reply is passed to the
		// handler as is and no account is saved.
		if (chain.request != null && chain.request.getUrl().endsWith("/login.php")) {
			if (chain.handler != null)
				chain.handler.dispatchSuccess(response);
		} else if (response.isSuccess()) {
			try {
				Account newAccount = new Account(response);
				// Credentials and binding data are kept from the stored account, not taken from
				// the reply.
				newAccount.nickname = account.nickname;
				newAccount.password = account.password;
				newAccount.binding = account.binding;
				newAccount.numericId = account.numericId;
				CoreApi.loginSuccess(newAccount);
				
				if (chain.callback != null) {
					chain.callback.onSuccess();
				} else if (chain.request != null) {
					// The retried request's parameters get the new session key before it starts
					// again.
					String param = SdkHelper.withToken(chain.request.getParams(),
							newAccount.sessionKey);
					chain.request.setParams(param);
					chain.request.start();
				}
			} catch (JSONException e) {
				SdkLog.logException(e);
				if (chain.callback != null)
					chain.callback.onFailure();
				else if (chain.handler != null)
					chain.handler.dispatchFailure(-1, "数据异常");
			}
		} else {
			if (chain.callback != null)
				chain.callback.onFailure();
			else if (chain.handler != null)
				chain.handler.dispatchFailure(-1, "请求失败");
		}
	}
}
