/*
 * Opens a CommentDialog for a tapped reply row, passing both the parent comment and that reply,
 * and does nothing when isRapidClick() is true. bindComment creates one of these per reply row,
 * each holding its own reply.
 */
package com.c3733.sdk.core.comment.view;

import android.view.View;

import com.c3733.sdk.core.comment.CommentDialog;
import com.c3733.sdk.core.comment.model.Comment;

final class ReplyItemClickListener implements View.OnClickListener {

    private CommentView commentView;
    private Comment comment;
    private Comment reply;

    ReplyItemClickListener(CommentView commentView, Comment comment, Comment reply) {
        this.commentView = commentView;
        this.comment = comment;
        this.reply = reply;
    }

    public final void onClick(View view) {
        if (!this.commentView.isRapidClick()) {
            CommentDialog dialog = new CommentDialog(this.commentView.getContext(), this.comment, this.reply);
            dialog.show();
        }
    }
}
