/*
 * Navigation between screens within one activity. ViewStack keeps a list of views, and only the
 * last one is attached to the container. Pushing a view that is already in the list moves it to
 * the top. pop removes the top and shows the one below, popToRoot keeps only the first view, and
 * release tears everything down. Views that are FloatPanels are destroyed when they leave the
 * stack, either directly or, when there is an out animation, by StackAnimationListener after that
 * animation ends.
 */
package com.c3733.sdk.core.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : Activity内部的View切换机制
 */
public final class ViewStack {

    private ViewGroup container;
    /**
     * The last element is the visible view; release sets this list to null.
     */
    private List views = new ArrayList();

    public ViewStack(ViewGroup container) {
        this.container = container;
    }

    private void pushInternal(View view, ViewGroup.LayoutParams layoutParams, Animation out, Animation in) {
        if (view != null) {
            View currentView = currentView();
            // Pushing the current top again does nothing; any other view already in the list is
            // moved to the top rather than duplicated.
            if (currentView == null || currentView != view) {
                if (views.contains(view)) {
                    views.remove(view);
                }
                if (out != null && currentView != null) {
                    currentView.startAnimation(out);
                }
                views.add(view);
                // The container always holds exactly the top view.
                container.removeAllViews();
                container.addView(view);
                if (in != null) {
                    in.setAnimationListener(new PushAnimationListener(this, view));
                    view.startAnimation(in);
                }
            }
        }
    }

    private void recycleViews() {
        if (!views.isEmpty()) {
            for (Object temp : views) {
                View view = (View) temp;
                if (view instanceof FloatPanel) {
                    ((FloatPanel) view).destroy();
                }
            }
        }
    }

    public final void push(View view) {
        pushInternal(view, null, null, null);
    }
    public final void push(View view, Animation outAnimation, Animation inAnimation) {
        pushInternal(view, null, outAnimation, inAnimation);
    }

    public final void pop(Animation outAnimation, Animation inAnimation) {
        // Requires at least two views (see hasPrevious): with one view, get(-1) below throws, and
        // with none, this remove throws.
        View outView = (View) views.remove(views.size() - 1);
        if (outView != null) {
            if (outAnimation != null) {
                outView.startAnimation(outAnimation);
                outAnimation.setAnimationListener(new StackAnimationListener(this, outView));
            } else {
                // With no out animation, a popped FloatPanel is destroyed at once instead of after
                // an animation ends.
                if (outView instanceof FloatPanel) {
                    ((FloatPanel) outView).destroy();
                }
            }
        }
        View inView = (View) views.get(views.size() - 1);
        container.removeAllViews();
        container.addView(inView);
        if (inAnimation != null) {
            inView.startAnimation(inAnimation);
        }
    }

    public final boolean hasPrevious() {
        return views.size() >= 2;
    }
    public final View currentView() {
        if (views == null || views.isEmpty()) {
            return null;
        }
        return (View) views.get(views.size() - 1);
    }
    /**
     * 回收所有View，从根View重新做展示
     */
    public final void popToRoot() {
        if (!views.isEmpty()) {
            // The root is taken out before recycling, so it alone survives destruction; it is then
            // pushed back without animation.
            View root = (View) views.remove(0);
            recycleViews();
            views.clear();
            push(root);
        }
    }
    public final void release() {
        if (views != null) {
            recycleViews();
            views.clear();
            // After release, push and pop fail on the null list, while currentView returns null.
            views = null;
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        // Only requests a collection; the runtime may ignore it.
        System.gc();
    }
}
