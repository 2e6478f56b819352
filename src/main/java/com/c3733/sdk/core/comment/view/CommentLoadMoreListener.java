package com.c3733.sdk.core.comment.view;

import com.c3733.sdk.core.widget.OnLoadMoreListener;

/**
 * Requests owner.page, which CommentCallback advanced after the last full page.
 */
final class CommentLoadMoreListener implements OnLoadMoreListener {

    private CommentView2 owner;

    CommentLoadMoreListener(CommentView2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore() {
        owner.loadComments(false);
    }

}
