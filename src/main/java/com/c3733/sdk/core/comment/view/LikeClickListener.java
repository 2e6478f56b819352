/*
 * Click handler for a comment's like button that drops rapid repeat taps and comments already
 * liked; otherwise it asks the view holder to send the like request.
 */
package com.c3733.sdk.core.comment.view;

import android.view.View;

import com.c3733.sdk.core.comment.model.Comment;

final class LikeClickListener implements View.OnClickListener {

    private CommentViewHolder owner;
    private Comment comment;

    LikeClickListener(CommentViewHolder owner, Comment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        if (owner.parentView.isRapidClick()) {
            return;
        }
        // 已点过赞则不再提交
        if (comment.likeStatus == 1) {
            return;
        }
        owner.requestLike(comment);
    }

}
