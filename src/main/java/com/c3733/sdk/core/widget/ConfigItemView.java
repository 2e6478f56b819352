package com.c3733.sdk.core.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.data.ConfigItem;
import com.c3733.sdk.core.view.BaseLinearView;
import com.c3733.sdk.core.view.ViewFactory;

/**
 * One row of the VIP price table: level and amount side by side, with a line under every row but
 * the last.
 */
public final class ConfigItemView extends BaseLinearView {

    private TextView levelView;
    private TextView amountView;
    private View divider;

    public ConfigItemView(Context context) {
        super(context);
    }

    @Override
    protected void buildViews(Context context) {
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, scaleTo750(70)));
        levelView = ViewFactory.createTextView2(context, "", 0xff767575, scaleTo750(26));
        row.addView(levelView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        amountView = ViewFactory.createTextView2(context, "", 0xff767575, scaleTo750(26));
        row.addView(amountView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        divider = new View(context);
        divider.setBackgroundColor(0xffe5e5e5);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    public void onClick(View view) {
    }

    public final void setItemTextColor(int color) {
        levelView.setTextColor(color);
        amountView.setTextColor(color);
    }

    public final void bind(ConfigItem item) {
        levelView.setText(item.level);
        amountView.setText(item.amount);
    }

    public final void setLast(boolean last) {
        divider.setVisibility(last ? GONE : VISIBLE);
    }
}
