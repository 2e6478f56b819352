/*
 * Builds one tab cell: a vertical icon-over-label stack centered in a relative layout, plus a
 * small red dot pinned to the stack's top-right corner. bind(TabItem) fills in the icon, the label
 * and an optional icon size from the item. It also keeps the item, so that setSelected can later
 * swap between the item's normal and selected icon names and between grey and orange label text.
 * The dot starts invisible, and nothing here changes its visibility. Until bind has run,
 * setSelected only recolors the label.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.model.TabItem;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

@SuppressLint("ResourceAsColor")
public final class BadgeItemView extends BaseRelativeView {
    /** 容器 */
    private LinearLayout container;
    /** 图标视图 */
    private ImageView iconView;
    /** 标记View */
    private View badgeView;
    /** 标签 */
    private TextView labelView;
    /** 数据 */
    private TabItem item;

    public BadgeItemView(Context context) {
        super(context);
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void buildViews(Context context) {
        // 容器
        container = new LinearLayout(context);
        // The container needs an id so that the badge's ALIGN_RIGHT and ALIGN_TOP rules below can
        // refer to it.
        container.setId(container.hashCode());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(container, lp);
        // icon
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(getPixelWith750(36), getPixelWith750(36));
        container.addView(iconView, lp2);
        // 文字
        labelView = ViewFactory.createTextView(context, "", 0xFF666666, getPixelWith750(20));
        labelView.setPadding(0, getPixelWith750(8), 0, 0);
        lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(labelView, lp2);
        // badge
        badgeView = new View(context);
        badgeView.setVisibility(View.INVISIBLE);
        badgeView.setBackgroundDrawable(DrawableFactory.roundedDrawable(Color.RED, getPixelWith750(10)));
        lp = new RelativeLayout.LayoutParams(getPixelWith750(17), getPixelWith750(17));
        lp.addRule(RelativeLayout.ALIGN_RIGHT, container.getId());
        lp.addRule(RelativeLayout.ALIGN_TOP, container.getId());
        // A negative right margin combined with ALIGN_RIGHT pushes the dot 20 scaled units past
        // the container's right edge, so it overhangs the icon-label stack.
        lp.rightMargin = -1 * getPixelWith750(20);
        addView(badgeView, lp);
    }

    public final void bind(TabItem item) {
        if (item == null) return;
        this.item = item;
        this.setId(item.id);
        iconView.setImageBitmap(ResourceImages.getBitmap(item.iconName));
        labelView.setText(item.title);
        // Zero keeps the 36-unit default, and width and height are checked independently.
        if (item.iconWidth != 0) {
            iconView.getLayoutParams().width = item.iconWidth;
        }
        if (item.iconHeight != 0) {
            iconView.getLayoutParams().height = item.iconHeight;
            // Keeps the icon plus the gap roughly constant: the 8-unit gap shrinks by however much
            // the icon is taller than 36 units. Where scaled units equal pixels, an iconHeight of
            // 40 gives a top padding of 8 - (40 - 36) = 4. An icon more than 8 units taller makes
            // the padding negative.
            labelView.setPadding(0, getPixelWith750(8) - (item.iconHeight - getPixelWith750(36)), 0, 0);
        }
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setSelected(boolean selected) {
        // Only a real change repaints. super.setSelected runs last, so isSelected() still reports
        // the old state while this comparison is made.
        if (selected != isSelected()) {
            if (selected) {
                labelView.setTextColor(0xFFFF6905);
            } else {
                labelView.setTextColor(0xFF666666);
            }
            if (item != null) {
                iconView.setImageBitmap(ResourceImages.getBitmap(selected ? item.selectedIconName : item.iconName));
            }
            super.setSelected(selected);
        }
    }
}
