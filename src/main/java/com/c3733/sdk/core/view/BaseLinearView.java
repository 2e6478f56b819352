/*
 * A LinearLayout base for SDK screens that records the screen's short and long sides and
 * orientation when it is built, then runs the subclass hooks buildViews, initData and
 * bindListeners in that order from the constructor. Its helpers convert dp to pixels and scale a
 * size designed for a 720- or 750-pixel-wide layout to the real short side.
 */
package com.c3733.sdk.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

public abstract class BaseLinearView extends LinearLayout implements View.OnClickListener {

    /**
     * Shortest and longest screen side in pixels, fixed at construction; the scale helpers divide
     * by minSide's design width.
     */
    private int minSide, maxSide;
    private boolean landscape, firstAttach = true;
    /**
     * This initializer runs after the LinearLayout constructor returns, so getResources() already
     * has a context.
     */
    private DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

    public BaseLinearView(Context context) {
        super(context);
        minSide = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
        maxSide = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
        landscape = displayMetrics.widthPixels > displayMetrics.heightPixels;
        // The hooks run inside the base constructor, before any subclass field initializers, so
        // the hooks must not rely on those fields.
        buildViews(context);
        initData(context);
        bindListeners();
    }

    protected final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }
    public final int scaleTo720(int px) {
        // Example: minSide 1080 and px 30 gives 1080 * 30 / 720 = 45. A tiny result is raised to
        // 1, and zero or negative input gives 0.
        return px <= 0 ? 0 : (minSide == 720 ? px : Math.max(1, (int) (minSide * (px / 720F))));
    }
    public final int scaleTo750(int px) {
        return px <= 0 ? 0 : (minSide == 750 ? px : Math.max(1, (int) (minSide * (px / 750F))));
    }
    public final void finishActivity() {
        ((Activity) getContext()).finish();
    }
    protected abstract void initData(Context context);
    protected abstract void buildViews(Context context);
    protected abstract void bindListeners();

    public final void setPaddingAll(int side) {
        setPadding(side, side, side, side);
    }
    @Override
    protected void onAttachedToWindow() {
        firstAttach = false;
        super.onAttachedToWindow();
    }
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Orientation is re-derived from the new metrics. minSide and maxSide keep their
        // construction-time values.
        landscape = getContext().getResources().getDisplayMetrics().widthPixels
                > getContext().getResources().getDisplayMetrics().heightPixels;
        super.onConfigurationChanged(newConfig);
    }
}
