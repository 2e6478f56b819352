package com.c3733.sdk.core.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.c3733.sdk.core.model.TabItem;

import java.util.List;

/**
 * Strip of BadgeItemView tabs sharing its length equally. A tap selects the tab and reports its id;
 * selectPosition and selectById only change what shows selected.
 */
public final class TabBarView extends LinearLayout implements View.OnClickListener {

    public interface OnTabSelectedListener {
        void onTabSelected(int id);
    }

    private OnTabSelectedListener listener;

    public TabBarView(Context context) {
        super(context);
        setHorizontal();
    }

    public final void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public final void setItems(List items) {
        removeAllViews();
        for (Object item : items) {
            BadgeItemView tab = new BadgeItemView(getContext());
            tab.bind((TabItem) item);
            tab.setOnClickListener(this);
            addView(tab);
        }
        layoutTabs();
    }

    private void layoutTabs() {
        boolean vertical = getOrientation() == VERTICAL;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(new LayoutParams(vertical ? LayoutParams.MATCH_PARENT : 0, vertical ? 0 : LayoutParams.MATCH_PARENT, 1));
        }
    }

    public final void setVertical() {
        setOrientation(VERTICAL);
        layoutTabs();
    }

    public final void setHorizontal() {
        setOrientation(HORIZONTAL);
        layoutTabs();
    }

    public final void selectPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public final void selectById(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i).getId() == id);
        }
    }

    @Override
    public final void onClick(View view) {
        if (!view.isSelected()) {
            selectById(view.getId());
            if (listener != null) {
                listener.onTabSelected(view.getId());
            }
        }
    }
}
