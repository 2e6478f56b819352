/*
 * Holds one comment or reply built from a server JSON object, plus view state (expanded,
 * contentLines) that CommentViewHolder reads when binding. The constructor reads every field with
 * org.json opt* calls, so a missing key gives "", 0 or null instead of throwing. images, replies
 * and tempReplies always come out as non-null lists.
 */
package com.c3733.sdk.core.comment.model;

import com.c3733.sdk.core.api.UserProfile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Comment implements Serializable {

    public String commentId;
    private String sourceId;
    public String content;
    public List images;
    public List replies;

    public UserProfile user;

    public long replyCount;
    public long createTime;
    public String goldUrl;

    public int likeStatus;
    public Long supportCount;

    public UserProfile replyUser;
    public List tempReplies;
    public int status = 1;
    public boolean expanded = false;

    // line count of the content, 0 until it has been measured
    public int contentLines = 0;

    public Comment(JSONObject info) {
        commentId = info.optString("comment_id");
        sourceId = info.optString("source_id");
        content = info.optString("content");

        likeStatus = info.optInt("is_like");
        supportCount = info.optLong("support_count");
        goldUrl = info.optString("gold_url");
        // optString returns the text "null" for a JSON null, so it is cleared here; an empty
        // goldUrl makes the holder hide the banner.
        if ("null".equalsIgnoreCase(goldUrl)) {
            goldUrl = "";
        }
        createTime = info.optLong("create_time");

        JSONArray imgs = info.optJSONArray("images");
        images = new ArrayList();
        // Each entry is read with optString, so a non-string entry becomes its text form; a
        // missing or empty array leaves images empty, and the holder then hides the image row.
        if (imgs != null && imgs.length() > 0) {
            for (int i = 0; i < imgs.length(); i++) {
                images.add(imgs.optString(i));
            }
        }

        replyCount = info.optLong("reply_count");
        JSONObject u = info.optJSONObject("user");
        user = new UserProfile(u);

        // replyUser stays null when the key is absent, and the holder uses that null to hide the
        // reply-to name.
        JSONObject ru = info.optJSONObject("reply_user");
        if (ru != null) {
            replyUser = new UserProfile(ru);
        }

        tempReplies = new ArrayList();

        replies = new ArrayList();
    }

}
