/*
 * Extends ListView with a bottom footer that triggers paged loading and an optional pull-down
 * spinner for refresh. onScroll tracks whether the list is at its top or bottom.
 * onScrollStateChanged uses the bottom flag to call OnLoadMoreListener, guarded by loading and
 * noMoreData until the caller reports back through onLoadComplete, showLoadCompleteFooter,
 * showNoMoreFooter or disableLoadMore. dispatchTouchEvent feeds drags at the top into a
 * SpinnerDrawable, which dispatchDraw paints over the children.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.view.ViewFactory;

/**
 * 加载更多的列表
 */
public final class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
	private boolean atTop;
	private boolean atBottom;
	private boolean loading; // 正在加载
	private boolean noMoreData; // 没有更多数据
	/* 下拉刷新 */
	private boolean pullToRefreshEnabled;
	private PointF downPoint = new PointF();
	private int touchSlop;
	private boolean dragging;
	private SpinnerDrawable overscrollHelper = new SpinnerDrawable(this);
	private boolean finishedFlag;
	/**
	 * The spinner offset at release that triggers a refresh, scaled from 80.
	 */
	int pullThreshold = AppInfo.scaleValue(80.0F);

	public LoadMoreListView(Context context) {
		super(context);
		footerView = ViewFactory.createTextView(context, "已经到底了哦~~", 0xff888888, AppInfo.scaleSize(26));
		footerView.setPadding(0, AppInfo.scaleSize(20), 0, AppInfo.scaleSize(20));
		footerView.setOnClickListener(new FooterClickListener(this));
		setCacheColorHint(0);
		addFooterView(footerView);
		setOnScrollListener(this);
	}

	private TextView footerView;

	public void onLoadComplete() {
		loading = false;
		footerView.setVisibility(GONE);
		finishedFlag = false;
		footerView.setText("加载完成");
		// Retracts the spinner if a refresh pull left it extended.
		if (overscrollHelper.isAboveMin()) {
			overscrollHelper.stopAnimation();
		}
	}

	private OnLoadMoreListener loadMoreListener;
	private OnRefreshListener2 refreshListener;

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2 listener) {
		refreshListener = listener;
		// The pull handling in dispatchTouchEvent is active only after a refresh listener is set.
		pullToRefreshEnabled = true;
	}

	public void showLoadCompleteFooter(boolean show) {
		// Clearing noMoreData re-enables automatic loading at the bottom.
		noMoreData = false;
		footerView.setVisibility(show ? VISIBLE : GONE);
		footerView.setText("加载完成");
	}

	public void showNoMoreFooter() {
		noMoreData = true;
		footerView.setVisibility(VISIBLE);
		footerView.setText("已经到底了哦~~");
	}

	public void disableLoadMore() {
		noMoreData = true;
		loading = false;
		// Removing the footer and setting noMoreData stops further onLoadMore calls.
		removeFooterView(footerView);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		overscrollHelper.draw(canvas);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!pullToRefreshEnabled) {
			return super.dispatchTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.y = event.getY();
			downPoint.x = event.getX();
			touchSlop = ViewConfiguration.get(getContext())
					.getScaledTouchSlop();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				if (atTop) {
					// Drag distance is damped: a 30 px finger move shifts the spinner by 20 px,
					// and resetting downPoint makes each move add only its own delta.
					overscrollHelper.moveBy((event.getY() - downPoint.y) / 1.5f);
					downPoint.y = event.getY();
					if (overscrollHelper.isAboveMin()) {
						// While the spinner is out, the list gets a cancel so it stops scrolling
						// or pressing items, and the move is consumed below.
						event.setAction(MotionEvent.ACTION_CANCEL);
						super.dispatchTouchEvent(event);
					}
				}
				if (overscrollHelper.isAboveMin()) {
					return true;
				}
			} else {
				float distance = AppInfo.distance(downPoint, new PointF(
						event.getX(), event.getY()));
				if (distance >= touchSlop) {
					dragging = true;
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			// Releasing past the threshold starts the animation and calls onRefresh. A shorter
			// pull springs back, and the up event reaches the list as a cancel.
			if (overscrollHelper.getPosition() >= pullThreshold) {
				if (refreshListener == null) {
					overscrollHelper.stopAnimation();
				} else {
					overscrollHelper.startAnimation();
					refreshListener.onRefresh();
				}
			} else if (overscrollHelper.isAboveMin()) {
				overscrollHelper.returnToStart();
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		default:
			break;
		}
		// Every other event still reaches the list; returning true keeps this view receiving the
		// rest of the gesture.
		super.dispatchTouchEvent(event);
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem == 0) {
			View child = getChildAt(0);
			if (child != null) {
				// atTop is updated only while item 0 is first visible, and is true when that
				// item's top edge touches the list top.
				atTop = child.getTop() == 0;
			}
		}
		// For example, first 10, visible 8 and total 19 gives 10+8+1 = 19 >= 19, so the bottom
		// counts as reached one item early.
		atBottom = (firstVisibleItem + visibleItemCount + 1 >= totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only when scrolling stops at the bottom. Setting loading first blocks repeat calls
		// until onLoadComplete or disableLoadMore clears it.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && atBottom
				&& !loading && !noMoreData && loadMoreListener != null) {
			loading = true;
			loadMoreListener.onLoadMore();
			footerView.setText("正在加载...");
			footerView.setVisibility(View.VISIBLE);
		}
	}

}
