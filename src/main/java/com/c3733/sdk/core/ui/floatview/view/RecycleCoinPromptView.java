/*
 * A tappable prompt bar: a white box 120 units tall with a title at the top left, a smaller grey
 * hint at the bottom left, and an action label with a rounded orange outline centred on the right.
 * The box is a CornerMarkLayout, which draws the orange border and corner marks over it using this
 * view's scaling. Only the box listens for clicks, and a click opens another screen, named by
 * class, through ChannelHelper.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

/**
 * 回收金币提示条
 */
@SuppressLint("ResourceAsColor")
public final class RecycleCoinPromptView
    extends BaseRelativeView {
    private RelativeLayout container;
    private TextView titleText;
    private TextView hintText;
    private TextView actionText;
    
    public RecycleCoinPromptView(Context context) {
        super(context);
    }

    @Override
    protected void bindListeners() {
        // Clicks are bound on the inner box, so taps on this view's outer padding do nothing.
        container.setOnClickListener(this);
    }

    @Override
    protected void buildViews(Context context) {
        int mainColor = 0xffff6905;
        // 容器边距 水平28 垂直14
        this.setPadding(
                getPixelWith750(28),
                getPixelWith750(14),
                getPixelWith750(28),
                getPixelWith750(14)
        );
        // CornerMarkLayout reads its stroke widths from this view in its constructor, so
        // getPixelWith750 must already work when buildViews runs.
        container = new CornerMarkLayout(this, context);
        container.setBackgroundColor(Color.WHITE);
        // 内边距 左35 右34 上28 下21
        container.setPadding(getPixelWith750(35), getPixelWith750(28), getPixelWith750(34), getPixelWith750(21));
        // The box fills the padded width, and its fixed height is the 120-unit design height.
        addView(container, RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(120)); // 容器高120
        
        titleText = ViewFactory.createTextView2(context, "小号回收 立返金币", Color.BLACK, getPixelWith750(30));
        // With no layout rules the title stays at the top left, inside the box padding.
        container.addView(titleText, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        hintText = ViewFactory.createTextView2(context, "账号不想玩了？试试回收功能！", 0xff666666, getPixelWith750(20));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The hint is pinned to the bottom, so it and the title sit at opposite ends of the fixed
        // height.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(hintText, params);
        
        actionText = ViewFactory.createTextView2(context, "查看详情", mainColor, getPixelWith750(24));
        actionText.setPadding(getPixelWith750(26), getPixelWith750(11), getPixelWith750(26), getPixelWith750(11));
        // Corner radius 50 and stroke 2, both in scaled units, draw a rounded outline in the main
        // colour around the action text.
        actionText.setBackgroundDrawable(DrawableFactory.strokedRoundedDrawable(Color.WHITE, getPixelWith750(50), getPixelWith750(2), mainColor));
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);    // 容器垂直居中
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); // 容器右对齐
        container.addView(actionText, params);
    }

    @Override
    protected void initData(Context context) {
        
    }

    /**
     * The target screen is given by its full class name and opened through ChannelHelper.
     */
    @Override
    public void onClick(View v) {
        // 跳转至小号回收页面
        ChannelHelper.openActivity(getContext(), "com.a3733.gamebox.ui.xiaohao.XiaoHaoRecycleActivity");
    }
    
}
