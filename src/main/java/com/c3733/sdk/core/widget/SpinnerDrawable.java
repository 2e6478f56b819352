/*
 * Draws the pull-to-refresh spinner for a LoadMoreListView: a white disc with a grey outline whose
 * vertical center follows the pull, with a colored arc inside. During a drag, moveBy or
 * setPosition move the center between a hidden spot above the top edge and the host's
 * pullThreshold. The arc's sweep grows with that distance, up to a full circle. startAnimation
 * runs an endless rotation and an arc-stretching animation whose values go to listener objects
 * holding this drawable. stopAnimation cancels both and shrinks the disc, and returnToStart slides
 * the disc back out of sight. Each change invalidates the host so that draw runs again.
 */
package com.c3733.sdk.core.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import com.c3733.sdk.core.helper.AppInfo;

/**
 * 可拖动旋转loading
 */
@SuppressLint("ResourceAsColor")
final class SpinnerDrawable extends Drawable {
    /** 绑定的 LoadMoreListView */
    final LoadMoreListView hostView;

    /** 旋转动画 */
    private ValueAnimator rotateAnimator;
    /** loading 动画 */
    private ValueAnimator sweepAnimator;
    /** 当前动画颜色 */
    int colorIndex;
    /** drawable 半径 */
    float radius;
    /** 旋转半径 */
    float arcRadius;
    /** drawable 中间 y 坐标 */
    float position;
    /** arc起始角度 */
    float startAngle;
    /** arc扫过角度 */
    float sweepAngle;
    /** drawable 描边大小 */
    private float strokeWidth;
    /** 最小position */
    float minPosition;
    /** arc宽度 */
    float arcWidth;
    /** 画笔 */
    private Paint paint = new Paint();
    /** 弧绘制区域 */
    private RectF arcRect ;

    /** loading 动画颜色 */
    int[] colors = {0xFFF25022, 0xFF7FBA00, 0xFF00A4EF, 0xFFFFB900};

    public SpinnerDrawable(LoadMoreListView listView) {
        hostView = listView;
        // 画笔
        paint.setAntiAlias(true);
        paint.setColor(0xFFFF0000);
        paint.setStrokeCap(Paint.Cap.ROUND);

        radius = AppInfo.dip(35);
        strokeWidth = AppInfo.dip(2);
        arcWidth = AppInfo.dip(6);
        paint.setStrokeWidth(strokeWidth);
        // Placing the center one radius plus the stroke width above the top edge hides the whole
        // disc, outline included.
        minPosition = -1 * radius - strokeWidth;
        position = minPosition;
        // The arc's ring sits inside the disc: a 35 dip radius minus three 6 dip arc widths leaves
        // a 17 dip radius.
        arcRadius = radius - 3* arcWidth;

        // 画布
        arcRect = new RectF();
        // -90 degrees points to twelve o'clock, because canvas angles start at three o'clock and
        // increase clockwise.
        startAngle = -90;
    }

    /**
     * 下拉移动距离
     */
    public final void moveBy(float movement) {
        position += movement;
        if (position < minPosition) {
            position = minPosition;
        }
        if (position > hostView.pullThreshold) {
            position = hostView.pullThreshold;
        }
        // The sweep scales with the pull: halfway to the threshold gives 180 degrees, and the
        // threshold itself gives 360. While the center is still above the top edge, position is
        // negative and so is the sweep.
        sweepAngle = (position / hostView.pullThreshold) * 360;
        hostView.invalidate();
    }

    /**
     * 是否有移动
     */
    public final boolean isAboveMin() {
        // Becomes true as soon as the disc has moved down from its hidden starting position.
        return position > minPosition;
    }

    /**
     * 获取当前位置
     */
    public final float getPosition() {
        return position;
    }

    /**
     * 设置位置
     */
    public final void setPosition(float pos) {
        // Applies the same clamping and sweep update as moveBy, but takes an absolute position
        // instead of a delta.
        position = pos;
        if (position < minPosition) {
            position = minPosition;
        }
        if (position > hostView.pullThreshold) {
            position = hostView.pullThreshold;
        }
        sweepAngle = (position / hostView.pullThreshold) * 360;
        hostView.invalidate();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Alpha and color filters passed in are ignored; draw always uses its own fixed colors.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    /**
     * 开始loading
     */
    public final void startAnimation() {
        // 取消动画
        if (rotateAnimator != null) {
            // Any previous run is cancelled first, so repeated calls never leave two pairs of
            // animators driving the same fields.
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
            sweepAnimator = null;
        }

        // 初始化旋转动画
        rotateAnimator = ValueAnimator.ofFloat(-90, 270);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new RotateUpdateListener(this));
        rotateAnimator.start();

        // 初始化弧拉伸动画
        sweepAnimator = ValueAnimator.ofFloat(360, 0);
        sweepAnimator.setDuration(1300);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.setInterpolator(new LinearInterpolator());
        sweepAnimator.setRepeatMode(ValueAnimator.REVERSE);
        sweepAnimator.addUpdateListener(new SweepUpdateListener(this));
        // Besides its per-frame updates, this animator also reports lifecycle events to
        // SweepEndListener.
        sweepAnimator.addListener(new SweepEndListener(this));
        sweepAnimator.start();
    }

    /**
     * 停止loading
     */
    public final void stopAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
            sweepAnimator = null;
        }

        // A disc that is already hidden has nothing to shrink.
        if (position <= minPosition) {
            return;
        }
        // 执行变小动画
        // Shrinks from the current radius to 0 over 300 ms.
        ValueAnimator shrinkAnimator = ValueAnimator.ofFloat(radius, 0);
        shrinkAnimator.setDuration(300);
        shrinkAnimator.addUpdateListener(new ResetUpdateListener(this));
        // The end listener receives the radius as it was before the shrink began.
        shrinkAnimator.addListener(new ResetEndListener(this, radius));
        shrinkAnimator.start();
    }

    /**
     * 绘制
     */
    @Override
    public final void draw(Canvas canvas) {
        // The disc is centered horizontally on the host's measured width.
        int offset = hostView.getMeasuredWidth() / 2;
        // 绘制线
        paint.setColor(0xFFD6D6D6);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The outline is drawn first and the white fill second. The fill covers the inner half of
        // the stroke, so only the outer half remains as a thin border.
        canvas.drawCircle(offset, position, radius, paint);

        // 绘制圆
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(offset, position, radius, paint);

        // 绘制弧
        paint.setColor(colors[colorIndex]);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is set again on every draw because the arc switches it from the outline
        // width to arcWidth.
        paint.setStrokeWidth(arcWidth);
        // The arc's bounding square has sides of 2 * arcRadius and shares the disc's center.
        arcRect.left = offset - arcRadius;
        arcRect.right = arcRect.left + 2 * arcRadius;
        arcRect.top = position - arcRadius;
        arcRect.bottom = arcRect.top + 2 * arcRadius;
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint);
    }

    /**
     * 恢复居初始位置
     */
    public final void returnToStart() {
        // 取消动画
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
            sweepAnimator = null;
        }

        if (position <= minPosition) {
            return;
        }
        // Slides the center from wherever it is back to the hidden position over 300 ms.
        ValueAnimator moveAnimator = ValueAnimator.ofFloat(position, minPosition);
        moveAnimator.setDuration(300);
        moveAnimator.addUpdateListener(new ReturnUpdateListener(this));
        moveAnimator.start();
    }
}
