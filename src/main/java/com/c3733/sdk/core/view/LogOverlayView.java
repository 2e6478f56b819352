/*
 * A floating, semi-transparent log console shown as a system alert window over the current
 * activity. buildViews lays out a header (clear, drag hint, exit) above a ListView, initData binds
 * that list to logItems, and addLog appends timestamped entries capped at 200. show() must run
 * before any drag or lifecycle callback, because it creates windowManager and layoutParams, which
 * those paths use. Lifecycle callbacks hide the window when the owning activity stops and show it
 * again when that activity resumes.
 */
package com.c3733.sdk.core.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.c3733.sdk.core.helper.UiManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class LogOverlayView extends BaseRelativeView implements Application.ActivityLifecycleCallbacks {

    /**
     * Example: minSide 1080 gives 1080 / 2.5 = 432 px for both the list and the window height.
     */
    private int listHeight;
    private TextView clearButton;
    private TextView dragHint;
    private TextView exitButton;
    /**
     * These package-private fields are shared with DragTouchListener and LogItemLongClickListener.
     */
    ListView logList;
    WindowManager windowManager;
    private BaseAdapter adapter;
    boolean dragging;
    /**
     * Receives message 1, which addLog schedules.
     */
    private Handler handler = new DragHandler(this);
    PointF touchDown = new PointF();
    /**
     * Holds PayOrderCallback entries, oldest first; the adapter and the long-click listener both
     * index into it.
     */
    List logItems;
    WindowManager.LayoutParams layoutParams;

    public LogOverlayView(Context context) {
        super(context);
    }

    @Override
    protected final void buildViews(Context context) {
        setBackgroundColor(0xcc000000);
        listHeight = (int) (minSide / 2.5);
        // 左上角的清除按钮
        clearButton = new TextView(context);
        // A fixed id is needed because the list and the divider use BELOW rules that refer to this
        // button.
        clearButton.setId(111);
        clearButton.setTextSize(14F);
        clearButton.setTextColor(0xffda242a);
        clearButton.setText("清除");
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(clearButton, params1);
        // 中间的文字，指示拖动
        dragHint = new TextView(context);
        dragHint.setTextSize(14F);
        dragHint.setTextColor(0xffffffff);
        dragHint.setText("拖动");
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(CENTER_HORIZONTAL);
        addView(dragHint, params2);
        // 右上角的退出按钮
        exitButton = new TextView(context);
        exitButton.setTextSize(14F);
        exitButton.setTextColor(0xffda242a);
        exitButton.setText("退出");
        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.addRule(ALIGN_PARENT_RIGHT);
        addView(exitButton, params3);
        // 日志列表
        logList = new ListView(context);
        LayoutParams params4 = new LayoutParams(LayoutParams.MATCH_PARENT, listHeight);
        params4.addRule(BELOW, clearButton.getId());
        addView(logList, params4);
        // 分割线
        View line = new View(context);
        line.setBackgroundColor(0xffcccccc);
        // The divider shares the list's BELOW rule but is added later, so it is drawn over the
        // list's top edge.
        LayoutParams params5 = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(0.5f));
        params5.addRule(BELOW, clearButton.getId());
        addView(line, params5);
    }

    @Override
    protected final void initData(Context context) {
        logItems = new ArrayList<>();
        adapter = new LogAdapter(this);
        logList.setAdapter(adapter);
    }

    @Override
    protected final void bindListeners() {
        clearButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        dragHint.setOnTouchListener(new DragTouchListener(this));
        logList.setOnItemLongClickListener(new LogItemLongClickListener(this));
    }

    @Override
    public final void onClick(View view) {
        if (view == clearButton) {
            logItems.clear();
            adapter.notifyDataSetChanged();
        } else {
            UiManager.getInstance().release();
        }
    }

    public final void show() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, listHeight,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888);
        // Top-left gravity makes layoutParams.y an offset from the top of the screen, which the
        // drag listener adjusts.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowManager.addView(this, layoutParams);
        ((Activity) getContext()).getApplication().registerActivityLifecycleCallbacks(this);
    }

    public final void hide() {
        // Depends on show() having set windowManager and having added this view.
        windowManager.removeView(this);
        ((Activity) getContext()).getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    public final void addLog(int level, String tag, String message) {
        // The formatter is created on each call with the default locale, for example "2000-01-01
        // 12:00:00".
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        PayOrderCallback entry = new PayOrderCallback();
        entry.level = level;
        entry.tag = tag;
        entry.time = time;
        entry.message = message;
        logItems.add(entry);
        // The 201st entry pushes out the oldest, so the list never exceeds 200.
        if (logItems.size() > 200) {
            logItems.remove(0);
        }
        adapter.notifyDataSetChanged();
        // Removing the pending message first means a burst of logs within 500 ms leads to one
        // message, 500 ms after the last log.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Callbacks arrive for every activity in the application, so only the activity that hosts
        // the overlay is acted on.
        if (activity == getContext()) {
            setVisibility(VISIBLE);
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (activity == getContext()) {
            setVisibility(GONE);
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Unregisters when the hosting activity is destroyed, so the application does not keep
        // calling back into this view.
        if (activity == getContext()) {
            ((Activity) getContext()).getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

}
