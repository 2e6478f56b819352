/*
 * A drop area for hiding by dragging: a remove icon above a text hint, on a background that fades
 * from translucent black at the bottom to clear at the top. isInsideBounds tests a point against a
 * fixed rectangle at the bottom centre of the screen and also switches the icon and text to their
 * highlighted look, so each call both answers and updates the visuals. The rectangle is built from
 * the screen size in initData and rebuilt when the configuration changes.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.view.BaseRelativeView;

/**
 * 拖动隐藏区域显示
 */
@SuppressLint("ResourceAsColor")
public final class HideZoneView
    extends BaseRelativeView {

    private ImageView icon;                     // 取消图标
    private TextView label;                     // 提示文本
    private RectF bounds;

    @Override
    public void onClick(View v) {}

    public HideZoneView(Context context) {
        super(context);
    }

    @Override
    protected void bindListeners() {}
    
    @Override
    protected void buildViews(Context context) {
        setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{ 0x55000000, 0x00000000 }));

        // 内部间距
        int padding = getPixelWith750(20);
        
        icon = new ImageView(context);
        // The label is positioned BELOW this id, so both uses must keep the same value.
        icon.setId(0x1111);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        icon.setImageBitmap(ResourceImages.getBitmap("remove"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getPixelWith750(80), getPixelWith750(80));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(icon, params);
        
        label = new TextView(context);
        // The top padding is the full 20 units and the sides and bottom are half of it, which
        // leaves a gap between icon and text.
        label.setPadding(padding/2, padding, padding/2, padding/2);
        label.setText("拖到此处隐藏");
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, 0x1111);
        addView(label, params);
        
    }
    
    /**
     * 判断坐标是否在隐藏区域内
     * <p>在区域内时图片与提示文本都变更高亮</p>
     * 
     * @param x 横坐标
     * @param y 纵坐标
     * @return 是否在区域内
     */
    public boolean isInsideBounds(float x, float y) {
        // bounds is created in initData, so this must not run before initData. The test uses the
        // screen-based rectangle, not this view's own position.
        boolean inBounds = bounds.contains(x, y);
        icon.setImageBitmap(ResourceImages.getBitmap(inBounds ? "remove_ready" : "remove"));
        // The icon and text colour are switched on every call, so a point leaving the area
        // restores the plain look.
        label.setTextColor(inBounds ? 0xffff6905 : Color.WHITE);
        return inBounds;
    }

    @Override
    protected void initData(Context context) {
        bounds = new RectF();
        // 获得屏幕宽高，计算区域位置
        int screenWidth = AppInfo.getScreenWidth((Activity) GameSDK.defaultSDK().getActivityContext());
        int screenHeight = AppInfo.getScreenHeight((Activity) GameSDK.defaultSDK().getActivityContext());
        int size = getPixelWith750(120);
        // The rectangle is 2 × size wide, centred horizontally, and 1.5 × size tall at the bottom
        // edge. With size 120 pixels on a 1080 × 1920 screen it spans x 420 to 660 and y 1740 to
        // 1920.
        bounds.left = screenWidth / 2 - size;
        bounds.top = screenHeight - size * 1.5f;
        bounds.right = screenWidth / 2 + size;
        bounds.bottom = screenHeight;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The bounds are rebuilt from the current screen size before the superclass handles the
        // change, so the area follows a rotation.
        initData(getContext());
        super.onConfigurationChanged(newConfig);
    }
    
}
