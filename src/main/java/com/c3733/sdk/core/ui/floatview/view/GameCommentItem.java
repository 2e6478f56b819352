/*
 * Menu row for game comments that draws its description as a small badge, with text size, padding
 * and corner radius sized through the owning panel's getPixelWith750.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DrawableFactory;

final class GameCommentItem extends SdkHelper
{
    private FloatMenuView owner;

    GameCommentItem(FloatMenuView owner, int type, String text, String desc)
    {
        super(8, text, desc);
        this.owner = owner;
    }

    @Override
    public final boolean matchViews(TextView text, TextView desc)
    {
        // Both texts are set here regardless of the values passed to the constructor.
        text.setText("游戏评论");

        desc.setText("NEW");
        int padding = owner.getPixelWith750(5);
        // Horizontal padding is twice the vertical: if getPixelWith750(5) gives 6, the badge gets
        // 12 left and right and 6 top and bottom.
        desc.setPadding(padding << 1, padding, padding << 1, padding);
        desc.setTextColor(Color.WHITE);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.getPixelWith750(16));
        desc.setBackgroundDrawable(DrawableFactory.roundedDrawable(0xFFEF5665, owner.getPixelWith750(3)));
        return true;
    }
}
