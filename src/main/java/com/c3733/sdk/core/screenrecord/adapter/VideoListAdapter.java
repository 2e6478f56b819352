package com.c3733.sdk.core.screenrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * One VideoItemView per video. The list may still be null until setItems hands over the first
 * page.
 */
public final class VideoListAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public VideoListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    final void remove(VideoItem item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        VideoItemView view = convertView instanceof VideoItemView ? (VideoItemView) convertView : new VideoItemView(context, this);
        view.setItem((VideoItem) items.get(position));
        return view;
    }
}
