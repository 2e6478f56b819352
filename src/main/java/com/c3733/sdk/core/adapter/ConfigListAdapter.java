/*
 * Lists the VIP levels from the ActivityHolder singleton as ConfigItemView rows. The levels are
 * read once at construction, so later changes there are not seen by this adapter. The first row is
 * styled as a header, with black text on grey, and the other rows use grey text on white. Every
 * row gets 28 units of side padding scaled by AppInfo.toPixel, and the last row also gets it at
 * the bottom and is flagged as last.
 */
package com.c3733.sdk.core.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.data.ActivityHolder;
import com.c3733.sdk.core.data.ConfigItem;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.widget.ConfigItemView;

import java.util.List;

@SuppressLint("ResourceAsColor")
public final class ConfigListAdapter extends BaseAdapter {

    private Context context;
    private List levels;
    private int padding;

    public ConfigListAdapter(Context context) {

        this.context = context;

        levels = ActivityHolder.getInstance().getVipLevels();

        this.padding = AppInfo.toPixel(28);
    }

    @Override
    public int getCount() {

        // Null and empty both give zero rows, so getView is never asked for a level that does not
        // exist.
        return levels == null || levels.isEmpty() ? 0 : levels.size();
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

        ConfigItemView itemView;

        if (convertView == null) {

            itemView = new ConfigItemView(context);

        } else {

            // The cast holds because getView creates no other view type, so only ConfigItemView
            // rows come back for reuse.
            itemView = (ConfigItemView) convertView;
        }

        if (position == 0) {

            itemView.setItemTextColor(Color.BLACK);
            itemView.setBackgroundColor(0xffe5e5e5);

        } else {

            itemView.setBackgroundColor(Color.WHITE);
            itemView.setItemTextColor(0xff767575);
        }

        itemView.bind(((ConfigItem) levels.get(position)));
        // With three levels, only position 2 gets bottom padding and is marked last.
        itemView.setPadding(padding, 0, padding, position == levels.size() - 1 ? padding : 0);
        itemView.setLast(position == levels.size() - 1);

        return itemView;
    }
}
