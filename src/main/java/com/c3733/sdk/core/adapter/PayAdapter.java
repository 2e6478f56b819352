/*
 * Lists order entries, held as ChannelHelper objects, as OrderDetailView rows that share the pay
 * status given at construction. The status is set only when a view is first created. That suffices
 * because every view this adapter makes gets the same type. Recycled views are only rebound to the
 * order at their position.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.ui.pay.order.OrderDetailView;

import java.util.List;

public final class PayAdapter extends BaseAdapter {

    private List items;
    private int type;
    private Context context;

    public PayAdapter(Context context, int type, List items) {

        this.context = context;
        this.type = type;
        this.items = items;
    }

    @Override
    public int getCount() {

        // A null list shows no rows.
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

        OrderDetailView orderView;

        if (convertView == null) {

            orderView = new OrderDetailView(context);
            orderView.setPayStatus(type);

        } else {

            orderView = (OrderDetailView) convertView;
        }

        // Every element must be a ChannelHelper, or the cast throws ClassCastException.
        orderView.bindOrder(((ChannelHelper) items.get(position)));

        return orderView;
    }
}
