/*
 * Holds a menu that callers build in order with addItem and addSpacer, drawing each entry by its
 * state. State 0 is a grey spacer, 1 an ArrowItem and 2 an ArrowItemWithNote. Entry rows carry
 * their SdkHelper as the view tag, and a click passes that entry to the LogoutConfirmListener if
 * one is set. getView ignores convertView and builds a fresh view each time, so rows of different
 * kinds are never recycled into each other. addItem, addSpacer and clear do not call
 * notifyDataSetChanged, so callers must.
 */
package com.c3733.sdk.core.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.widget.item.ArrowItem;
import com.c3733.sdk.core.widget.item.ArrowItemWithNote;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public final class MixedListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List items;
    /**
     * May be null, in which case clicks are dropped.
     */
    private LogoutConfirmListener listener;

    public void setListener(LogoutConfirmListener listener) {
        this.listener = listener;
    }

    public void addItem(SdkHelper item) {

        items.add(item);
    }

    public void addSpacer() {

        SdkHelper item = new SdkHelper();
        // A state of 0 selects the spacer branch in getView.
        item.state = 0;

        items.add(item);
    }

    public void clear() {

        items.clear();
    }

    public MixedListAdapter(Context context) {

        this.context = context;

        items = new ArrayList();
    }

    @Override
    public int getCount() {

        return items.size();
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

        SdkHelper item = (SdkHelper) items.get(position);

        // Stays null when state is not 0, 1 or 2.
        View itemView = null;

        switch (item.state) {

            // Type 0 is a plain spacer row.
            case 0:

                itemView = new View(context);
                itemView.setBackgroundColor(0xfff5f5f5);
                // 10 units high and full width.
                itemView.setLayoutParams(new AbsListView.LayoutParams(-1, AppInfo.toPixel(10)));
                break;

            case 1:

                ArrowItem arrowItem = new ArrowItem(context);
                arrowItem.bind(item);
                // onClick reads this tag back to find which entry was tapped.
                arrowItem.setTag(item);
                arrowItem.setOnClickListener(this);

                itemView = arrowItem;
                break;

            case 2:

                ArrowItemWithNote itemWithNote = new ArrowItemWithNote(context);
                itemWithNote.bind(item);
                itemWithNote.setTag(item);
                itemWithNote.setOnClickListener(this);

                itemView = itemWithNote;
                break;
        }

        return itemView;
    }

    @Override
    public void onClick(View v) {

        SdkHelper item = (SdkHelper) v.getTag();
        // Spacers have no tag and no click listener, so only entry rows reach the listener.
        if (item != null && listener != null) {

            listener.onMenuItemClick(item);
        }
    }
}
