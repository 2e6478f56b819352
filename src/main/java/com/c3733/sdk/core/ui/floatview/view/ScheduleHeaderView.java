/*
 * A one-row header with three equal-width columns showing a date, a time and a title. The texts
 * set at build time stay until bindSchedule replaces them from an InputValidator item: its
 * newsTime, read as seconds, is formatted once as a date and once as "HH:mm", and its title is
 * shown as given.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.InputValidator;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.view.BaseLinearView;
import com.c3733.sdk.core.view.ViewFactory;

public final class ScheduleHeaderView
    extends BaseLinearView {

    private TextView dateView;
    private TextView timeView;
    private TextView titleView;

    public ScheduleHeaderView(Context context) {
        super(context);
    }

    @Override
    protected void bindListeners() {}

    @Override
    protected void buildViews(Context context) {
        int titleColor = 0xff333333;
        float titleSize = scaleTo750(28);
        this.setOrientation(HORIZONTAL);
        // 日期
        dateView = ViewFactory.createTextView2(context, "2018-11-11", titleColor, titleSize);
        // Width 0 with weight 1 on each of the three children splits the row into equal thirds,
        // whatever the text lengths.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        this.addView(dateView, params);
        // 时间
        timeView = ViewFactory.createTextView2(context, "10:00", titleColor, titleSize);
        params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        this.addView(timeView, params);
        // 标题
        titleView = ViewFactory.createTextView2(context, "物竞天择", titleColor, 21, false, scaleTo750(28));
        titleView.setPadding(0, 0, scaleTo750(28), 0);
        params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        this.addView(titleView, params);
    }

    @Override
    protected void initData(Context context) {}

    public void bindSchedule(InputValidator vo) {
        // A null item leaves the current texts unchanged.
        if (vo != null) {
            // newsTime is in seconds. The L makes the multiply long, so a seconds value held in
            // an int cannot overflow.
            dateView.setText(SdkHelper.formatDate(vo.newsTime * 1000L));
            timeView.setText(SdkHelper.formatDate(vo.newsTime * 1000L, "HH:mm"));
            titleView.setText(vo.title);
        }
    }

    @Override
    public void onClick(View v) {}

}
