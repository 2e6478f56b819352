package com.c3733.sdk.core.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.comment.model.Comment;
import com.c3733.sdk.core.comment.view.CommentView;
import com.c3733.sdk.core.widget.NoGiftView;

import java.util.List;

/**
 * Shows a single placeholder row when the list is null or empty. Otherwise it shows one
 * CommentView per comment.
 */
public final class CommentAdapter extends BaseAdapter {
    ListView listView;
    private Context context;
    private List comments;
    private boolean empty;

    public CommentAdapter(Context context, ListView listView, List comments) {
        this.context = context;
        this.listView = listView;
        this.comments = comments;
    }

    // Loads the replies of a comment: the first page shows 3, later pages 10 each
    static void loadReplies(CommentAdapter adapter, CommentView itemView, Comment comment) {
        // comment.status selects the page. Status 1 asks for 3 replies on page 1. Status 2 asks
        // for 10 on page 1. Any higher status n asks for page n-1, so status 4 requests page 3.
        int pageSize = 10;
        int page = 1;
        itemView.setLoading(true);
        if (comment.status == 1) {
            pageSize = 3;
        } else if (comment.status != 2) {
            page = comment.status - 1;
        }
        SdkRequests.getReplies(comment.commentId, SdkSettings.getInstance().gameId, "103", "11", page, pageSize,
                new CommentLoadCallback(adapter, itemView, comment));
    }

    @Override
    public final int getCount() {
        // getCount sets the empty flag that getView reads, so getView relies on getCount having
        // run first.
        if (comments != null && !comments.isEmpty()) {
            empty = false;
            return comments.size();
        } else {
            empty = true;
            return 1;
        }
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (empty) {
            // The placeholder is built fresh on every call and is never recycled.
            view = new NoGiftView(context);
            ((NoGiftView) view).setIcon("ic_no_message");
            ((NoGiftView) view).setText("暂无评论");
        } else {
            // Only a CommentView is reused, so a recycled placeholder is never cast to one.
            if (convertView == null || !(convertView instanceof CommentView)) {
                view = new CommentView(context);
            } else {
                view = convertView;
            }
            final Comment comment = (Comment) comments.get(position);
            final CommentView itemView = (CommentView) view;
            itemView.bindComment(comment);
            itemView.setExpandClickListener(new CommentExpandListener(this, comment, position, itemView));
        }
        return view;
    }
}
