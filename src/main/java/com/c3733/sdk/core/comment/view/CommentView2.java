/*
 * A white panel with a title bar, a write-comment button, a back arrow and a pull-to-refresh,
 * load-more list of game comments. The view builds its widgets and starts the first page request.
 * Each reply goes to CommentCallback, which fills the comments list shared with CommentAdapter and
 * advances page. Refresh and load-more on the list go to CommentRefreshListener and
 * CommentLoadMoreListener, which are given this view. page and pageSize are sent with every
 * request, so page must name the next page to fetch.
 */
package com.c3733.sdk.core.comment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.comment.CommentAdapter;
import com.c3733.sdk.core.comment.CommentDialog;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseLinearView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public final class CommentView2 extends BaseLinearView {

    private TextView titleView;
    private TextView writeButton;
    private ImageView arrowView;

    /**
     * Package-private, like the fields below, so CommentCallback can end loading and switch
     * footers on it.
     */
    LoadMoreListView list;
    CommentAdapter adapter;
    /**
     * The same list object the adapter was given, so callbacks change it in place and then notify
     * the adapter instead of replacing it.
     */
    List comments;
    /**
     * Next page to request, starting at 1; CommentCallback raises it after each full page.
     */
    int page = 1;
    /**
     * A reply with at least this many regular comments means more may follow. final, so that
     * initData, which runs inside super(), already requests pages of 20.
     */
    final int pageSize = 20;

    public CommentView2(Context context) {
        super(context);
    }

    /**
     * Sends a request for the page in page, using the current game id from SdkSettings.
     * shouldShowDialog only decides whether a waiting dialog appears; CommentCallback calls
     * DialogHelper.dismissLoading on both outcomes.
     */
    void loadComments(boolean shouldShowDialog) {
        if (shouldShowDialog) {
            DialogHelper.showWaiting(getContext());
        }
        SdkRequests.getComments(SdkSettings.getInstance().gameId, null, "11", page, pageSize, new CommentCallback(this));
    }

    @Override
    protected final void bindListeners() {
        // writeButton is created in buildViews, so this hook has to run after it.
        writeButton.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected final void buildViews(Context context) {
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);

        // The title spans the full header width, with the button pinned to the right and the arrow
        // at the left edge on top of it.
        RelativeLayout header = new RelativeLayout(getContext());

        titleView = ViewFactory.createTextView2(context, "游戏评论", 0xff000000, scaleTo750(36));
        titleView.setClickable(true);
        RelativeLayout.LayoutParams item = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, scaleTo750(103));
        header.addView(titleView, item);

        writeButton = ViewFactory.createRedButton(context, "写评论");
        item = new RelativeLayout.LayoutParams(scaleTo750(150), scaleTo750(60));
        item.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        item.addRule(RelativeLayout.CENTER_VERTICAL);
        item.rightMargin = scaleTo750(30);
        header.addView(writeButton, item);

        arrowView = ViewFactory.createImageView(context, "arrow_left_black");
        arrowView.setPadding(scaleTo750(28), scaleTo750(32), scaleTo750(28), scaleTo750(32));
        arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
        item = new RelativeLayout.LayoutParams(scaleTo750(77), scaleTo750(103));
        header.addView(arrowView, item);

        this.addView(header);

        View lineView = new View(context);
        lineView.setId(lineView.hashCode());
        lineView.setBackgroundColor(0xffe5e5e5);
        LayoutParams lineParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, scaleTo750(1));
        this.addView(lineView, lineParams);

        list = new LoadMoreListView(context);
        list.setSelector(DrawableFactory.colorDrawable(Color.TRANSPARENT));
        list.setCacheColorHint(Color.TRANSPARENT);
        list.setDividerHeight(scaleTo750(0));
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(list, listParams);

        comments = new ArrayList();
        adapter = new CommentAdapter(getContext(), list, comments);
        list.setAdapter(adapter);
        list.setOnRefreshListener(new CommentRefreshListener(this));
        list.setOnLoadMoreListener(new CommentLoadMoreListener(this));
    }

    /**
     * The arrow's click handling comes only from outside; this view binds nothing to it itself.
     */
    public final void setArrowClickListener(OnClickListener listener) {
        arrowView.setOnClickListener(listener);
    }

    @Override
    protected final void initData(Context context) {
        // Reset so the first request fetches page 1, which makes CommentCallback clear the list
        // and add top and hot comments.
        page = 1;
        loadComments(true);
    }

    @Override
    public final void onClick(View v) {
        if (v == writeButton) {
            // Both extra arguments are passed as null, and nothing here reloads the list
            // afterwards.
            CommentDialog dialog = new CommentDialog(getContext(), null, null);
            dialog.show();
        }
    }

}
