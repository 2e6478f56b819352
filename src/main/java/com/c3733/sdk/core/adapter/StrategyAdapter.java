/*
 * Lists activity guides, held as NewsItem objects, as RecordItemView rows. A row's click goes
 * through a StrategyClickListener to the FloatMenuView passed in. With no guides, one grey centred
 * text row padded 100 units from the top says there are none. The empty flag is set in getCount
 * and read in getView, so getCount must run first for the current list.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.NewsItem;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.RecordItemView;

import java.util.List;

public final class StrategyAdapter extends BaseAdapter {

    private Context context;
    /**
     * Package-private so StrategyClickListener can reach it; when null, clicks do nothing.
     */
    FloatMenuView listener;
    private List activities;
    private int padding;
    private boolean empty;

    public StrategyAdapter(Context context, FloatMenuView listener, List activities) {

        this.context = context;
        this.listener = listener;
        this.activities = activities;

        this.padding = AppInfo.toPixel(28);
    }

    @Override
    public int getCount() {

        if (activities == null || activities.isEmpty()) {

            empty = true;
            // One row so that the empty message is drawn.
            return 1;

        } else {

            empty = false;
            return activities.size();
        }
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (empty) {

            TextView textView = ViewFactory.createTextView2(context, "暂无活动攻略", Color.GRAY, AppInfo.toPixel(30));
            textView.setPadding(0, AppInfo.toPixel(100), 0, 0);
            // Full width with wrap-content height, so the row's height is the text plus its top
            // padding.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, -2);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);

            return textView;

        } else {

            RecordItemView itemView;

            if (convertView != null && convertView instanceof RecordItemView) {

                itemView = (RecordItemView) convertView;

            } else {

                itemView = new RecordItemView(context);
            }

            itemView.bind((NewsItem) activities.get(position));

            // A new listener is set on every bind, including recycled views; it holds only this
            // adapter, so each one acts the same.
            itemView.listener = new StrategyClickListener(this);

            return itemView;
        }
    }
}
