/*
 * Carries out float-menu actions: onMenuItemClick dispatches on the item's mode to host views,
 * external pages or dialogs. Mode 11 opens a confirmation whose answer comes back through
 * onConfirm or onCancel of this same object. Confirming either sends an exit message through
 * MessageManager or kills the process.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.os.Process;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.adapter.LogoutConfirmListener;
import com.c3733.sdk.core.data.ActivityHolder;
import com.c3733.sdk.core.model.UserSession;
import com.c3733.sdk.core.comment.GameCommentActivity;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.message.MessageManager;
import com.c3733.sdk.core.ui.floatview.account.ConfirmDialog;
import com.c3733.sdk.core.ui.floatview.account.ConfirmListener;
import com.c3733.sdk.core.ui.floatview.account.RealNameDialog;

import org.json.JSONException;
import org.json.JSONObject;

class MenuClickHandler implements LogoutConfirmListener, ConfirmListener {

	private FloatMenuView host;

	MenuClickHandler(FloatMenuView host) {
		this.host = host;
	}
	
	@Override
	public void onMenuItemClick(SdkHelper item) {
		// Modes not listed here fall through with no action.
		switch (item.mode) {
		case 1:
			host.showSmallAccountView();
			break;
		case 2:
			ClientInfo.openQqChat(host.getContext(), ActivityHolder.getInstance().getQqGroup());
			break;
		case 3:
			ChannelHelper.openActivity(host.getContext(), "com.a3733.gamebox.ui.fanli.FanliMainActivity");
			break;
		case 4:
			host.showStrategyView();
			break;
		case 5:
			// Status 1 and 2 only show a toast; any other status opens the real-name dialog, which
			// the user may cancel.
			switch (UserSession.getInstance().authStatus) {
			case 1:
				SdkHelper.showToast("审核中");
				break;
			case 2:
				SdkHelper.showToast("已实名认证");
				break;
			default:
				new RealNameDialog(host.getContext()).showCancelable();
				break;
			}
			break;
		case 6:
			host.exitGame();
			break;
		case 7:
			host.showCouponList();
			break;
		case 8:
			ChannelHelper.startActivity(GameSDK.defaultSDK().getActivityContext(), GameCommentActivity.class);
			break;
		case 9:
			ChannelHelper.openPage(host.getContext(), 11, "");
			break;
		case 10:
			host.showCouponPanel();
			break;
		case 11:
			new ConfirmDialog(host.getContext()).showTip("确认要退出游戏？", "退出", "取消", this);
			break;
		}
	}

	@Override
	public void onConfirm() {
		// When the environment check passes, a JSON message with msgType 3 and code 1001 is sent
		// instead, and the process is not killed here.
		if (SdkHelper.isEnvironmentMatch()) {
			try {
				JSONObject jobj = new JSONObject();
				jobj.put("msgType", 3);
				jobj.put("code", 1001);
				MessageManager.getInstance().sendMessage2(jobj.toString(), new SessionCallback(this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Kills the current process outright; no cleanup in this class runs first.
			Process.killProcess(Process.myPid());
		}
	}

	@Override
	public void onCancel() {
	}
	
}
