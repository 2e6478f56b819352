/*
 * Renders DropdownItem objects as single centred TextViews showing each item's label, for a
 * spinner-style dropdown. The styling is applied only when a view is first created: 60 units high,
 * with dark grey text 28 units in size. Recycled views keep that styling and only receive new
 * text.
 */
package com.c3733.sdk.core.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.widget.DropdownItem;

import java.util.List;

@SuppressLint("ResourceAsColor")
public final class TextListAdapter extends BaseAdapter {

    private List items;
    private Context context;

    public TextListAdapter(Context context, List items) {

        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {

        // A null list gives zero rows.
        return items == null ? 0 : items.size();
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

        TextView spinnerItem;

        if (convertView == null) {

            spinnerItem = new TextView(context);

            AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, AppInfo.toPixel(60));
            spinnerItem.setGravity(Gravity.CENTER);
            spinnerItem.setLayoutParams(params);
            spinnerItem.setTextColor(0xff333333);
            // COMPLEX_UNIT_PX takes the size as exact pixels, because AppInfo.toPixel has already
            // scaled it; sp would scale it a second time.
            spinnerItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppInfo.toPixel(28));

        } else {

            spinnerItem = (TextView) convertView;
        }

        // Every element must be a DropdownItem, since its label field is read directly after the
        // cast.
        spinnerItem.setText(((DropdownItem) items.get(position)).label);

        return spinnerItem;
    }
}
