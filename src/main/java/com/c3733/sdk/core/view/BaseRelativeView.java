/*
 * A RelativeLayout base for SDK screens. initCommon captures the display metrics, orientation and
 * short and long screen sides, then calls onPreInit, buildViews, initData and bindListeners in
 * that order. It also supplies helpers that scale design pixel sizes to the real short side, a 500
 * ms guard against repeated clicks, and a null-safe text getter. Both constructors share the same
 * setup.
 */
package com.c3733.sdk.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class BaseRelativeView extends RelativeLayout implements View.OnClickListener {
    private long lastClickTime;
    protected int minSide, maxSide;
    protected boolean landscape;
    private boolean firstAttach = true;
    /**
     * Read again in onConfigurationChanged so that dpToPx uses the current density.
     */
    private DisplayMetrics displayMetrics;

    public BaseRelativeView(Context context) {
        super(context);
        initCommon(context);
    }

    public BaseRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCommon(context);
    }

    private void initCommon(Context context) {
        displayMetrics = getResources().getDisplayMetrics();
        minSide = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
        maxSide = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
        landscape = displayMetrics.widthPixels > displayMetrics.heightPixels;
        // onPreInit is an optional hook that runs before the views exist, for setup that
        // buildViews needs. Like the other hooks, it runs before subclass field initializers.
        onPreInit(context);
        buildViews(context);
        initData(context);
        bindListeners();
    }

    protected void onPreInit(Context context) {

    }
    protected abstract void buildViews(Context context);
    protected abstract void initData(Context context);
    protected abstract void bindListeners();

    protected final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }
    public void finish() {
        ((Activity) getContext()).finish();
    }
    public int getPixel(float scale) {
        // scale is a fraction of the short side: with minSide 1080, a scale of 0.1 gives 108.
        return (int) (minSide * scale);
    }
    public int getPixelWith1080(int px) {
        // Maps a size drawn for a 1080-pixel-wide design onto this screen: with minSide 720, px 90
        // becomes 720 * 90 / 1080 = 60. Values at or below zero become 0, and tiny positive
        // results become at least 1.
        return px <= 0 ? 0 : (minSide == 1080 ? px : Math.max(1, (int) (minSide * (px / 1080F))));
    }
    public int getPixelWith720(int px) {
        return px <= 0 ? 0 : (minSide == 720 ? px : Math.max(1, (int) (minSide * (px / 720F))));
    }
    public int getPixelWith750(int px) {
        return px <= 0 ? 0 : (minSide == 750 ? px : Math.max(1, (int) (minSide * (px / 750F))));
    }

    public final boolean isRapidClick() {
        long time = SystemClock.elapsedRealtime();
        // Only an accepted click updates lastClickTime, so a burst of taps is compared against the
        // first accepted tap rather than the tap just before it.
        if (time - lastClickTime < 500) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    protected static String getTextOf(TextView text) {
        // A missing view gives an empty string instead of throwing.
        return text == null ? "" : text.getText().toString();
    }

    @Override
    protected void onAttachedToWindow() {
        firstAttach = false;
        super.onAttachedToWindow();
    }
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // minSide and maxSide are not recomputed here. Only the metrics and the orientation
        // change.
        displayMetrics = getResources().getDisplayMetrics();
        landscape = displayMetrics.widthPixels > displayMetrics.heightPixels;
        super.onConfigurationChanged(newConfig);
    }
    public void setPadding(int paddingPx) {
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
    }
}
