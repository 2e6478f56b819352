package com.c3733.sdk.core.screenrecord.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.c3733.sdk.core.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the player for screen capture; once granted, hands the grant and the device's H.264
 * encoders to ScreenRecordManager, which shows the record button.
 */
@TargetApi(24)
public class ScreenRecordActivity extends BaseActivity {

    private static final int REQUEST_CAPTURE = 0x1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MediaProjectionManager manager = (MediaProjectionManager) getActivity().getSystemService("media_projection");
        getActivity().startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK) {
            ScreenRecordManager.getInstance().init(resultCode, data, findEncoders("video/avc"));
        }
        finish();
    }

    private static MediaCodecInfo[] findEncoders(String mimeType) {
        List<MediaCodecInfo> infos = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    infos.add(info);
                    break;
                }
            }
        }
        return infos.toArray(new MediaCodecInfo[0]);
    }
}
