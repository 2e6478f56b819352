/*
 * Builds an empty-state placeholder: a vertical, centered column with a large icon and a grey
 * caption beneath it. setIcon and setText replace the default icon and caption after construction.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.view.BaseLinearView;
import com.c3733.sdk.core.view.ViewFactory;

/**
 * 无礼包内容
 */
public final class NoGiftView extends BaseLinearView {
    /** icon */
    private ImageView iconView;
    /** 无内容 */
    private TextView emptyTextView;

    public NoGiftView(Context context) {
        super(context);
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void buildViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // AbsListView layout params let this view be used as a row inside a list. It is stretched
        // to the list's width and fixed at 600 scaled units tall.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, scaleTo750(600)));

        // icon
        iconView = ViewFactory.createImageView(context, "ic_no_gift");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(scaleTo750(300), scaleTo750(300));
        addView(iconView, lp);

        // 文字
        emptyTextView = ViewFactory.createTextView(context, "\u6682\u65e0\u793c\u5305\u5185\u5bb9", Color.GRAY, scaleTo750(30));
        // The caption gets top padding only, which leaves a 32-unit gap below the 300-unit icon.
        emptyTextView.setPadding(0, scaleTo750(32), 0, 0);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(emptyTextView, lp);
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    public void onClick(View v) {
    }

    public void setIcon(String name) {
        // name is looked up through ResourceImages, the same way the default icon is.
        iconView.setImageBitmap(ResourceImages.getBitmap(name));
    }

    public void setText(String name) {
        emptyTextView.setText(name);
    }
}
