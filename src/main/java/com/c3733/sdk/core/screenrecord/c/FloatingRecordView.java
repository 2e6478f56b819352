/*
 * Floating button, added to the activity window through WindowManager, that lets the player start
 * a timed screen recording, stop it, or close it. showFloatingView places it at the left edge and
 * registers a logout receiver, which onDetachedFromWindow unregisters. onTouchEvent handles both
 * dragging and clicks. A press that moves past the touch slop drags the window; a tap is tested
 * against the button's screen bounds. While not recording, the left 60 dp icon square starts a
 * RecordCountDownTimer and the ScreenRecordManager, and a 30 dp bottom-right square closes the
 * view. While recording, any tap on the button stops.
 */
package com.c3733.sdk.core.screenrecord.c;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.InputValidator;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.screenrecord.utils.ScreenRecordManager;
import com.c3733.sdk.core.view.BaseLinearView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.utils.LightBroadcastManager;

public final class FloatingRecordView extends BaseLinearView {

    /**
     * Screen size and orientation, refreshed by updateScreenSize at construction and at every
     * touch down; a square screen counts as landscape.
     */
    private int screenWidth;
    private int screenHeight;
    private boolean portrait;

    /**
     * Raw screen position of the last ACTION_DOWN, the origin for the touch-slop distance test.
     */
    private PointF downPoint;
    /**
     * Touch position inside the view at ACTION_DOWN, subtracted during drags so the grabbed point
     * stays under the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    /**
     * Gap between the finger-derived position and the clamped layout position on the movable axis,
     * measured at ACTION_DOWN and never negative; the other axis stays 0.
     */
    private float dragOffsetX;
    private float dragOffsetY;
    /**
     * Movement in pixels below which a press still counts as a tap.
     */
    private int touchSlop;

    private WindowManager windowManager;
    private ScreenRecordManager controller;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Set once a press has moved touchSlop pixels; after that, ACTION_UP no longer acts as a
     * click.
     */
    private boolean dragging;

    TextView startButton;

    private Drawable playIcon;
    private Drawable closeIcon;

    /**
     * Chooses what a tap does: true means any tap on the button stops the recording.
     */
    private boolean recording = false;
    private BroadcastReceiver logoutReceiver;
    private Activity activity;

    /**
     * Default is 30 s. A positive recordTime (seconds) overrides it, and multiplying by 1000L keeps the
     * product in long range.
     */
    long recordDuration = 30 * 1000;
    private CountDownTimer countDownTimer;

    public FloatingRecordView(Activity activity, ScreenRecordManager controller) {
        super(activity);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        this.controller = controller;
        windowManager = (WindowManager) getContext().getSystemService(Activity.WINDOW_SERVICE);
        // TYPE_APPLICATION ties the window to the activity, and FLAG_NOT_FOCUSABLE leaves key
        // input with the game window beneath.
        layoutParams = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                PixelFormat.RGBA_8888);
        // Top-left gravity makes x and y plain offsets from the screen corner, which the drag
        // arithmetic in onTouchEvent assumes.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = screenHeight / 2;
        this.activity = activity;
        updateScreenSize();

        // A recordTime of 0 or less keeps the 30 s default; for example, 45 gives 45000 ms and a
        // starting label of 00:45s.
        if (SdkSettings.getInstance().recordTime > 0) {
            recordDuration = SdkSettings.getInstance().recordTime * 1000L;
        }
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void buildViews(Context context) {
        LinearLayout mainL = new LinearLayout(getContext());
        mainL.setOrientation(LinearLayout.VERTICAL);
        int pr = scaleTo750(30);
        // Rounded background of 30 design units on all four corners, in translucent black.
        Drawable bg = DrawableFactory.roundedCornerShape(0x88000000, pr, pr, pr, pr);

        startButton = ViewFactory.createTextView2(context, "开始",
                0xFFFFFFFF, scaleTo750(28));
        playIcon = ResourceImages.getDrawable("icon_start_play");
        closeIcon = ResourceImages.getDrawable("icon_start_record_x");
        // The 60 dp play-icon bound matches the 60 dp start zone tested in onTouchEvent; the close
        // icon sits at the right end, next to the corner zone that closes the view.
        playIcon.setBounds(0, 0, AppInfo.dpToPx(60), AppInfo.dpToPx(60));
        closeIcon.setBounds(0, 0, AppInfo.dpToPx(20), AppInfo.dpToPx(20));
        startButton.setCompoundDrawables(
                playIcon, null, closeIcon, null);
        LinearLayout.LayoutParams startParams = new LinearLayout.LayoutParams(
                scaleTo750(200), scaleTo750(60));
        startButton.setLayoutParams(startParams);
        startButton.setBackgroundDrawable(bg);
        startButton.setPadding(0, 0, scaleTo750(10), 0);
        mainL.addView(startButton);

        this.addView(mainL);
    }

