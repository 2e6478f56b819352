/*
 * Backs a paged list of transactions. updateItems replaces the list on page 1 and appends on later
 * pages. getCount reports one row when the list is empty and records that in showEmpty. getView
 * reads showEmpty to return a placeholder NoGiftView instead of a GoodsItemView bound to an
 * AppLinks item, so it depends on getCount having run first.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.api.AppLinks;
import com.c3733.sdk.core.view.BaseLinearView;
import com.c3733.sdk.core.widget.GoodsItemView;
import com.c3733.sdk.core.widget.NoGiftView;

import java.util.ArrayList;
import java.util.List;

public final class TransactionAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private boolean showEmpty;

	public TransactionAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList();
	}
	
	public final void updateItems(List items, int pageIndex) {
		// An empty later page changes nothing. An empty page 1 clears the list, which then shows
		// the placeholder.
		if (!items.isEmpty() || pageIndex == 1) {
			if (pageIndex == 1) {
				this.items.clear();
			}

			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
	}

	public final int getCount() {
		int count = 1;
		
		if (this.items != null && !this.items.isEmpty()) {
			showEmpty = false;
			count = this.items.size();
		} else {
			showEmpty = true;
		}
		
		return count;
	}
	
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		BaseLinearView view = null;
		
		if (showEmpty) {
			NoGiftView noGift = new NoGiftView(context);
			noGift.setIcon("ic_no_message");
			noGift.setText("暂无交易");
			view = noGift;
		} else {
			GoodsItemView itemView = null;
			if (convertView == null) {
				itemView = new GoodsItemView(this.context);
				view = itemView;
			} else if (convertView instanceof GoodsItemView) {
				itemView = (GoodsItemView) convertView;
				view = itemView;
			} else {
				itemView = new GoodsItemView(this.context);
				view = itemView;
			}
			itemView.bindItem((AppLinks) this.items.get(position));
		}
		return view;
	}
}
