/*
 * Handles the reply to a comment page request from CommentView2 by filling its shared comments
 * list and advancing its page counter. Both outcomes end the list's loading state and close the
 * loading dialog. On page 1 the list is cleared and rebuilt as top comments, then hot comments,
 * then regular comments. Later pages only append regular comments. Whether more pages are offered
 * depends only on how many regular comments came back.
 */
package com.c3733.sdk.core.comment.view;

import android.text.TextUtils;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.comment.model.Comment;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.SdkLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class CommentCallback extends ResponseCallback {

    /**
     * The view whose list, adapter, comments, page and pageSize this callback reads and changes.
     */
    private CommentView2 owner;

    CommentCallback(CommentView2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int errorNo, String errorMsg) {
        owner.list.onLoadComplete();
        SdkHelper.showToast(errorMsg);
        DialogHelper.dismissLoading();
    }

    @Override
    public final void onSuccess(ApiResponse ret) {
        owner.list.onLoadComplete();
        DialogHelper.dismissLoading();
        if (ret.isSuccess()) {
            try {
                JSONArray arr;
                List<Comment> listComments = new ArrayList();
                // page still holds the number that was requested, because it is advanced only
                // further down, after the reply is applied.
                if (owner.page == 1) {
                    owner.comments.clear();
                    //顶部评论
                    arr = ret.getJsonArray("tops");
                    if (arr != null) {
                        int count = arr.length();
                        if (count > 0) {
                            Comment comment;
                            for (int i=0; i<count; i++) {
                                comment = new Comment(arr.getJSONObject(i));
                                listComments.add(comment);
                            }
                        }
                    }
                    //热门评论
                    arr = ret.getJsonArray("hots");
                    if (arr != null) {
                        int count = arr.length();
                        if (count > 0) {
                            Comment comment;
                            for (int i=0; i<count; i++) {
                                comment = new Comment(arr.getJSONObject(i));
                                listComments.add(comment);
                            }
                        }
                    }
                }
                //普通评论
                arr = ret.getJsonArray("comments");
                if (arr != null) {
                    int count = arr.length();
                    Comment comment;
                    for (int i=0; i<count; i++) {
                        comment = new Comment(arr.getJSONObject(i));
                        listComments.add(comment);
                    }

                    owner.comments.addAll(listComments);
                    owner.adapter.notifyDataSetChanged();

                    // Only regular comments count here. With pageSize 20, a reply with 20 regular
                    // comments moves page from 1 to 2 and keeps loading enabled. A reply with 7
                    // shows the no-more footer, however many top or hot comments came with it.
                    if (count >= owner.pageSize) {
                        owner.page++;
                        owner.list.showLoadCompleteFooter(false);
                    } else {
                        owner.list.showNoMoreFooter();
                    }
                }
            } catch (JSONException e) {
                // A parse error is only logged; the loading state and dialog were already ended
                // above.
                SdkLog.error(e);
            }
        } else {
            String msg = ret.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                SdkHelper.showToast(msg);
            }
        }
    }

}
