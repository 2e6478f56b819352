package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle its bounds hold, background included.
 */
public final class AvatarView extends ImageView {

    private Path clipPath = new Path();

    public AvatarView(Context context) {
        super(context);
    }

    @Override
    public final void draw(Canvas canvas) {
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2F, getHeight() / 2F, Math.min(getWidth(), getHeight()) / 2F, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }
}
