/*
 * A draggable floating icon that reports its positions to a FloatViewListener. On touch down it
 * only clamps its layout params. A touch that moves less than the system touch slop counts as a
 * click and opens a SpeedControlView. A drag sends clamped onMove positions, and on release a
 * ValueAnimator snaps the icon to the nearer edge through AnimXUpdateListener or
 * AnimYUpdateListener. In portrait the icon snaps left or right, in landscape top or bottom. Each
 * release schedules DockHandler one second later to tuck the icon half out of view, and the next
 * touch down cancels that.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.InputValidator;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.ui.floatview.FloatViewListener;
import com.c3733.sdk.core.ui.floatview.account.SpeedControlView;

/**
 * 悬浮按钮
 */
public final class FloatButtonView extends FrameLayout implements View.OnClickListener {

    /**
     * Message 1 is the dock request: scheduleDock posts it and ACTION_DOWN removes it, so the icon
     * docks only after a second without a new touch.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new DockHandler(this);

    /**
     * The offset is the raw touch minus the local touch minus the layout position, and it is later
     * subtracted from raw positions. Example: rawY 600, localY 30, lp.y 500 give 70, so a later
     * rawY of 800 maps to top 700.
     */
    private float touchOffsetX, touchOffsetY;
    private float downRawOffsetX, downRawOffsetY;
    private PointF touchDownPoint;
    private boolean dragged;

    /**
     * Edge length of the icon in pixels; the clamps subtract it so the whole icon stays on screen.
     */
    int size = AppInfo.dpToPx(90);
    ValueAnimator slideAnimator;
    FloatViewListener listener;
    int screenWidth, screenHeight;
    /**
     * True when width is less than height; it picks the axis that snaps and docks.
     */
    boolean isPortrait;
    ImageView icon;
    private SpeedControlView toolWindow;

    public FloatButtonView(Context context) {
        super(context);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        icon.setImageBitmap(ResourceImages.getBitmap("icon_float_tool"));
        addView(icon, new FrameLayout.LayoutParams(size, size));
        setOnClickListener(this);
        touchDownPoint = new PointF();
        updateScreenSize();
    }

    void resetIconTranslation() {
        icon.setTranslationX(0);
        icon.setTranslationY(0);
    }

    void updateScreenSize() {
        // The SDK's activity context is cast to Activity; this runs on creation, on each touch
        // down, after a drag and before each dock.
        screenWidth = AppInfo.getScreenWidth((Activity) GameSDK.defaultSDK().getActivityContext());
        screenHeight = AppInfo.getScreenHeight((Activity) GameSDK.defaultSDK().getActivityContext());
        isPortrait = screenWidth < screenHeight;
    }

    public int getSize() {
        return size;
    }

    public void setListener(FloatViewListener listener) {
        this.listener = listener;
    }

    public void scheduleDock() {
        handler.sendEmptyMessageDelayed(1, 1000L);
    }

    @Override
    public void onClick(View v) {
        // The tool window is created on the first click and reused after that.
        if (toolWindow == null) {
            toolWindow = new SpeedControlView(getContext());
        }
        toolWindow.show();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Lets the listener relayout the button before the superclass handles the change.
        if (listener != null) {
            listener.onRelayout(this);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent evt) {
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateScreenSize();
                dragged = false;
                touchDownPoint.x = evt.getRawX();
                touchDownPoint.y = evt.getRawY();
                downRawOffsetX = evt.getX();
                downRawOffsetY = evt.getY();
                // Drops a pending dock and stops any running animation, so the drag starts from a
                // still icon.
                handler.removeMessages(1);
                if (slideAnimator != null) {
                    slideAnimator.cancel();
                }
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
                // In portrait only x snaps, so the x offset is zero and y is clamped into [0,
                // screenHeight - size]; the landscape branch swaps the axes.
                if (isPortrait) {
                    touchOffsetX = 0;
                    lp.y = InputValidator.clamp(lp.y, 0, screenHeight - size);
                    touchOffsetY = touchDownPoint.y - downRawOffsetY - lp.y;
                    // A negative offset is floored at zero.
                    touchOffsetY = touchOffsetY < 0 ? 0 : touchOffsetY;
                } else {
                    lp.x = InputValidator.clamp(lp.x, 0, screenWidth - size);
                    touchOffsetX = touchDownPoint.x - downRawOffsetX - lp.x;
                    touchOffsetX = touchOffsetX < 0 ? 0 : touchOffsetX;
                    touchOffsetY = 0;
                }
                // Brings a docked icon fully back into view.
                resetIconTranslation();
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The listener hears onRelease first, then either a click plus onMoveEnd, or a
                // snap whose final frame sends onMoveEnd.
                if (listener != null) {
                    listener.onRelease(this);
                }
                int left = (int) (evt.getRawX() - downRawOffsetX - touchOffsetX);
                int top = (int) (evt.getRawY() - downRawOffsetY - touchOffsetY);
                left = InputValidator.clamp(left, 0, screenWidth - size);
                top = InputValidator.clamp(top, 0, screenHeight - size);
                if (!dragged) {
                    performClick();
                    if (listener != null) {
                        listener.onMoveEnd(this);
                    }
                } else {
                    updateScreenSize();
                    if (isPortrait) {
                        // Example: width 1080 and size 90 give halfScreen 495, so left 600 snaps
                        // to 990 and left 300 snaps to 0.
                        int halfScreen = screenWidth / 2 - size / 2;
                        int start = left;
                        int target = start > halfScreen ? screenWidth - size : 0;
                        ValueAnimator animator = ValueAnimator.ofFloat(start, target);
                        slideAnimator = animator;
                        animator.setDuration(300);
                        // top stays fixed for the whole slide; only x is animated.
                        animator.addUpdateListener(new AnimXUpdateListener(this, target, top));
                        animator.start();
                    } else {
                        int halfScreen = screenHeight / 2 - size / 2;
                        int start = top;
                        int target = start > halfScreen ? screenHeight - size : 0;
                        ValueAnimator animator = ValueAnimator.ofFloat(start, target);
                        slideAnimator = animator;
                        animator.setDuration(300);
                        animator.addUpdateListener(new AnimYUpdateListener(this, target, left));
                        animator.start();
                    }
                }
                // The dock is scheduled after both a click and a drag.
                scheduleDock();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged) {
                    if (listener != null) {
                        int left2 = (int) (evt.getRawX() - downRawOffsetX - touchOffsetX);
                        int top2 = (int) (evt.getRawY() - downRawOffsetY - touchOffsetY);
                        left2 = InputValidator.clamp(left2, 0, screenWidth - size);
                        top2 = InputValidator.clamp(top2, 0, screenHeight - size);
                        listener.onMove(this, left2, top2);
                    }
                } else {
                    PointF current = new PointF(evt.getRawX(), evt.getRawY());
                    float distance = AppInfo.distance(touchDownPoint, current);
                    // Dragging starts only once the finger moves at least the touch slop from the
                    // down point; MOVE events before that report nothing.
                    if (distance >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        dragged = true;
                    }
                }
                break;
        }
        // Consumes every event so this view keeps getting the whole gesture.
        return true;
    }
}
