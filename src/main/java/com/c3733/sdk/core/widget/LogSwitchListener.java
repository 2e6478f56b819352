/*
 * Keeps the debug log setting in step with the panel's checkbox: each change is saved through
 * SdkSettings and applied at once to SdkLog.enabled.
 */
package com.c3733.sdk.core.widget;

import android.widget.CompoundButton;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.helper.SdkLog;

final class LogSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private DebugPanelView owner;

	LogSwitchListener(DebugPanelView dp) {
		owner = dp;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SdkSettings.setDebugShowLog(isChecked);
		SdkLog.enabled = isChecked;
	}
}
