/*
 * Draws a soft grey shadow behind its children. Before the children are drawn, it fills ten
 * translucent rounded rectangles, each one step larger than the last, around the padded content
 * area.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.c3733.sdk.core.helper.AppInfo;

@SuppressLint("ResourceAsColor")
public final class ShadowFrameLayout extends FrameLayout {
    /** 阴影层数 */
    private int shadowLayers = 10;
    /** 阴影大小 */
    private int shadowStep;
    /** 阴影画笔 */
    private Paint paint;
    /** 圆角半径 */
    private float cornerRadius;
    /** 阴影区域 */
    private RectF rect;

    public ShadowFrameLayout(Context context) {
        super(context);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFF9A9A9A);
        cornerRadius = AppInfo.dip(10);
        shadowStep = AppInfo.dip(2);
        rect = new RectF();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        paint.setAlpha(0xF);
        int left = getPaddingLeft();
        int right =getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // 绘制阴影
        for(int i = 0; i < shadowLayers; ++i) {
            paint.setAlpha(0xF - shadowLayers);
            // Layer i extends i steps of 2 dip past the padding edges, so the tenth layer reaches
            // 18 dip beyond the content. Inner areas are covered by more layers than outer ones,
            // so the shadow is darkest at the content and fades outward.
            rect.left = left - i * shadowStep;
            rect.top = top - i * shadowStep;
            rect.right = width - right + i * shadowStep;
            rect.bottom = height - bottom + i * shadowStep;
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        // The children are drawn after the shadow, so the content covers it.
        super.dispatchDraw(canvas);
    }
}
