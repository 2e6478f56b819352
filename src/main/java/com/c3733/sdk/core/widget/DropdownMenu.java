/*
 * Shows a fixed-size popup list of text entries below an anchor view and reports the id of the
 * tapped entry. addItem appends to a list that the adapter was built on, so notifying the adapter
 * is enough to refresh the rows. A tap dismisses the popup first and then passes the entry's id to
 * the registered listener, if there is one.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.c3733.sdk.core.adapter.TextListAdapter;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单
 */
public final class DropdownMenu extends PopupWindow implements AdapterView.OnItemClickListener {
    private View anchorView;

    private ListView listView;

    private DropdownListener listener;

    private TextListAdapter adapter;

    private List items = new ArrayList();

    private int menuWidth;

    public DropdownMenu(View anchor) {
        anchorView = anchor;

        menuWidth = AppInfo.dip(170);
        Context context = anchor.getContext();
        listView = new ListView(context);
        listView.setPadding(0, AppInfo.dip(16), 0, 0);
        listView.setBackgroundDrawable(ResourceImages.getDrawable("bg_pay_popmenu"));
        listView.setDivider(DrawableFactory.colorDrawable(Color.WHITE));
        // A zero cache color hint keeps the list from painting a solid fill over the background
        // image while it scrolls.
        listView.setCacheColorHint(0);
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, DrawableFactory.roundedDrawable(0x55FF6905, AppInfo.dipFloat(3.0F)));
        // A StateListDrawable uses the first state set that matches, and the empty set matches
        // every state, so this default entry must be added after the pressed one.
        selector.addState(new int[0], DrawableFactory.roundedDrawable(0, 0.0F));
        listView.setSelector(selector);

        adapter = new TextListAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setWidth(menuWidth);
        setHeight(AppInfo.dip(136));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public final void showAtAnchor() {
        // Moves the popup left by two thirds of its width, so the anchor sits over the popup's
        // right third. With menuWidth at 340 px, xoff is -340 + 113 = -227, using integer
        // division.
        int xoff = -menuWidth + (menuWidth / 3);
        showAsDropDown(anchorView, xoff, 0);
    }

    public final void addItem(DropdownItem data) {
        if (data != null) {
            items.add(data);
            adapter.notifyDataSetChanged();
        }
    }

    public final void setListener(DropdownListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (listener != null) {
            // position indexes the same list the adapter was built on, so it maps directly to the
            // tapped entry.
            listener.onJsAction(((DropdownItem) items.get(position)).id);
        }
    }
}
