/*
 * Opens a CommentDialog for the tapped main comment with null as the reply, building a new dialog
 * on each tap, and does nothing when isRapidClick() is true.
 */
package com.c3733.sdk.core.comment.view;

import android.view.View;

import com.c3733.sdk.core.comment.CommentDialog;
import com.c3733.sdk.core.comment.model.Comment;

final class ReplyClickListener implements android.view.View.OnClickListener {
    private CommentView view;
    private Comment comment;

    ReplyClickListener(CommentView view, Comment comment) {
        this.view = view;
        this.comment = comment;
    }

    public void onClick(final View v) {
        if (!view.isRapidClick()) {
            CommentDialog dialog = new CommentDialog(view.getContext(), comment, null);
            dialog.show();
        }
    }
}
