/*
 * Builds background drawables in code: solid, rounded, gradient, per-corner and stroked shapes,
 * plus StateListDrawables that swap to a different shape while pressed, and a color-tint helper.
 * The state variants are composed from the simpler rounded builders. The pressable variants take
 * their corner radius from AppInfo.dpToPx(5).
 */
package com.c3733.sdk.core.helper;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class DrawableFactory {

    public String title;
    public String content;
    public int noticeId;

    public static Drawable colorDrawable(int color) {
        return new ColorDrawable(color);
    }

    public static Drawable roundedDrawable(int fillColor, float radius) {

        GradientDrawable shape = new GradientDrawable();

        shape.setColor(fillColor);
        shape.setCornerRadius(radius);

        return shape;
    }

    public static Drawable createGradient(int startColor, int endColor, float radius) {
        // LEFT_RIGHT puts startColor at the left edge and endColor at the right.
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        shape.setCornerRadius(radius);
        return shape;
    }

    public static Drawable roundedCornerShape(int fillColor, float topLeftRadius, float bottomLeftRadius, float topRightRadius, float bottomRightRadius) {

        // The array holds eight values, an x and a y radius per corner, in the order top-left,
        // top-right, bottom-right, bottom-left. The parameters arrive as top-left, bottom-left,
        // top-right, bottom-right, so callers follow the parameter order. For example, (c, 8, 0,
        // 8, 0) rounds only the two top corners.
        float[] radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};

        // Null inset and inner radii give a filled shape with no hole.
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(fillColor);
        drawable.getPaint().setStyle(Paint.Style.FILL);

        return drawable;
    }

    /**
     * Unlike roundedCornerShape, the corner parameters here run clockwise from top-left, matching
     * the radii array order.
     */
    public static Drawable roundedStrokeDrawable(int color, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius, int strokeWidth, int strokeColor) {

        GradientDrawable shape = new GradientDrawable();

        shape.setColor(color);
        shape.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        // GradientDrawable.setStroke takes strokeWidth in pixels, so callers convert from dp
        // themselves.
        shape.setStroke(strokeWidth, strokeColor);

        return shape;
    }

    public static Drawable strokedRoundedDrawable(int fillColor, float radius, int strokeWidth, int strokeColor) {

        GradientDrawable shape = new GradientDrawable();

        shape.setColor(fillColor);
        shape.setCornerRadius(radius);
        shape.setStroke(strokeWidth, strokeColor);

        return shape;
    }

    public static Drawable pressableDrawable(int fillColor, int pressedColor) {
        return stateDrawable(fillColor, pressedColor, AppInfo.dpToPx(5));
    }

    public static Drawable stateDrawable(int fillColor, int pressedColor, float radius) {

        StateListDrawable drawable = new StateListDrawable();

        // pressed
        drawable.addState(new int[]{android.R.attr.state_pressed}, roundedDrawable(pressedColor, radius));

        // default
        drawable.addState(new int[]{}, roundedDrawable(fillColor, radius));

        return drawable;
    }

    public static Drawable stateDrawableWithStroke(int strokeColor, int pressedColor, int fillColor, float radius) {

        StateListDrawable drawable = new StateListDrawable();

        // pressed
        drawable.addState(new int[]{android.R.attr.state_pressed}, roundedDrawable(pressedColor, radius));

        // default
        drawable.addState(new int[]{}, strokedRoundedDrawable(fillColor, radius, AppInfo.dpToPx(1.0F), strokeColor));

        return drawable;
    }

    public static void tintDrawable(Drawable drawable, int tintColor) {

        if (drawable == null) return;

        // SRC_ATOP keeps the drawable's own alpha and paints tintColor over its visible pixels. A
        // null drawable is ignored.
        drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
    }

    public static Drawable redRoundedDrawable(int strokeColor, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xFFFF6905);
        shape.setCornerRadius(radius);
        return shape;
    }

    public static Drawable redPressableDrawable(int strokeColor, int pressedColor) {
        return redStateDrawable(strokeColor, pressedColor, AppInfo.dpToPx(5));
    }

    public static Drawable redStateDrawable(int strokeColor, int pressedColor, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, roundedDrawable(pressedColor, radius));
        // Default state: a 1 dp border in strokeColor around a fill of -1 as an ARGB int. Pressed
        // state: a pressedColor fill without a border. Same order rule as stateDrawable.
        drawable.addState(new int[]{}, strokedRoundedDrawable(-1, radius, AppInfo.dpToPx(1.0F), strokeColor));
        return drawable;
    }
}
