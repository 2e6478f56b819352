/*
 * Turns horizontal swipes on the menu's page area into moves of the whole float menu. A left swipe
 * drags FloatMenuView's container with the finger, and on release either calls hide() or springs
 * back. A quick right swipe calls handleBack() on the current DragTarget page. If that page
 * reports isShowingPage() at touch down, the whole gesture passes through untouched.
 */
package com.c3733.sdk.core.ui.floatview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.ui.floatview.view.DragTarget;
import com.c3733.sdk.core.view.PageContainer;

final class DragTouchLayout extends PageContainer
{
    private boolean menuOpenOnDown;
    private boolean moved;
    private float touchSlop;
    private PointF downPoint = new PointF();
    private long downTime;
    private boolean swipingRight, swipingLeft;
    private FloatMenuView owner;

    DragTouchLayout(FloatMenuView owner, Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.owner = owner;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downPoint.x = ev.getRawX();
                downPoint.y = ev.getRawY();
                swipingRight = swipingLeft = false;
                downTime = SystemClock.elapsedRealtime();
                // Read once per gesture; the later moves and the up of the same gesture all use
                // this value.
                menuOpenOnDown = ((DragTarget) owner.controller.currentView()).isShowingPage();
                if (menuOpenOnDown)
                    break;
                break;
            case MotionEvent.ACTION_MOVE:
                if (menuOpenOnDown)
                    break;
                if (swipingLeft)
                {
                    // follow the finger to the left and fade out past a third of the width
                    float x = ev.getRawX() - downPoint.x;
                    if (x > 0)
                        x = 0;
                    owner.container.setX(x);
                    // With panelWidth 600 the threshold is (600/3)<<1 = 400, so fading starts past
                    // x = -200; at x = -300 the alpha is 300/400 = 0.75.
                    if (owner.panelWidth + x < (owner.panelWidth / 3) << 1)
                    {
                        float alpha = (x + owner.panelWidth) / (owner.panelWidth / 3 << 1);
                        owner.container.setAlpha(alpha);
                    }
                    else
                        owner.container.setAlpha(1);
                    return true;
                }
                if (!moved)
                {
                    // The direction is decided once, on the first move that leaves the touch-slop
                    // radius; mostly vertical moves stay with the children.
                    moved = AppInfo.distance(downPoint, new PointF(ev.getRawX(), ev.getRawY())) >= touchSlop;
                    if (moved)
                    {
                        if (Math.abs(ev.getRawX() - downPoint.x) > Math.abs(ev.getRawY() - downPoint.y))
                        {
                            if (ev.getRawX() < downPoint.x)
                                swipingLeft = true;
                            else
                                swipingRight = true;
                            // The cancel drops whatever press or scroll the children had started
                            // before the container takes over the gesture.
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(ev);
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (menuOpenOnDown)
                {
                    menuOpenOnDown = false;
                    break;
                }
                // A right swipe counts as back only if it ends within 500 ms of touch down.
                if (swipingRight && SystemClock.elapsedRealtime() - downTime < 500)
                {
                    ((DragTarget) owner.controller.currentView()).handleBack();
                    break;
                }
                if (swipingLeft)
                {
                    // Closes when less than two thirds of the panel remains on screen, or on a
                    // fling ending within 200 ms of down; otherwise the container slides back to x
                    // = 0 over 250 ms.
                    if (owner.container.getX() + owner.panelWidth < (owner.panelWidth / 3) << 1 || (swipingLeft && SystemClock.elapsedRealtime() - downTime < 200))
                        owner.hide();
                    else
                    {
                        ObjectAnimator anim = ObjectAnimator.ofFloat(owner.container, "x", owner.container.getX(), 0);
                        anim.setDuration(250);
                        anim.start();
                        break;
                    }
                }
                break;
        }
        // Each event that reaches here, including the up that ends a swipe, still goes to the
        // children.
        super.dispatchTouchEvent(ev);
        return true;
    }
}
