package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.ui.login2.AccountPanelCallback;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.ProductPanelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-account rows of the login chooser, one ProductPanelView each.
 */
public final class SubAccountAdapter extends BaseAdapter {
	private AccountPanelCallback listener;
	private Context context;
	private List items = new ArrayList();

	public SubAccountAdapter(Context context, AccountPanelCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	public final void setData(List data) {
		items.clear();
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ProductPanelView panel = convertView == null ? new ProductPanelView(context, listener) : (ProductPanelView) convertView;
		panel.bind((ViewFactory) items.get(position));
		return panel;
	}
}
