package com.c3733.sdk.core.comment;

import android.text.TextUtils;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.comment.model.Comment;
import com.c3733.sdk.core.comment.view.CommentView;
import com.c3733.sdk.core.helper.SdkLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Applies one page of replies to a comment. On success it appends them and advances
 * comment.status, so the next load asks for the following page.
 */
final class CommentLoadCallback extends ResponseCallback {
    private CommentAdapter adapter;
    private CommentView itemView;
    private Comment comment;

    CommentLoadCallback(CommentAdapter adapter, CommentView itemView, Comment comment) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.comment = comment;
    }

    @Override
    public final void onFailure(int status, String msg) {
        SdkHelper.showToast(msg);
        itemView.setLoading(false);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // Loading is cleared before the result is checked, so the spinner stops on every outcome.
        itemView.setLoading(false);
        if (response.isSuccess()) {
            try {
                List l = new ArrayList();
                // Statuses 1 and 2 both fetch page 1. Clearing first keeps the preview replies
                // from being duplicated by the full page.
                if (comment.status == 1 || comment.status == 2) {
                    comment.replies.clear();
                    comment.tempReplies.clear();
                }
                JSONArray repliesArray = response.getJsonArray("replies");
                if (repliesArray != null) {
                    int size = repliesArray.length();
                    for (int i = 0; i < size; i++) {
                        l.add(new Comment(repliesArray.getJSONObject(i)));
                    }
                    comment.tempReplies.addAll(l);
                    comment.replies.addAll(l);
                    adapter.notifyDataSetChanged();
                    // status advances only when a replies array came back. A response without one
                    // repeats the same request next time.
                    comment.status++;
                }
            } catch (JSONException e) {
                SdkLog.error(e);
            }
        } else {
            String cause = response.getMsg();
            if (!TextUtils.isEmpty(cause)) {
                SdkHelper.showToast(cause);
            }
        }
    }
}
