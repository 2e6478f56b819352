/*
 * Routes WebView file-input requests to SelectImageActivity. Each entry point registers a
 * FileChooserCallback as the activity's static image-select listener and then launches the
 * activity, so the picked image reaches the page through that callback. The listener must be set
 * before the launch.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.SelectImageActivity;
import com.c3733.sdk.core.helper.ChannelHelper;

/**
 * 选择本地图片的 WebChromeClient
 */
public class ChooseImageWebChromeClient extends WebChromeClient {

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		// Returning true tells the WebView the request is handled here, so the Uri[] callback then
		// has to be answered through FileChooserCallback.
		SelectImageActivity.setOnImageSelectListener(new FileChooserCallback(null, filePathCallback));
		ChannelHelper.startActivity(GameSDK.defaultSDK().getActivityContext(), SelectImageActivity.class);
		return true;
	}

	public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
		SelectImageActivity.setOnImageSelectListener(new FileChooserCallback(uploadFile, null));
		ChannelHelper.startActivity(GameSDK.defaultSDK().getActivityContext(), SelectImageActivity.class);
	}
}
