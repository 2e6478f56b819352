/*
 * Lets the user set a nickname. The input is prefilled from the session, isValid sends a change
 * request when the name is not blank, and NicknameCallback gets the reply. refreshAccount exposes
 * the inherited account refresh to that package-level callback.
 */
package com.c3733.sdk.core.ui.floatview.account;

import static com.c3733.sdk.core.helper.AppInfo.scale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.model.UserSession;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.dialog.ConfirmDialog;

@SuppressLint("ResourceAsColor")
public final class NicknameDialog extends ConfirmDialog {
	
    private EditText nameInput;

	public NicknameDialog(Context context) {
		super(context);
		String nickname = UserSession.getInstance().nickname;
		if (!SdkHelper.isBlank(nickname)) {
			// nameInput is set by createContentView, so the base constructor must already have
			// built the content.
			nameInput.setText(nickname);
			// With the old nickname selected, typing replaces it instead of adding to it.
			nameInput.selectAll();
		}
	}

	void refreshAccount() {
		notifyAccountRefresh();
	}

	@Override
	public final View createContentView(Context context) {
		nameInput = ViewFactory.createEditText(context, "请输入昵称", 0xFFD6D6D6, 0xFFD6D6D6, scale(10));
		return nameInput;
	}

	@Override
	public final String getTitle() {
		return "设置昵称";
	}

	/**
	 * The request is sent only when the name is not blank. Either way false is returned, so
	 * the dialog stays open here.
	 */
	@Override
	public final boolean isValid() {
		if (isTextBlank(nameInput)) {
			showToast("请输入昵称");
			
		} else {
			DialogHelper.showDefault();
			SdkRequests.changeNickname(textOf(nameInput), new NicknameCallback(this));
		}
		
		return false;
	}
}
