/*
 * Singleton that records the screen to an MP4 through MediaProjection. init() must run first: it
 * turns the projection grant into a MediaProjection, stores the screen size and the offered
 * encoders, and shows a floating record button. startRecording() picks an encoder and a size,
 * creates or resizes a virtual display, and starts a ScreenRecorderEngine with a RecordCallback
 * holding this manager and the output file. stopRecording() and finishRecording() end a recording,
 * and release() tears down the button, display, encoder and projection.
 */
package com.c3733.sdk.core.screenrecord.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodecInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.text.TextUtils;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.screenrecord.c.FloatingRecordView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@TargetApi(24)
public class ScreenRecordManager {

    private static volatile ScreenRecordManager instance;

    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private int screenWidth;
    private int screenHeight;
    private ScreenRecorderEngine encoder;
    private MediaCodecInfo[] codecInfos;

    private FloatingRecordView recordButton;
    /**
     * Package-private so RecordEndTask can build the preview from it; release() sets it to null.
     */
    Activity activity;

    private ScreenRecordManager() {}

    /**
     * Double-checked locking; instance is volatile so a second thread never sees a half-built
     * object.
     */
    public static ScreenRecordManager getInstance() {
        if (instance == null) {
            synchronized (ScreenRecordManager.class) {
                if (instance == null) {
                    instance = new ScreenRecordManager();
                }
            }
        }
        return instance;
    }

    Handler handler = new Handler();

    public final ScreenRecordManager init(int resultCode, Intent data, MediaCodecInfo[] encoders) {
        this.activity = (Activity) GameSDK.defaultSDK().getActivityContext();
        this.screenWidth = AppInfo.getScreenWidth(this.activity);
        this.screenHeight = AppInfo.getScreenHeight(this.activity);
        this.codecInfos = encoders;
        this.mediaProjection = ((MediaProjectionManager) this.activity.getSystemService("media_projection")).getMediaProjection(resultCode, data);
        // The handler was created with the looper of the thread that first built the manager, so
        // projection callbacks arrive on that thread.
        this.mediaProjection.registerCallback(new ProjectionStopCallback(this), this.handler);
        // The button is created only once; after release() nulls it, the next init() shows a new
        // one.
        if (this.recordButton == null) {
            this.recordButton = new FloatingRecordView(this.activity, this);
            this.recordButton.showFloatingView();
        }
        return this;
    }

    public final void startRecording() {
        String codecName;
        VideoConfig videoConfig;
        if (this.codecInfos.length > 0) {
            // Prefer an H.264 encoder, otherwise fall back to the first one
            MediaCodecInfo[] encoders = this.codecInfos;
            int length = encoders.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    codecName = null;
                    break;
                }
                MediaCodecInfo mediaCodecInfo = encoders[i];
                if (mediaCodecInfo.getName().contains("h264")) {
                    codecName = mediaCodecInfo.getName();
                    break;
                }
                i++;
            }
            // Reached when no encoder name contains h264. An empty encoder array skips all of this
            // and leaves codecName null, which ends in the failure toast below.
            if (TextUtils.isEmpty(codecName)) {
                codecName = this.codecInfos[0].getName();
            }
        } else {
            codecName = null;
        }
        if (codecName == null) {
            videoConfig = null;
        } else {
            int landscape;
            if (this.screenWidth > this.screenHeight) {
                landscape = 1;
            } else {
                landscape = 0;
            }
            // The long side is capped at 1920 and the short side at 1080, depending on
            // orientation. For example, a 2400x1080 landscape screen gives 1920x1080, and a
            // 1080x2340 portrait screen gives 1080x1920.
            int width = Math.min(this.screenWidth, landscape != 0 ? 1920 : 1080);
            int height = Math.min(this.screenHeight, landscape == 0 ? 1920 : 1080);
            // The encoder needs even dimensions
            if ((width & 1) == 1) {
                // For example, a 721x1281 screen becomes 720x1280.
                width--;
            }
            if ((height & 1) == 1) {
                height--;
            }
            videoConfig = new VideoConfig(width, height, width * height, 30, 10, codecName, "video/avc", CodecProfileHelper.toProfileLevel("Default"));
        }
        if (videoConfig == null) {
            // Shown when no encoder was available.
            SdkHelper.showToast("\u5f55\u5c4f\u521d\u59cb\u5316\u5931\u8d25");
            return;
        }
        // Output goes under the app cache dir, named with a yyyyMMdd-HHmmss timestamp and the
        // size, e.g. Screenshots-<timestamp>-1920x1080.mp4.
        File dir = new File(this.activity.getCacheDir(), "Screenshots");
        if (dir.exists() || dir.mkdirs()) {
            File outputFile = new File(dir, "Screenshots-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + "-" + videoConfig.width + "x" + videoConfig.height + ".mp4");
            // The display is reused across recordings and resized only when its current size
            // differs from the new config. After release() drops it, the next recording creates
            // one from the projection of the new init().
            if (this.virtualDisplay == null) {
                this.virtualDisplay = this.mediaProjection.createVirtualDisplay("ScreenRecorder-display0", videoConfig.width, videoConfig.height, 1, 1, null, null, null);
            } else {
                Point point = new Point();
                this.virtualDisplay.getDisplay().getSize(point);
                if (!(point.x == videoConfig.width && point.y == videoConfig.height)) {
                    this.virtualDisplay.resize(videoConfig.width, videoConfig.height, 1);
                }
            }
            this.encoder = new ScreenRecorderEngine(videoConfig, this.virtualDisplay, outputFile.getAbsolutePath());
            this.encoder.setCallback(new RecordCallback(this, outputFile));
            if (this.encoder != null) {
                this.encoder.start();
                return;
            }
            return;
        }
        // Reached only when the directory neither exists nor can be created.
        SdkHelper.showToast("\u521b\u5efa\u6587\u4ef6\u5939\u5931\u8d25");
    }

    public final void stopRecording() {
        if (this.encoder != null) {
            // The engine's callback stays attached, unlike in finishRecording(), and the manager
            // itself is not released.
            this.encoder.quit();
            this.encoder = null;
        }
    }

    public final void finishRecording() {
        if (this.encoder != null) {
            // Detaching the callback first leaves no RecordCallback on the engine when release()
            // quits it.
            this.encoder.setCallback(null);
        }
        release();
    }

    /**
     * Every step checks for null, so a second call only clears activity again.
     */
    public final void release() {
        if (this.recordButton != null) {
            this.recordButton.removeFromWindow();
            this.recordButton = null;
        }
        if (this.virtualDisplay != null) {
            this.virtualDisplay = null;
        }
        this.activity = null;
        if (this.encoder != null) {
            this.encoder.quit();
            this.encoder = null;
        }
        if (this.mediaProjection != null) {
            this.mediaProjection.stop();
            this.mediaProjection = null;
        }
    }

    public final void launchRecordActivity() {
        // Starts ScreenRecordActivity only while no floating button exists, that is before init()
        // or after release().
        if (this.recordButton == null) {
            ChannelHelper.startActivity(GameSDK.defaultSDK().getActivityContext(), ScreenRecordActivity.class);
        }
    }
}
