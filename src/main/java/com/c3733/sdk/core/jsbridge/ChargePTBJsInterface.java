/*
 * Bridges the JavaScript of a ChargeView's web page to the SDK. Each UI action builds a fresh
 * Handler on the main Looper, so, unlike the other bridges, this one does not depend on which
 * thread created it. login() shows a re-login confirmation through ReLoginPromptTask, and close()
 * asks the ChargeView to close. getAuthInfo serialises a ClientInfo built from the SDK channel,
 * the uuid, the version and, when a user is logged in, the account token.
 */
package com.c3733.sdk.core.jsbridge;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AppInfo;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.ui.floatview.view.ChargeView;

public class ChargePTBJsInterface {
	ChargeView chargeView;

	public ChargePTBJsInterface(ChargeView chargeView) {
		this.chargeView = chargeView;
	}

	@JavascriptInterface
	public void login() {
		SdkLog.debug("BOX.login()");
		// Posted so the confirm dialog is built on the main thread rather than on the WebView
		// bridge thread.
		new Handler(Looper.getMainLooper()).post(new ReLoginPromptTask(this));
	}

	@JavascriptInterface
	public void close() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				chargeView.requestClose();
			}
		});
	}

	@JavascriptInterface
	public void close(boolean isFrom) {
		close();
	}

	@JavascriptInterface
	public int getFrom() {
		// Returns 3 as an int, whereas the other bridges return the string "3".
		return Integer.parseInt("3");
	}

	@JavascriptInterface
	public String getModel() {
		return Build.MODEL;
	}

	@JavascriptInterface
	public String getToken() {
		SdkLog.debug("BOX.getToken()");
		Account account = CoreApi.getUserInfo();
		return account == null ? "" : account.token;
	}

	@JavascriptInterface
	public String getAuthInfo() {
		SdkLog.debug("BOX.getAuthInfo()");
		ClientInfo clientInfo = new ClientInfo();
		clientInfo.setChannel(CoreApi.getSDKParam().channel);
		// Test mode is fixed to false here, while the other bridges report SdkLog.isTest.
		clientInfo.setTestMode(false);
		Account account = CoreApi.getUserInfo();
		// Without an account the token setter is skipped, and the token keeps whatever value
		// ClientInfo starts with.
		if (account != null) {
			clientInfo.setToken(account.token);
		}
		clientInfo.setUuid(SdkSettings.getUuid());
		clientInfo.setVersionCode(AppInfo.getInstance().versionCode);
		return clientInfo.toJson();
	}

	@JavascriptInterface
	public void goToGame(String url) {
		Context context = GameSDK.defaultSDK().getContext();
		if (context != null) {
			SdkLog.debug("goToGame", url);
			ChannelHelper.openGame(context, SdkSettings.getInstance().gameId, 0);
		}
	}

	@JavascriptInterface
	public void makeGold() {
		Context context = GameSDK.defaultSDK().getContext();
		ChannelHelper.openPage(context, 11, "");
	}

	@JavascriptInterface
	public void openInBrowser(String url) {
		SdkLog.debug("BOX.openInBrowser()");
		Context context = GameSDK.defaultSDK().getContext();
		ClientInfo.openUrl(context, url, null);
	}
}
