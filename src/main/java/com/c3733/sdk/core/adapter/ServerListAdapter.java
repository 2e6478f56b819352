/*
 * Collects server-opening schedule entries, held as InputValidator objects, and shows them as
 * fixed-height ScheduleHeaderView rows with alternating white and light-grey backgrounds.
 * addServices appends a batch and notifies the list, so entries from several loads stay in arrival
 * order. Until anything is added, a single NoGiftView with a no-server-info message is shown. The
 * empty flag is set in getCount and read in getView.
 */
package com.c3733.sdk.core.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.InputValidator;
import com.c3733.sdk.core.ui.floatview.view.ScheduleHeaderView;
import com.c3733.sdk.core.widget.NoGiftView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public final class ServerListAdapter extends BaseAdapter {

    private Context context;

    private List services;
    private boolean empty;

    public ServerListAdapter(Context context) {

        this.context = context;
        this.services = new ArrayList();
    }

    public void addServices(List allServices) {

        // Null or empty batches are ignored and trigger no redraw.
        if (allServices != null && !allServices.isEmpty()) {

            services.addAll(allServices);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {

        // services is never null after construction, so only the isEmpty test decides.
        if (services == null || services.isEmpty()) {

            empty = true;
            return 1;

        } else {

            empty = false;
            return services.size();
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

            NoGiftView noGiftView = new NoGiftView(context);
            noGiftView.setText("暂无开服信息");

            return noGiftView;

        } else {

            ScheduleHeaderView scheduleView;

            // instanceof is false for null, so this one test covers both a missing view and a
            // recycled placeholder.
            if (!(convertView instanceof ScheduleHeaderView)) {

                scheduleView = new ScheduleHeaderView(context);
                scheduleView.setLayoutParams(new AbsListView.LayoutParams(-1, AppInfo.toPixel(80)));

            } else {

                scheduleView = (ScheduleHeaderView) convertView;
            }

            scheduleView.bindSchedule(((InputValidator) services.get(position)));
            // Even positions are white and odd ones light grey, so position 0 is white and
            // position 1 grey.
            scheduleView.setBackgroundColor(position % 2 == 0 ? Color.WHITE : 0xfff5f5f5);

            return scheduleView;

        }
    }
}
