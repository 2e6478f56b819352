/*
 * Backs the personal-centre list of RefreshItem rows. Each row is an AccountItemView that reports
 * refresh taps back to this adapter through OnRefreshListener. A refresh with id 6 spins the row's
 * arrow and requests fresh user info. RefreshCallback later stops the spin and asks the panel to
 * rebuild its items. Positions 2 and 6 are drawn as thin separators, the other rows as taller
 * bound items, and item ids come from each RefreshItem's id.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.ui.floatview.view.PersonalCenterView;
import com.c3733.sdk.core.widget.AccountItemView;
import com.c3733.sdk.core.widget.OnRefreshListener;
import com.c3733.sdk.core.widget.RefreshItem;

import java.util.List;

public final class MainListAdapter extends BaseAdapter implements OnRefreshListener {

    private Context context;
    private List items;

    /**
     * Package-private so RefreshCallback can reach the panel and call refreshItems.
     */
    PersonalCenterView panel;

    @Override
    public void refresh(View arrowView, int id) {

        // Ids other than 6 fall through the switch, so refresh taps on other rows do nothing here.
        switch (id) {

            case 6:

                // Spins the arrow about its own centre (pivot at half its width and height), one
                // full turn per second, repeating until RefreshCallback clears it.
                RotateAnimation animation = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.RESTART);
                animation.setDuration(1000);
                arrowView.startAnimation(animation);

                // The arrow view is handed over so the callback can clear the same animation
                // started just above.
                SdkRequests.getUserInfo(new RefreshCallback(this, arrowView));
                break;
        }
    }

    public MainListAdapter(Context context, PersonalCenterView panel, List items) {

        this.context = context;
        this.panel = panel;
        this.items = items;
    }

    @Override
    public int getCount() {

        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        // Throws if items is null or position is out of range; getCount keeps the list view within
        // range.
        return ((RefreshItem) items.get(position)).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AccountItemView itemView;

        if (convertView == null) {

            itemView = new AccountItemView(context);
            // Set only on new views; recycled views keep the listener from creation, which is
            // always this adapter.
            itemView.setListener(this);

        } else {

            itemView = (AccountItemView) convertView;
        }

        // Positions 2 and 6 are rendered as thin separator rows.
        if (position == 2 || position == 6) {

            itemView.reset();
            // Separators are 20 units high and content rows 98. The params are reset on every call
            // because a recycled view may have been either kind.
            itemView.setLayoutParams(new AbsListView.LayoutParams(-1, AppInfo.toPixel(20)));

        } else {

            itemView.bind((RefreshItem) items.get(position));
            itemView.setLayoutParams(new AbsListView.LayoutParams(-1, AppInfo.toPixel(98)));
        }

        return itemView;
    }
}
