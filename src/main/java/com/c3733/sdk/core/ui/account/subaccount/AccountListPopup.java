/*
 * Shows a drop-down list of CountryInfo entries from a CountryAdapter, placed under an anchor view
 * and as wide as it. Tapping an entry passes it to the AccountSelectListener, if one is set, and
 * then closes the popup. The popup registers itself as PopupWindow's dismiss listener and forwards
 * to a caller-supplied listener, so callers still get dismiss events.
 */
package com.c3733.sdk.core.ui.account.subaccount;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.c3733.sdk.core.adapter.CountryAdapter;
import com.c3733.sdk.core.api.CountryInfo;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.DrawableFactory;

public final class AccountListPopup extends PopupWindow implements
        AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    private View anchor;
    private Context context;
    private ListView listView;
    private CountryAdapter adapter;

    private OnDismissListener dismissListener;
    private AccountSelectListener listener;

    public AccountListPopup(View anchor) {
        this.anchor = anchor;
        this.context = anchor.getContext();
        Context context = this.context;

        // Reads the anchor's current width, so the anchor must already be laid out; an unmeasured
        // view reports 0.
        setWidth(anchor.getWidth());

        setFocusable(true);
        setOutsideTouchable(true);

        // super is called directly because this class overrides setOnDismissListener to only store
        // the caller's listener. Calling the override here would never register onDismiss with the
        // window.
        super.setOnDismissListener(this);

        // The height is always three rows of scale(90), however many entries the adapter has.
        setHeight(AppInfo.scale(90) * 3);

        listView = new ListView(context);
        listView.setBackgroundDrawable(DrawableFactory.roundedStrokeDrawable(
                Color.WHITE, 0, 0, AppInfo.scale(10), AppInfo.scale(10),
                AppInfo.scale(1), Color.LTGRAY));

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_pressed },
                DrawableFactory.roundedDrawable(0x55FF6905,
                        AppInfo.scale(10)));
        // The empty state set matches every state, so it is added after the pressed state;
        // StateListDrawable uses the first state that matches.
        drawable.addState(new int[] {},
                DrawableFactory.roundedDrawable(0, 0));
        listView.setSelector(drawable);
        listView.setDividerHeight(0);
        // A cache color hint of 0 stops ListView from painting a solid colour behind rows while
        // scrolling.
        listView.setCacheColorHint(0);

        setContentView(listView);

        adapter = new CountryAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void show() {
        // The −scale(1) vertical offset pulls the popup up by its stroke width, so its border
        // overlaps the anchor's bottom edge.
        showAsDropDown(anchor, 0, -AppInfo.scale(1));
    }

    public void setListener(AccountSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (listener != null) {
            listener.onSelect((CountryInfo) adapter.getItem(position));
        }
        // The popup closes on every tap, even when no listener is set.
        dismiss();
    }

    @Override
    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
