/*
 * Draggable floating button placed in a window over the host activity. onTouch tells a tap from a
 * drag by the system touch slop, reports moves to the listener as window coordinates clamped to
 * the screen, and on release animates the button to the nearer edge through the drag update
 * listeners: left or right in portrait, top or bottom in landscape. snapToEdge then slides the
 * inner container half out of view and dims it; a tap on a dimmed button only restores it. A
 * normal tap hides the button, opens the menu panel and may show the activity and notice dialogs
 * once; closing the panel shows the button again.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.data.ActivityHolder;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.InputValidator;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.ui.floatview.FloatMenuView;
import com.c3733.sdk.core.ui.floatview.FloatViewListener;
import com.c3733.sdk.core.widget.dialog.AnnouncementDialog;
import com.c3733.sdk.core.widget.dialog.HotActivityDialog;

import java.util.List;

public final class FloatButton
extends com.c3733.sdk.core.view.BaseRelativeView
implements android.content.DialogInterface.OnDismissListener, View.OnTouchListener {
    
    private Activity activity;              // 宿主Activity
    /**
     * Holds the icon. Translation, rotation, alpha and the snap animations act on this inner view,
     * so the window position of the outer view stays put while the icon slides out.
     */
    RelativeLayout container;               // 悬浮球容器
    private ImageView icon;                 // 悬浮球图标
    private FloatMenuView panel;           // 悬浮球菜单
    /**
     * Icon side in pixels, 90 units of the 750 scale, set in onPreInit; buildViews reads it for
     * the icon layout, so it must be set before that runs.
     */
    private int size;                       // 悬浮球尺寸
    
    FloatViewListener listener;        // 悬浮球事件回调
    private boolean portrait;               // 竖屏时为true，沿水平方向吸边
    /**
     * Touch position inside this view at ACTION_DOWN; subtracting it from raw screen coordinates
     * gives the view's top-left corner.
     */
    private float downX, downY;             // 手触碰位置
    /**
     * Gap between the view's raw screen position and its window position on the axis that moves
     * freely, measured at touch down and never negative.
     */
    private float offsetX, offsetY;         // 手偏移值
    private float touchSlop;                // 触摸滑动阈值
    private boolean dragging;           // 标记处于拖动状态
    private int screenWidth, screenHeight;  // 屏幕宽高
    /**
     * Raw screen point of the last down or up, also overwritten with the animated coordinate while
     * the release animation runs.
     */
    PointF touchPoint;               // 触摸位置信息
    /**
     * Running snap animation, or null; SnapAnimationListener clears it and the next touch down
     * cancels it.
     */
    Animator animator;                 // 吸边动画
    
    // 回弹距离为悬浮球尺寸的1/10
    private static final int BOUNCE_MOVE_RATIO = 10;
    
    // 吸边时移出的尺寸比例
    private static final float SNAP_MOVE_RATIO = 0.5f;
    
    public FloatButton(Activity activity) {
        super(activity);
        this.activity = activity;
        panel = new FloatMenuView(getContext());
        // 取屏幕尺寸
        refreshScreenSize();
    }
    
    /**
     * 恢复视图形态
     */
    void resetView() {
        container.setTranslationX(0);
        container.setTranslationY(0);
        container.setRotation(0);
        container.setAlpha(1);
    }
    
    /**
     * 刷新屏幕尺寸，用来切换悬浮球时计算位置
     */
    private void refreshScreenSize() {
        // Sizes come from the SDK's current activity, not the activity field; a square screen
        // counts as landscape because portrait needs width strictly less than height.
        screenWidth = AppInfo.getScreenWidth((Activity) GameSDK.defaultSDK().getActivityContext());  // 宽
        screenHeight = AppInfo.getScreenHeight((Activity) GameSDK.defaultSDK().getActivityContext());  // 高
        portrait = screenWidth < screenHeight;
    }

    @Override
    protected void bindListeners() {
        // The touch listener consumes every event, so clicks reach onClick only through
        // performClick on ACTION_UP.
        this.setOnClickListener(this);
        this.setOnTouchListener(this);
    }

    @Override
    protected void buildViews(Context context) {
        this.setClickable(false);
        this.setClipChildren(false);
        // 创建容器
        container = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        this.addView(container, containerParams);
        // 创建图标
        icon = new ImageView(context);
        icon.setId(65537);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        icon.setImageBitmap(ResourceImages.getBitmap("float_icon"));

        // Reads size, so onPreInit must already have set it; at 0 the icon would take no space.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(size, size);
        container.addView(icon, iconParams);
    }
    
    public void setListener(FloatViewListener listener) {
        this.listener = listener;
    }
    
    public int getSize() {
        return size;
    }

    @Override
    protected void initData(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void show() {
        this.setVisibility(View.VISIBLE);
        resetView();
        // Posting defers the scale-in to a later pass of the UI queue, after the visibility change
        // and reset above.
        container.post(new ShowAnimationTask(this));
    }

    @Override
    protected void onPreInit(Context context) {
        size = getPixelWith750(90);
        touchPoint = new PointF();
    }

    /**
     * 悬浮球侧边回弹提示
     */
    public void bounceHint() {
        resetView();
        refreshScreenSize();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) this.getLayoutParams();
        // The sign points toward the screen centre. In portrait, a button whose x is left of
        // screenWidth/2 - size/2 bounces right by size/10, otherwise left; with size 90 that is 9
        // pixels. Landscape applies the same test to y.
        float hint = portrait ? 
                (params.x < screenWidth/2 - size/2 ? (float) (size / BOUNCE_MOVE_RATIO) : -size / BOUNCE_MOVE_RATIO)
                : (params.y < screenHeight/2 - size/2 ? (float) (size / BOUNCE_MOVE_RATIO) : -size / BOUNCE_MOVE_RATIO);
        // The container goes out to the hint offset and back to 0 within 200 ms, so the window
        // itself never moves.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                this.container, portrait ? "translationX" : "translationY", 
                0, hint, 0);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
    
    /**
     * 悬浮球自动移动至窗口侧边
     */
    public void snapToEdge() {
        resetView();
        refreshScreenSize();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        if (portrait) {
            // A button on the left half slides left by half its size and one on the right half
            // slides right; with size 90 that is 45 pixels past the edge.
            int snapTarget = params.x < screenWidth/2 - size/2 ? (int)(-size * SNAP_MOVE_RATIO) : (int)(size * SNAP_MOVE_RATIO);
            animator = ObjectAnimator.ofFloat(this.container, "translationX", snapTarget);
        } else {
            if (params.y < screenHeight/2 - size/2) {
                // At the top edge the container also rotates 180 degrees while sliding up by half
                // its size; at the bottom it only slides down.
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(this.container, "translationY", (int)(-size * SNAP_MOVE_RATIO)),
                        ObjectAnimator.ofFloat(this.container, "rotation", 180f)
                );
                animator = set;
            } else {
                int snapTarget = (int)(size * SNAP_MOVE_RATIO);
                animator = ObjectAnimator.ofFloat(this.container, "translationY", snapTarget);
            }
        }
        // SnapAnimationListener sets the container to half alpha when the animation ends, and
        // onClick later reads that alpha as the snapped state.
        animator.setDuration(200).addListener(new SnapAnimationListener(this));
        animator.start();
    }
    
    /**
     * 销毁悬浮面板
     */
    public void releasePanel() {
        if (panel != null) {
            panel.release();
        }
    }

    /**
     * Time of the last accepted click; any click within 500 ms of it is ignored.
     */
    private long lastClickTime3 = 0;
    @Override
    public void onClick(View view) {
        long time2 = SystemClock.elapsedRealtime();
        if (time2 - lastClickTime3 >= 500) {
            lastClickTime3 = time2;
            // Alpha other than 1 means the button is snapped and dimmed. The tap only restores the
            // view and reports onTap, without opening the menu.
            if (container.getAlpha() != 1) {
                resetView();
                if (listener != null) {
                    listener.onTap(this);
                }
                return;
            }
            
            // 正常状态点击弹出菜单
            if (listener != null) {
                listener.onTipDismiss(this);
            }
            // 显示悬浮菜单
            if (panel == null) {
                // The panel is created again here if it is null.
                panel = new FloatMenuView(getContext());
            }
            panel.show();
            // Registering this view as dismiss listener makes onDismiss show the button again when
            // the panel closes.
            panel.setDismissListener(this);
            this.setVisibility(View.GONE);  // 隐藏
            
            // 活动弹窗
            List list = ActivityHolder.getInstance().getNewsItems();
            // The activity dialog needs news items, a settings check and a per-run flag in
            // CoreApi. The flag is set before the dialog is shown, so later taps skip it even if
            // the dialog is dismissed at once.
            if (list != null && !list.isEmpty()
                    && SdkSettings.needActivityShow() && !CoreApi.getCoreApi().isHasShowedActivities()) {
                CoreApi.getCoreApi().setHasShowedActivities(true);
                new AnnouncementDialog(GameSDK.defaultSDK().getActivityContext())
                        .setListener(new ActivitiesDialogCallback(this))
                        .showDialog();
            }
            
            // 公告弹窗
            List couponList = ActivityHolder.getInstance().getHotActivities();
            // Same rule for the hot-activity dialog, with its own settings check and its own
            // CoreApi flag.
            if (couponList != null && !couponList.isEmpty()
                    && SdkSettings.needTouTiaoShow() && !CoreApi.getCoreApi().isHasShowedNotices()) {
                CoreApi.getCoreApi().setHasShowedNotices(true);
                new HotActivityDialog(GameSDK.defaultSDK().getActivityContext())
                        .setListener(new NoticesDialogCallback(this))
                        .showDialog();
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (listener != null) {
            listener.onRelayout(this);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 弹出面板关闭监听，恢复显示悬浮球
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reports onTap before showing the button again with its scale-in animation.
        if (listener != null) {
            listener.onTap(this);
        }
        show();
    }

    /**
     * 拖动悬浮球
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Screen size is read again on every press, because the orientation may have changed
            // since the last one.
            refreshScreenSize();
            dragging = false;
            touchPoint.x = e.getRawX();
            touchPoint.y = e.getRawY();
            downX = e.getX();
            downY = e.getY();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
            if (portrait) {
                offsetX = 0;
                // In portrait only y moves freely. y is clamped into [0, screenHeight - size], and
                // offsetY is the raw top of the view minus its window y. For example, raw y 500,
                // downY 20 and params.y 430 give an offset of 50; a negative result becomes 0.
                params.y = InputValidator.clamp(params.y, 0, screenHeight - size);
                offsetY = touchPoint.y - downY - params.y;
                offsetY = offsetY < 0 ? 0 : offsetY;
            } else {
                params.x = InputValidator.clamp(params.x, 0, screenWidth - size);
                offsetX = touchPoint.x - downX - params.x;
                offsetX = offsetX < 0 ? 0 : offsetX;
                offsetY = 0;
            }
            // Cancelling a running snap makes SnapAnimationListener reset the container, so the
            // icon is whole again while it is dragged.
            if (animator != null) {
                animator.cancel();
            }
            if (listener != null) {
                listener.onTouchDown(this);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // 非拖动状态检查是否已达到阈值，达到则标记为拖动
            if (!dragging) {
                PointF point = new PointF(e.getRawX(), e.getRawY());
                // Movement under the touch slop still counts as a tap. Once the slop is passed,
                // the gesture stays a drag until release, and any snapped look is cleared.
                if (AppInfo.distance(touchPoint, point) >= touchSlop) {
                    dragging = true;
                    resetView();
                }
            } else if (listener != null) {
                // 转换坐标
                int x = (int) (e.getRawX() - downX - offsetX);
                // Window position equals raw finger position, minus the touch point inside the
                // view, minus the offset from touch down, clamped so the whole button stays on
                // screen. Moves are computed only while a listener is set.
                int y = (int) (e.getRawY() - downY - offsetY);
                x = InputValidator.clamp(x, 0, screenWidth - size);
                y = InputValidator.clamp(y, 0, screenHeight - size);
                listener.onMove(this, x, y);
            }
            break;
        case MotionEvent.ACTION_UP:
            touchPoint.x = e.getRawX();
            touchPoint.y = e.getRawY();
            if (!dragging) {
                // Without a drag the gesture is a tap: performClick runs onClick, which may hide
                // the button and open the menu before onMoveEnd is reported.
                performClick();
                if (listener != null) {
                    listener.onMoveEnd(this);
                }
            } else {
                // 转换坐标
                int x = (int) (e.getRawX() - downX - offsetX);
                int y = (int) (e.getRawY() - downY - offsetY);
                x = InputValidator.clamp(x, 0, screenWidth - size);
                y = InputValidator.clamp(y, 0, screenHeight - size);
                refreshScreenSize();
                if (portrait) {
                    // x past the midpoint screenWidth/2 - size/2 heads to screenWidth - size,
                    // otherwise to 0. On a 1080-wide screen with size 90 the midpoint is 495, so x
                    // 600 animates to 990 over 300 ms while y stays fixed.
                    int targetX = x > screenWidth/2 - size/2 ? screenWidth - size : 0;
                    ValueAnimator animator = ValueAnimator.ofFloat(x, targetX);
                    animator.setDuration(300);
                    animator.addUpdateListener(new HorizontalDragUpdateListener(this, targetX, y));
                    animator.start();
                } else {
                    // Landscape uses the same midpoint rule on y, choosing between the top and the
                    // bottom edge while x stays fixed.
                    int targetY = y > screenHeight/2 - size/2 ? screenHeight - size : 0;
                    ValueAnimator animator = ValueAnimator.ofFloat(y, targetY);
                    animator.setDuration(300);
                    animator.addUpdateListener(new VerticalDragUpdateListener(this, targetY, x));
                    animator.start();
                }
                // 重置状态
                dragging = false;
            }
            // onRelease is reported after both branches, so it arrives for taps as well as drags.
            if (listener != null) {
                listener.onRelease(this);
            }
            break;
        }
        // Returning true consumes every event, so this view receives the whole gesture.
        return true;
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