    /**
     * Ends the session: removes the window, calls finishRecording on the controller when there is
     * one, and cancels the timer; stopRecording is the counterpart that calls stopRecording
     * instead.
     */
    public final void closeView() {
        windowManager.removeView(this);
        if (controller != null) {
            controller.finishRecording();
        }
        recording = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void initData(Context context) {

    }

    /**
     * Detaches without touching the recording; the exception from removing a view that is not
     * attached is swallowed, so repeated calls are harmless.
     */
    public final void removeFromWindow() {
        if (windowManager != null) {
            try {
                windowManager.removeView(this);
            } catch (Exception ignored) {}
        }
    }

    public final void showFloatingView() {
        // Removing first lets this be called while already shown, since WindowManager rejects
        // adding the same view twice.
        try {
            windowManager.removeView(this);
        } catch (Exception ignored) { }

        // Each show resets the view to the left edge, halfway down the screen height last
        // measured.
        layoutParams.x = 0;
        layoutParams.y = screenHeight / 2;
        windowManager.addView(this, layoutParams);

        // A new logout receiver is made on each show and released in onDetachedFromWindow.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.logout");
        logoutReceiver = new LogoutReceiver(this);
        LightBroadcastManager.getInstance().registerReceiver(logoutReceiver, filter);
    }

    @Override
    public final void onClick(View v) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (logoutReceiver != null) {
            LightBroadcastManager.getInstance().unregisterReceiver(logoutReceiver);
            // Nulling the field keeps a later detach from unregistering the same receiver again.
            logoutReceiver = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the view keeps receiving MOVE and UP after DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Sizes are re-read here so that a rotation since the last touch is taken into
                // account.
                updateScreenSize();
                dragging = false;
                downPoint = new PointF(event.getRawX(), event.getRawY());
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                WindowManager.LayoutParams lParams = (WindowManager.LayoutParams) getLayoutParams();
                // Only the layout coordinate on the long axis is clamped into the screen. Example:
                // screenHeight 2000, view height 100, y 1000, and a press at raw y 1050 with local
                // y 40 give dragOffsetY 10. A move to raw y 1200 then sets y to 1200 - 40 - 10 =
                // 1150.
                if (portrait) {
                    dragOffsetX = 0;
                    lParams.y = InputValidator.clamp(lParams.y, 0, screenHeight - getHeight());
                    dragOffsetY = downPoint.y - touchOffsetY - lParams.y;
                    dragOffsetY = dragOffsetY < 0 ? 0 : dragOffsetY;
                } else {
                    lParams.x = InputValidator.clamp(lParams.x, 0, screenWidth - getWidth());
                    dragOffsetX = downPoint.x - touchOffsetX - lParams.x;
                    dragOffsetX = dragOffsetX < 0 ? 0 : dragOffsetX;
                    dragOffsetY = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Both coordinates follow the finger, and the drag offsets cancel the gap
                    // measured at DOWN so the view does not jump.
                    layoutParams.x = (int) (event.getRawX() - touchOffsetX - dragOffsetX);
                    layoutParams.y = (int) (event.getRawY() - touchOffsetY - dragOffsetY);
                    windowManager.updateViewLayout(this, layoutParams);
                } else {
                    PointF cp = new PointF(event.getRawX(), event.getRawY());
                    // Until the press has moved touchSlop pixels from downPoint it is still a
                    // candidate tap; for example, a slop of 16 and a 10 px wobble leave dragging
                    // false.
                    double dis = AppInfo.distance(downPoint, cp);
                    if (dis >= touchSlop) {
                        dragging = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    float cx = event.getRawX();
                    float cy = event.getRawY();
                    // getDrawingRect supplies the button's size, and its edges are shifted by the
                    // on-screen location to give screen bounds comparable with the raw
                    // coordinates.
                    Rect frame = new Rect();
                    startButton.getDrawingRect(frame);
                    int[] location = new int[2];
                    startButton.getLocationOnScreen(location);
                    frame.left = location[0];
                    frame.top = location[1];
                    frame.right += location[0];
                    frame.bottom += location[1];
                    if (frame.contains((int) cx, (int) cy)) {
                        if (recording) {
                            stopRecording();
                        } else {
                            // the left icon area starts recording
                            Rect bFrame = new Rect();
                            // The start zone is the 60 dp square at the button's top-left, the
                            // same size given to playIcon.
                            int[] sLocation = new int[2];
                            startButton.getLocationOnScreen(sLocation);
                            bFrame.left = sLocation[0];
                            bFrame.top = sLocation[1];
                            bFrame.right = AppInfo.dpToPx(60) + sLocation[0];
                            bFrame.bottom = AppInfo.dpToPx(60) + sLocation[1];

                            if (bFrame.contains((int) cx, (int) cy)) {
                                // Ticks every second over recordDuration; the label starts at the
                                // full length, so 30000 ms shows 00:30s.
                                countDownTimer = new RecordCountDownTimer(this, recordDuration, 1000);
                                countDownTimer.start();

                                startButton.setText(String.format("00:%ds",
                                        recordDuration / 1000));
                                // The stop icon replaces both compound drawables, so the close
                                // icon disappears while recording.
                                Drawable pIcon = ResourceImages.getDrawable("icon_stop_play");
                                pIcon.setBounds(0, 0, AppInfo.dpToPx(60), AppInfo.dpToPx(60));
                                startButton.setCompoundDrawables(
                                        pIcon, null, null, null);
                                controller.startRecording();
                                recording = true;
                            } else {
                                // the bottom-right corner closes the view
                                Rect cFrame = new Rect();
                                startButton.getDrawingRect(cFrame);
                                int[] cLocation = new int[2];
                                startButton.getLocationOnScreen(cLocation);
                                // The close zone is the 30 dp square ending at the button's
                                // bottom-right corner. For example, a 400 x 120 px button at (0,
                                // 1000), with 30 dp = 90 px, accepts x 310 to 399 and y 1030 to
                                // 1119.
                                cFrame.left = cLocation[0] + cFrame.right - AppInfo.dpToPx(30);
                                cFrame.top = cLocation[1] + cFrame.bottom - AppInfo.dpToPx(30);
                                cFrame.right = cLocation[0] + cFrame.right;
                                cFrame.bottom = cLocation[1] + cFrame.bottom;
                                // Taps elsewhere on the button, between the two zones, do nothing.
                                if (cFrame.contains((int) cx, (int) cy)) {
                                    closeView();
                                }
                            }
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Measures the SDK's current activity rather than the one passed to the constructor; width
     * smaller than height counts as portrait.
     */
    private void updateScreenSize() {
        screenWidth = AppInfo.getScreenWidth((Activity) GameSDK.defaultSDK().getActivityContext());
        screenHeight = AppInfo.getScreenHeight((Activity) GameSDK.defaultSDK().getActivityContext());
        portrait = screenWidth < screenHeight;
    }

    /**
     * Removes the window, ends the recording through controller.stopRecording, and cancels the
     * timer so no further ticks arrive.
     */
    final void stopRecording() {
        windowManager.removeView(this);
        controller.stopRecording();
        recording = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
