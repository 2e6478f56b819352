/*
 * Paints the header's decorative layer: a flower image at a fixed spot, then three faint filled
 * ovals (black-tinted top-left, fainter black lower middle, white-tinted at the right edge). All
 * sizes derive from owner.scaleTo750 once in the constructor, and onDraw reuses one RectF and
 * Paint, so nothing is allocated per frame.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.c3733.sdk.core.helper.ResourceImages;

final class DecorationView extends View {

    private UserInfoView owner; // 所属组件
    private Paint paint = new Paint();
    private RectF bounds;
    private Drawable flowerDrawable;
    /**
     * Base step equal to scaleTo750(10); every oval coordinate is a multiple of it, so the shapes
     * scale together.
     */
    private int unit;

    DecorationView(UserInfoView owner, Context context) {
        super(context);
        this.owner = owner;

        paint.setAntiAlias(true);
        bounds = new RectF();

        flowerDrawable = ResourceImages.getDrawable("ic_flower");
        flowerDrawable.setBounds(owner.scaleTo750(350), owner.scaleTo750(119), owner.scaleTo750(464), owner.scaleTo750(233));

        unit = owner.scaleTo750(10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        flowerDrawable.draw(canvas);

        // A 360 degree sweep with useCenter true fills a whole ellipse; with unit 10 this spans x
        // -10..200 and y -80..80, so only its lower-right part is visible.
        bounds.left = -unit;
        bounds.top = -(unit << 3);
        bounds.right = unit * 20;
        bounds.bottom = (unit << 3);
        paint.setColor(0x09000000);
        canvas.drawArc(bounds, 0, 360, true, paint);

        bounds.left = unit * 10;
        bounds.top = unit * 26;
        // unit << 5 is unit * 32; with unit 10 this oval spans x 100..320, y 260..480.
        bounds.right = (unit << 5);
        bounds.bottom = unit * 48;
        paint.setColor(0x06000000);
        canvas.drawArc(bounds, 0, 360, true, paint);

        // Tied to the measured width so the circle follows the right edge; its 6-unit diameter
        // starts 5 units in, overhanging by one unit.
        bounds.left = getMeasuredWidth() - unit * 5;
        bounds.top = unit * 27;
        bounds.right = bounds.left + unit * 6;
        bounds.bottom = bounds.top + unit * 6;
        paint.setColor(0x11FFFFFF);
        canvas.drawArc(bounds, 0, 360, true, paint);

    }
}
