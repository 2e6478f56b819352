/*
 * Supplies account rows to a list widget. setItems copies the given items into an internal list
 * and notifies observers. getView reuses a recycled AccountSwitchView or builds a new one, then
 * binds the ViewFactory item at that position together with its checked flag. Each newly created
 * row view gets the callback passed to the constructor.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.ui.login2.AccountPanelCallback;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.AccountSwitchView;

import java.util.ArrayList;
import java.util.List;

public final class ProductAdapter extends BaseAdapter {
	private AccountPanelCallback listener;
	private Context context;
	private List items;

	public ProductAdapter(Context context, AccountPanelCallback listener) {
		this.context = context;
		this.items = new ArrayList();
		this.listener = listener;
	}


	/**
	 * Only the elements are copied into the adapter's own list, so later changes to the caller's
	 * list are not seen until setItems is called again.
	 */
	public final void setItems(List items) {
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		AccountSwitchView panel = null;

		if (convertView == null) {
			panel = new AccountSwitchView(context, listener);
		} else {
			panel = (AccountSwitchView) convertView;
		}
		panel.bindAccount((ViewFactory) items.get(position),((ViewFactory) items.get(position)).checked);

		return panel;
	}
}
