package com.c3733.sdk.core.comment.view;

import android.view.View;

import com.c3733.sdk.core.comment.model.Comment;

/**
 * The "全文" link: shows the whole comment and hides the link.
 */
final class FullTextClickListener implements View.OnClickListener {

    private CommentViewHolder holder;
    private Comment comment;

    FullTextClickListener(CommentViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        comment.expanded = true;
        holder.contentText.setMaxLines(Integer.MAX_VALUE);
        holder.fullTextButton.setVisibility(View.GONE);
    }

}
