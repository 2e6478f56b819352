package com.c3733.sdk.core.comment.view;

import com.c3733.sdk.core.widget.OnRefreshListener2;

/**
 * Pull-to-refresh restarts at page 1, so the callback replaces the current comments.
 */
final class CommentRefreshListener implements OnRefreshListener2 {

    private CommentView2 owner;

    CommentRefreshListener(CommentView2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        owner.page = 1;
        owner.loadComments(false);
    }

}
