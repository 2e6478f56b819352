package com.c3733.sdk.core.view;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the log overlay: time, tag and message, coloured by level.
 */
final class LogAdapter extends BaseAdapter {

    private LogOverlayView owner;

    LogAdapter(LogOverlayView owner) {
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        return owner.logItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return owner.logItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(parent.getContext());
            textView.setTextSize(12F);
        }
        PayOrderCallback item = (PayOrderCallback) owner.logItems.get(position);
        textView.setText(item.time + " " + item.tag + ": " + item.message);
        textView.setTextColor(item.level >= Log.ERROR ? 0xffda242a : item.level == Log.WARN ? 0xffffb900 : 0xffffffff);
        return textView;
    }
}
