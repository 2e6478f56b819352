package com.c3733.sdk.core.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Spinning arc in the middle of the view, a quarter of its short side in radius.
 */
public final class LoadingView extends View implements ValueAnimator.AnimatorUpdateListener {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcRect = new RectF();
    private ValueAnimator animator;
    private float startAngle;

    public LoadingView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public final void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public final void start() {
        stop();
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
        animator.start();
    }

    public final void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        startAngle = (Float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 4F;
        arcRect.set(getWidth() / 2F - radius, getHeight() / 2F - radius, getWidth() / 2F + radius, getHeight() / 2F + radius);
        canvas.drawArc(arcRect, startAngle, 270, false, paint);
    }

}
