/*
 * A white-backed container that first draws its children and then outlines itself with a thin
 * orange border and a thicker L-shaped mark at each of the four corners. Stroke widths come from
 * the owning prompt view's 750-unit scaling when the layout is constructed, so the owner must be
 * able to convert sizes by then.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

/**
 * 四角聚焦框
 */
final class CornerMarkLayout extends RelativeLayout {
    private RecycleCoinPromptView owner;
    private Paint paint;
    private Path path;
    private int strokeThin;
    private int strokeThick;

    CornerMarkLayout(RecycleCoinPromptView owner, Context context) {
        super(context);
        this.owner = owner;
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffff6905);
        paint.setStyle(Paint.Style.STROKE);
        path = new Path();
        // Both widths are pixels scaled from a 750-unit design width; the thick width also sets
        // each corner arm's length, which is three times the stroke.
        strokeThin = owner.getPixelWith750(1);
        strokeThick = owner.getPixelWith750(8);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Calling super first paints the border and corner marks on top of the child views rather
        // than under them.
        super.dispatchDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        paint.setStrokeWidth(strokeThin);
        // The thin outline is drawn before the stroke width changes, because one shared Paint
        // serves both passes.
        canvas.drawRect(0, 0, width, height, paint);

        paint.setStrokeWidth(strokeThick);
        // 左上
        path.reset();
        // Each arm runs 3 × strokeThick from the corner along both edges; with a thick stroke of 8
        // pixels each arm is 24 pixels long.
        path.moveTo(strokeThick * 3, 0);
        path.lineTo(0, 0);
        path.lineTo(0, strokeThick * 3);
        canvas.drawPath(path, paint);
        // 右上
        path.reset();
        path.moveTo(width - strokeThick * 3, 0);
        path.lineTo(width, 0);
        path.lineTo(width, strokeThick * 3);
        canvas.drawPath(path, paint);
        // 右下
        path.reset();
        path.moveTo(width, height - strokeThick * 3);
        path.lineTo(width, height);
        path.lineTo(width - strokeThick * 3, height);
        canvas.drawPath(path, paint);
        // 左下
        path.reset();
        path.moveTo(0, height - strokeThick * 3);
        path.lineTo(0, height);
        path.lineTo(strokeThick * 3, height);
        canvas.drawPath(path, paint);
    }

}
