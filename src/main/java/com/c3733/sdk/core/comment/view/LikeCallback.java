/*
 * Handles the reply to a like request for one comment row. On success it marks the Comment as
 * liked, raises its support count and updates that row's icon and count in place. Because the
 * Comment is now marked, LikeClickListener ignores further clicks on it. Otherwise the server
 * message or the failure text is shown as a toast.
 */
package com.c3733.sdk.core.comment.view;

import android.text.TextUtils;
import android.view.View;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.comment.model.Comment;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.ResourceImages;

final class LikeCallback extends ResponseCallback {

    private CommentViewHolder owner;
    private Comment comment;

    LikeCallback(CommentViewHolder owner, Comment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public final void onFailure(int errorNo, String errorMsg) {
        SdkHelper.showToast(errorMsg);
        DialogHelper.dismissLoading();
    }

    @Override
    public final void onSuccess(ApiResponse ret) {
        DialogHelper.dismissLoading();
        if (ret.isSuccess()) {
            comment.likeStatus = 1;
            // Counted locally, so 4 becomes 5 and is shown as "5" without reloading the list.
            comment.supportCount++;
            owner.likeIcon.setImageDrawable(ResourceImages.getDrawable("ic_comment_like_selected"));
            owner.likeCount.setText(comment.supportCount+"");
            owner.likeCount.setVisibility(View.VISIBLE);
            SdkHelper.showToast("顶成功");
        } else {
            String msg = ret.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                SdkHelper.showToast(msg);
            }
        }
    }

}
