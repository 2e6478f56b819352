/*
 * Lets the user drag the log overlay window up and down by its hint label. ACTION_DOWN records the
 * raw touch point. MOVE events count as a drag only once the finger has travelled at least the
 * system touch slop. After that, each MOVE shifts the window's layoutParams.y by the vertical
 * delta and re-lays the window out through the owner's WindowManager. The listener reads and
 * writes the owner's package-private fields directly.
 */
package com.c3733.sdk.core.view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.c3733.sdk.core.helper.AppInfo;

final class DragTouchListener implements View.OnTouchListener {

    private LogOverlayView owner;

    DragTouchListener(LogOverlayView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.touchDown.x = event.getRawX();
                owner.touchDown.y = event.getRawY();
                // Every new press starts as a possible tap until the slop is exceeded.
                owner.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (owner.dragging) {
                    // Raw screen coordinates are used because the view itself moves with the
                    // window, so view-relative Y would not track the finger.
                    owner.layoutParams.y += (int) (event.getRawY() - owner.touchDown.y);
                    // The reference point is reset so that the next MOVE adds only the new delta.
                    owner.touchDown.y = event.getRawY();
                    owner.windowManager.updateViewLayout(owner, owner.layoutParams);
                    owner.logList.onTouchEvent(event);
                } else {
                    float distance = AppInfo.distance(
                            owner.touchDown, new PointF(event.getRawX(), event.getRawY()));
                    int slop = ViewConfiguration.get(owner.getContext()).getScaledTouchSlop();
                    // Example: with a slop of 24 px, a 10 px wiggle stays a tap, while a 30 px
                    // move starts a drag.
                    if (distance >= slop) {
                        owner.dragging = true;
                    }
                }
                break;
        }
        // Consuming every event keeps the MOVE events coming to this listener.
        return true;
    }
}
