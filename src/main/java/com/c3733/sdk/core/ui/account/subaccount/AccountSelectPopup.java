/*
 * Shows a drop-down under an anchor view listing the accounts returned by UserDao.loadAll, with
 * rows drawn by a RecordAdapter. The adapter is given this popup, which lets rows read
 * selectedAccount. Tapping a row passes its Account to the SelectListener and closes the popup.
 * removeAccount deletes a record from UserDao and from the shared list, refreshes the adapter and
 * resizes the showing window, then notifies the RemoveListener. The popup's height follows the
 * account count, capped at three rows.
 */
package com.c3733.sdk.core.ui.account.subaccount;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.c3733.sdk.core.adapter.RecordAdapter;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.UserDao;
import com.c3733.sdk.core.model.Account;

import java.util.List;

public final class AccountSelectPopup extends PopupWindow implements
        AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    /**
     * AccountItemView.bind compares this against each nickname. setSelectedAccount also redraws
     * the list, while assigning the field directly does not.
     */
    public String selectedAccount;

    private View anchor;
    private Context context;

    private OnDismissListener dismissListener;

    /**
     * The same list object is passed to RecordAdapter, and removeAccount edits it in place.
     */
    private List accounts;
    private ListView listView;
    private RecordAdapter adapter;

    private SelectListener selectListener;
    private RemoveListener removeListener;

    public AccountSelectPopup(View anchor) {
        this.anchor = anchor;
        this.context = anchor.getContext();
        Context context = this.context;

        setWidth(anchor.getWidth());

        setFocusable(true);
        setOutsideTouchable(true);

        super.setOnDismissListener(this);

        // The accounts are loaded before updateHeight, because the height depends on how many
        // there are.
        accounts = UserDao.loadAll();
        updateHeight();

        listView = new ListView(context);
        listView.setBackgroundDrawable(DrawableFactory.roundedStrokeDrawable(
                Color.WHITE, 0, 0, AppInfo.scale(10), AppInfo.scale(10),
                AppInfo.scale(1), Color.LTGRAY));

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_pressed },
                DrawableFactory.roundedDrawable(0x55FF6905,
                        AppInfo.scale(10)));
        drawable.addState(new int[] {},
                DrawableFactory.roundedDrawable(0, 0));
        listView.setSelector(drawable);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);

        setContentView(listView);

        adapter = new RecordAdapter(context, this, accounts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * The height is picked from the count. Null or empty gives -2 (WRAP_CONTENT); 2 accounts give
     * 2×scale(90); 5 accounts are capped at 3×scale(90), and the list scrolls.
     */
    private void updateHeight() {
        if (accounts == null || accounts.isEmpty()) {
            setHeight(-2);
        }
        else {
            if (accounts.size() > 3) {
                setHeight(AppInfo.scale(90) * 3);
            }
            else {
                setHeight(accounts.size() * AppInfo.scale(90));
            }
        }
    }

    public void show() {
        showAsDropDown(anchor, 0, -AppInfo.scale(1));
    }

    /**
     * Storage is removed first, then the in-memory list. The adapter is notified before the height
     * is recomputed, and update pushes the new size to the window that is already showing.
     */
    public void removeAccount(Account record) {
        UserDao.removeInfo(record);
        accounts.remove(record);
        adapter.notifyDataSetChanged();
        updateHeight();
        // setHeight only records a value. update(width, height) is what resizes a popup that is
        // already on screen.
        update(getWidth(), getHeight());
        if (removeListener != null) {
            removeListener.onRemove(this, record);
        }
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    public void setSelectedAccount(String selectedAccount) {
        this.selectedAccount = selectedAccount;
        adapter.notifyDataSetChanged();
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
        // The guard avoids calling get on an empty list. The popup is dismissed whether or not a
        // selection was reported.
        if (accounts != null && !accounts.isEmpty() && selectListener != null) {
            selectListener.onSelect((Account) accounts.get(position));
        }
        dismiss();
    }

    @Override
    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
