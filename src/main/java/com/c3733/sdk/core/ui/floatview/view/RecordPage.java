/*
 * One pager page that lists server entries for a record type. The entries are fetched once through
 * SdkRequests.getServerList and filled in by LoadRecordsCallback, which reads the package-visible
 * listView, adapter and pageListener fields.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.adapter.ServerListAdapter;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.view.BaseRelativeView;

public final class RecordPage extends BaseRelativeView {

	PageListener pageListener;
	ListView listView;

	ServerListAdapter adapter;

	private String recordType;
	/**
	 * Set before the request is sent, so later calls return early even while that request is
	 * pending or after it failed.
	 */
	private boolean loaded;

	public RecordPage(Context context, PageListener listener, String recordType) {
		super(context);
		this.pageListener = listener;
		this.recordType = recordType;
	}

	@Override
	protected void initData(Context context) {
		adapter = new ServerListAdapter(context);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void buildViews(Context context) {
		listView = new ListView(context);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		addView(listView, new RelativeLayout.LayoutParams(-1, -1));
	}

	@Override
	protected void bindListeners() {
	}

	@Override
	public void onClick(View v) {
	}

	public final void loadRecords() {
		if (loaded)
			return;

		loaded = true;
		if (pageListener != null)
			pageListener.onLoadStart();

		// Always requests page 1 of this record type.
		SdkRequests.getServerList(1, recordType, new LoadRecordsCallback(this));
	}

}
