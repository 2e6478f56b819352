/*
 * Full-size float-menu page that shows purchase records: a white header with a title, a back
 * arrow, a loading spinner and a divider, above a PayTabsView that fills the rest. PayTabsView
 * reports load progress through the TabPageListener methods, which show or hide the header
 * spinner, and the back arrow hands control back to the host's main view.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.ui.pay.order.PayTabsView;
import com.c3733.sdk.core.ui.pay.order.TabPageListener;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.LoadingView;
import com.c3733.sdk.core.view.ViewFactory;

@SuppressLint("ResourceAsColor")
public final class ConsumeRecordView extends BaseRelativeView implements TabPageListener {
	private FloatMenuView host;
	private TextView titleView;
	private ImageView backArrow;
	private LoadingView loadingView;
	private PayTabsView recordListView;

	public ConsumeRecordView(Context context, FloatMenuView host) {
		super(context);
		this.host = host;
	}

	@Override
	protected void initData(Context context) {
	}

	@Override
	protected void buildViews(Context context) {
		setBackgroundColor(Color.WHITE);

		RelativeLayout header = new RelativeLayout(context);
		// Registering the header for clicks makes it consume taps, which onClick then ignores
		// because they are not from the back arrow.
		header.setOnClickListener(this);
		// The header needs a view id so the tab view can be placed BELOW it; the hash code serves
		// as that id.
		header.setId(header.hashCode());
		header.setBackgroundColor(Color.WHITE);
		addView(header, new RelativeLayout.LayoutParams(-1, getPixelWith750(107)));

		titleView = ViewFactory.createTextView2(context, "消费记录", Color.BLACK, getPixelWith750(36));
		header.addView(titleView, new RelativeLayout.LayoutParams(-1, -1));

		backArrow = ViewFactory.createImageView(context, "arrow_left_black");
		int rp = getPixelWith750(34);
		backArrow.setPadding(getPixelWith750(28), rp, getPixelWith750(28), rp);
		// The arrow is added after the full-width title, so it is drawn over the title's left edge
		// and receives the taps there.
		header.addView(backArrow, new RelativeLayout.LayoutParams(getPixelWith750(77), getPixelWith750(107)));

		loadingView = new LoadingView(context);
		loadingView.setColor(0xffff6905);
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(getPixelWith750(107),
				getPixelWith750(107));
		lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		header.addView(loadingView, lparams);

		View line = new View(context);
		line.setBackgroundColor(0xffE5E5E5);
		RelativeLayout.LayoutParams lparams2 = new RelativeLayout.LayoutParams(-1, getPixelWith750(1));
		lparams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		header.addView(line, lparams2);

		recordListView = new PayTabsView(context);
		// The tabs are initialised before the view is attached, while the listener is only set
		// later in bindListeners.
		recordListView.initTabs();
		RelativeLayout.LayoutParams lparams3 = new RelativeLayout.LayoutParams(-1, -1);
		lparams3.addRule(RelativeLayout.BELOW, header.getId());
		addView(recordListView, lparams3);
	}

	@Override
	protected void bindListeners() {
		backArrow.setOnClickListener(this);
		recordListView.setListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backArrow) {
			host.showMainView();
		}
	}

	@Override
	public void showLoading() {
		loadingView.setVisibility(VISIBLE);
		loadingView.start();
	}

	@Override
	public void hideLoading() {
		// INVISIBLE rather than GONE keeps the spinner's space, so the header layout does not
		// shift.
		loadingView.setVisibility(INVISIBLE);
		loadingView.stop();
	}
}
