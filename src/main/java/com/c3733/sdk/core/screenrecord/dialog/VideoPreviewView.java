/*
 * Preview card for a finished recording, shown in a dialog: a thumbnail under a white veil with a
 * play button and a close button, and an upload button below. Upload sends the file with a
 * VideoUploadCallback, whose results are posted to handler. A success then sends the returned URL,
 * and once that is accepted PostUploadTask opens the video list, deletes the file and hides the
 * card. Closing asks for confirmation through PreviewActionListener. Hiding fades container out,
 * and PreviewAnimationListener tracks animating and dismisses dialog when the fade ends.
 */
package com.c3733.sdk.core.screenrecord.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.screenrecord.VideoPlayActivity;
import com.c3733.sdk.core.screenrecord.utils.RecordSettings;
import com.c3733.sdk.core.ui.floatview.account.ConfirmDialog;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public final class VideoPreviewView extends BaseRelativeView
        implements DialogInterface.OnKeyListener {

    /**
     * Created on the first show and reused afterwards; dismissed by PreviewAnimationListener at
     * the end of a hide.
     */
    com.c3733.sdk.core.widget.dialog.DialogHelper dialog;
    /**
     * Bound to the looper of the thread that builds the view; upload callbacks post here to run
     * their UI work on it.
     */
    Handler handler = new Handler();
    /**
     * True while the fade-out runs, so a repeated back press or close does not start a second
     * animation.
     */
    boolean animating = false;

    /**
     * Local recording file; it is uploaded, played, and deleted either on cancel or after the URL
     * request succeeds.
     */
    String videoPath;
    LinearLayout container;
    private RelativeLayout contentLayout;
    private ImageView thumbnail;
    private ImageView playButton;
    private ImageView closeButton;

    private TextView uploadButton;

    /**
     * Preview box size in pixels, swapped between landscape and portrait in buildViews.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Skips forwarding for the very first focus change; see onWindowFocusChanged.
     */
    private boolean firstFocus = true;

    private DialogInterface.OnDismissListener dismissListener
            = new PreviewDismissListener(this);

    public VideoPreviewView(Context context, String videoPath) {
        super(context);
        this.videoPath = videoPath;

        Bitmap bm = RecordSettings.createThumbnail(
                this.videoPath, viewWidth, viewHeight,
                MediaStore.Video.Thumbnails.MINI_KIND);
        // A null thumbnail leaves the image view empty, with only the veil and play button
        // showing.
        if (bm != null) {
            thumbnail.setImageBitmap(bm);
        }
    }

    final void uploadVideo() {
        final File srcFile = new File(videoPath);
        // The loading dialog shown here is dismissed later by UploadSuccessTask or
        // UploadErrorTask.
        DialogHelper.showDefaultMessage("上传中...", false);
        SdkRequests.uploadVideo(srcFile, new VideoUploadCallback(this));
    }

    final void hideWithAnimation() {
        // Does nothing while a fade is already running; the dialog itself is dismissed only when
        // the animation ends.
        if (!animating) {
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(SdkHelper.fadeOut());
            animationSet.setAnimationListener(new PreviewAnimationListener(this));
            container.startAnimation(animationSet);
        }
    }

    @Override
    protected void bindListeners() {
        uploadButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    @Override
    protected void buildViews(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(container, containerParams);

        contentLayout = new RelativeLayout(context);
        contentLayout.setId(contentLayout.hashCode());
        // In landscape the box is 500 x 320 design units, in portrait 320 x 500.
        viewWidth = getPixelWith750(landscape ? 500 : 320);
        viewHeight = getPixelWith750(landscape ? 320 : 500);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                viewWidth, viewHeight);
        contentParams.setMargins(
                getPixelWith750(15), getPixelWith750(15),
                getPixelWith750(15), getPixelWith750(25));
        container.addView(contentLayout, contentParams);

        thumbnail = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        thumbnail.setLayoutParams(params);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        contentLayout.addView(thumbnail);

        // A white veil with 0xCC alpha; added after the thumbnail, it is drawn over it, and the
        // play and close buttons added later sit above it.
        ImageView overlap = new ImageView(context);
        RelativeLayout.LayoutParams cmpParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        overlap.setLayoutParams(cmpParams);
        overlap.setScaleType(ImageView.ScaleType.CENTER_CROP);
        overlap.setBackgroundColor(0xCCFFFFFF);
        contentLayout.addView(overlap);

        playButton = new ImageView(context);
        int playWidth = getPixelWith750(91);
        RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(
                playWidth, playWidth);
        playParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playButton.setLayoutParams(playParams);
        playButton.setImageDrawable(ResourceImages.getDrawable("icon_play"));
        contentLayout.addView(playButton);

        closeButton = new ImageView(context);
        // A 66-unit touch target with 17 units of padding per side, leaving a 32-unit icon.
        int closeWidth = getPixelWith750(66);
        RelativeLayout.LayoutParams cParams = new RelativeLayout.LayoutParams(
                closeWidth, closeWidth);
        // Aligned to the top-right corner of the preview box.
        cParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setPadding(getPixelWith750(17), getPixelWith750(17),
                getPixelWith750(17), getPixelWith750(17));
        closeButton.setImageDrawable(ResourceImages.getDrawable("icon_close"));
        contentLayout.addView(closeButton, cParams);

        Drawable normal = DrawableFactory.pressableDrawable(0xFFFF6905, 0xFFFF4900);

        uploadButton = ViewFactory.createTextView2(
                context, "上传", 0xFFFFFFFF, getPixelWith750(30));
        LinearLayout.LayoutParams uParams = new LinearLayout.LayoutParams(
                getPixelWith750(220), getPixelWith750(70));
        uParams.gravity = Gravity.CENTER_HORIZONTAL;
        uploadButton.setBackgroundDrawable(normal);
        container.addView(uploadButton, uParams);
    }

    public final void show() {
        // Resets alpha in case it was changed earlier.
        container.setAlpha(1f);
        if (dialog == null) {
            // The dialog is built once with this view as its key listener, so back presses reach
            // onKey.
            dialog = new com.c3733.sdk.core.widget.dialog.DialogHelper(getContext(), false, this);
            dialog.setAnimationStyle(0);
        }
        dialog.show(this);
        dialog.setOnDismissListener(null);
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View v) {
        if (v == uploadButton) {
            // Upload is refused with a hint when there is no network, before any loading dialog
            // appears.
            if (!DeviceUtil.isNetworkAvailable(getContext())) {
                SdkHelper
                        .showHint("当前无网络连接，请检查网络设置");
                return;
            }
            uploadVideo();
        } else if (v == closeButton) {
            // Closing does not hide directly; the confirm dialog's listener either uploads, or
            // deletes the file and hides.
            String msg = "关闭后则无法上传当前视频，如需再次上传，请重新录制 ";
            new ConfirmDialog(GameSDK.defaultSDK().getActivityContext())
                    .showTip(msg, "上传", "关闭",
                            new PreviewActionListener(this));
        } else if (v == playButton) {
            Map<String, String> bundle = new HashMap<>();
            // The player activity receives the path under the key video_path.
            bundle.put("video_path", videoPath);
            ChannelHelper.startActivity(GameSDK.defaultSDK().getActivityContext(),
                    VideoPlayActivity.class, bundle);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-down half of a back press is handled and consumed; key-up and other keys go
        // on to the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            hideWithAnimation();
            return true;
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // After the first call, regaining focus is forwarded to the hosting context as an activity
        // focus gain; the context must be an Activity or the cast fails.
        if (!firstFocus && hasWindowFocus) {
            ((Activity) getContext()).onWindowFocusChanged(true);
        }
        firstFocus = false;
        super.onWindowFocusChanged(hasWindowFocus);
    }

}
