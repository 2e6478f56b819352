package com.c3733.sdk.core.comment.view;

import android.view.View;

import com.c3733.sdk.core.comment.model.Comment;

/**
 * Runs after the content text is laid out: remembers its line count and collapses it to 5 lines
 * with the "全文" link when it is longer.
 */
final class LineCountRunnable implements Runnable {

    private CommentViewHolder holder;
    private Comment comment;

    LineCountRunnable(CommentViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public final void run() {
        comment.contentLines = holder.contentText.getLineCount();
        if (comment.contentLines > 5) {
            holder.contentText.setMaxLines(5);
            holder.fullTextButton.setVisibility(View.VISIBLE);
        }
    }

}
