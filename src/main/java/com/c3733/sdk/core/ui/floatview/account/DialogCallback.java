package com.c3733.sdk.core.ui.floatview.account;

import com.c3733.sdk.core.widget.dialog.BaseDialog;

/**
 * What follows BindPhoneDialog: onConfirm() once the phone is bound, onConfirm(dialog) when it is
 * closed without binding.
 */
public interface DialogCallback {

	void onConfirm();

	void onConfirm(BaseDialog dialog);

}
