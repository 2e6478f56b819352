/*
 * Opens the system image picker when the activity is created and passes the chosen Uri, or a
 * cancel, to a static listener set beforehand through setOnImageSelectListener, then finishes
 * itself. The listener is cleared after each result, so it must be set again before the next
 * launch.
 */
package com.c3733.sdk.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.helper.SdkLog;

public class SelectImageActivity extends BaseActivity {
    private static FileChooserListener listener;

    public static void setOnImageSelectListener(FileChooserListener select) {
        listener = select;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0xffffffff is -1, which is Activity.RESULT_OK.
        if (resultCode == 0xffffffff) {
            if (listener != null) {
                Uri uri = data.getData();
                listener.onResult(uri);
            }
        } else if (listener != null) {
            listener.onCancel();
        }
        getActivity().finish();
        listener = null;
    }

    protected void onCreate(Bundle arg0) {
        try {
            // Request code 1; the result comes back through onActivityResult.
            DeviceUtil.openImagePicker(getActivity(), 0x1);

        } catch (Exception e) {
            if (listener != null) {
                listener.onCancel();
            }

            SdkLog.error(e);
            SdkHelper.showToast("\u672a\u627e\u5230\u56fe\u5e93\u5e94\u7528");
            getActivity().finish();
        }
    }
}
