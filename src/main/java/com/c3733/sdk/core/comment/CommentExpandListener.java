package com.c3733.sdk.core.comment;

import android.view.View;

import com.c3733.sdk.core.comment.model.Comment;
import com.c3733.sdk.core.comment.view.CommentView;

/**
 * Expand bar of one comment: loads the next page of replies, or collapses them ("收起") once all
 * are shown.
 */
final class CommentExpandListener implements View.OnClickListener {

    private CommentAdapter adapter;
    private Comment comment;
    private int position;
    private CommentView itemView;

    CommentExpandListener(CommentAdapter adapter, Comment comment, int position, CommentView itemView) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        if (!comment.replies.isEmpty() && comment.replies.size() >= comment.replyCount) {
            // Collapsing starts over, so the next expand asks for the 3-reply preview again.
            comment.replies.clear();
            comment.tempReplies.clear();
            comment.status = 1;
            adapter.notifyDataSetChanged();
            adapter.listView.setSelection(position);
        } else {
            CommentAdapter.loadReplies(adapter, itemView, comment);
        }
    }

}
