/*
 * Shows saved Account records in the account-selection popup as AccountItemView rows, each created
 * with a reference to the popup. With no records, one centred grey text row of fixed height stands
 * in. Every row except the last shows a divider. The empty flag is refreshed in getCount, so
 * getView's choice of placeholder or record row depends on that call having run for the current
 * list.
 */
package com.c3733.sdk.core.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.ui.account.subaccount.AccountSelectPopup;
import com.c3733.sdk.core.ui.account.subaccount.AccountItemView;

import java.util.List;

@SuppressLint("ResourceAsColor")
public final class RecordAdapter extends BaseAdapter {

    private Context context;
    private AccountSelectPopup panel;
    private List records;
    private boolean empty;

    public RecordAdapter(Context context, AccountSelectPopup panel, List records) {

        this.context = context;
        this.panel = panel;
        this.records = records;
    }

    @Override
    public int getCount() {

        // Null or zero records give a count of 1, which is the placeholder row.
        this.empty = records == null || records.isEmpty();

        return this.empty ? 1 : records.size();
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

            // The placeholder is built fresh each time, and convertView is not consulted in this
            // branch.
            TextView emptyText = new TextView(context);
            emptyText.setGravity(Gravity.CENTER);
            emptyText.setText("没有记录~");
            emptyText.setTextColor(0xff767575);
            emptyText.setLayoutParams(new AbsListView.LayoutParams(-1, AppInfo.toPixel(90)));

            return emptyText;

        } else {

            AccountItemView itemView;

            if (convertView == null) {

                itemView = new AccountItemView(panel, context);

            } else {

                itemView = (AccountItemView) convertView;
            }

            itemView.bind((Account) records.get(position));
            // With three records, positions 0 and 1 show a divider and position 2 does not.
            itemView.setDividerVisible(position != records.size() - 1);

            return itemView;
        }
    }
}
