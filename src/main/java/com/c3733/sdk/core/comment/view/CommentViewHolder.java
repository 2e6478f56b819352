/*
 * Holds the views of one comment row, filled in by CommentView.initCommon, and binds a Comment
 * into them. bind sets the avatar, name and content colours, content collapsing, relative time,
 * reply-to name, level badges (main rows only), banner, like state and first image. It also
 * attaches listeners that carry this holder and the comment. Most branches set visibility both
 * ways, so rebinding the main row with another comment leaves nothing from the earlier one.
 */
package com.c3733.sdk.core.comment.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.account.ImageLoader;
import com.c3733.sdk.core.api.ApiService;
import com.c3733.sdk.core.comment.model.Comment;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.helper.TimeUtil;

final class CommentViewHolder {
    public ImageView avatarView;
    public ImageView vipBadge;
    public TextView nameText;
    Button expButton;
    Button payButton;
    public LinearLayout likeLayout;
    public ImageView likeIcon;
    public TextView likeCount;
    public TextView contentText;
    public TextView timeText;
    public TextView replyToText;
    public TextView fullTextButton;
    public LinearLayout imageLayout;
    public TextView imageCountText;
    public ImageView firstImage;
    public ImageView bannerImage;

    /**
     * Gives listeners the context and the isRapidClick check of the owning CommentView.
     */
    final CommentView parentView;

    CommentViewHolder(CommentView parentView) {
        this.parentView = parentView;
    }

    /**
     * Sends the comment's id with the fixed value "103" to ApiService.likeComment; LikeCallback
     * gets this holder and the comment to handle the result.
     */
    void requestLike(Comment comment) {
        ApiService.likeComment(comment.commentId, "103", new LikeCallback(this, comment));
    }

    public void bind(Comment comment, boolean isMain) {
        // An empty avatar URL falls back to a bundled drawable instead of loading.
        if (!TextUtils.isEmpty(comment.user.avatar)) {
            ImageLoader.getInstance().load(avatarView, comment.user.avatar);
        } else {
            avatarView.setImageDrawable(ResourceImages.getDrawable("float_icon"));
        }

        if (comment.user.svip) {
            vipBadge.setVisibility(View.VISIBLE);
        } else {
            vipBadge.setVisibility(View.GONE);
        }

        nameText.setText(comment.user.nickname);

        contentText.setText(comment.content);
        // measure the line count once before deciding whether to collapse
        if (comment.contentLines <= 0) {
            fullTextButton.setVisibility(View.GONE);
            contentText.setMaxLines(Integer.MAX_VALUE);
            if (!comment.expanded) {
                contentText.post(new LineCountRunnable(this, comment));
            }
        } else {
            if (comment.expanded || comment.contentLines <= 5) {
                fullTextButton.setVisibility(View.GONE);
                contentText.setMaxLines(Integer.MAX_VALUE);
            } else {
                contentText.setMaxLines(5);
                fullTextButton.setVisibility(View.VISIBLE);
            }
        }

        fullTextButton.setOnClickListener(new FullTextClickListener(this, comment));

        // Colour precedence is official, then svip, then the default; the reply-to name below uses
        // the same order.
        if (comment.user.official) {
            nameText.setTextColor(0xffE65A5A);
        } else {
            if (comment.user.svip) {
                nameText.setTextColor(0xffFEAC24);
            } else {
                nameText.setTextColor(0xff60C153);
            }
        }

        if (comment.user.official) {
            contentText.setTextColor(0xffE65A5A);
        } else {
            contentText.setTextColor(0xff323232);
        }

        // createTime is multiplied by 1000 before formatting, so it is taken as seconds; for
        // example, 60 becomes 60000.
        timeText.setText(TimeUtil.formatRelativeTime(comment.createTime * 1000));

        if (comment.replyUser != null) {
            replyToText.setVisibility(View.VISIBLE);
            replyToText.setText(comment.replyUser.nickname);
            if (comment.replyUser.official) {
                replyToText.setTextColor(0xffE65A5A);
            } else if (comment.replyUser.svip) {
                replyToText.setTextColor(0xffFEAC24);
            } else {
                replyToText.setTextColor(0xff60C153);
            }
        } else {
            replyToText.setVisibility(View.GONE);
        }

        if (isMain) {
            /* experience badge */
            if (!TextUtils.isEmpty(comment.user.expLevelName)) {
                expButton.setVisibility(View.VISIBLE);

                expButton.setText(comment.user.expLevelName);
                int color = 0xFF56B8FF;
                String hexColor = comment.user.expLevelColor;
                // An empty value, the text "null", or a string Color.parseColor rejects (it
                // throws, and the throw is caught) all keep the default colour.
                if (TextUtils.isEmpty(hexColor) || "null".equalsIgnoreCase(hexColor)) {
                } else {
                    try {
                        color = Color.parseColor(hexColor);
                    } catch (Exception e) {
                    }
                }
                expButton.setBackgroundDrawable(DrawableFactory.stateDrawable(
                        color, color, 5f));

                expButton.setOnClickListener(new ExpHelpClickListener(this));
            } else {
                expButton.setVisibility(View.GONE);
            }

            /* pay badge */
            if (!TextUtils.isEmpty(comment.user.payLevelName)) {
                payButton.setVisibility(View.VISIBLE);

                payButton.setText(comment.user.payLevelName);
                int color = 0xFF61B8AD;
                String hexColor = comment.user.payLevelColor;
                // A payLevel of 0 or less always gives a grey badge and ignores payLevelColor.
                if (comment.user.payLevel <= 0) {
                    payButton.setTextColor(Color.GRAY);
                    color = 0xFFD1E0EE;
                    payButton.setBackgroundDrawable(DrawableFactory.stateDrawable(
                            color, color, 5f));
                } else {
                    payButton.setTextColor(Color.WHITE);
                    if (TextUtils.isEmpty(hexColor)) {
                    } else {
                        try {
                            color = Color.parseColor(hexColor);
                        } catch (Exception e) {
                        }
                    }
                    payButton.setBackgroundDrawable(DrawableFactory.stateDrawable(
                            color, color, 5f));
                }

                payButton.setOnClickListener(new PayHelpClickListener(this));
            } else {
                payButton.setVisibility(View.GONE);
            }
        }

        // A non-empty goldUrl is loaded with BannerLoadListener. Otherwise the banner's tag is
        // reset to "" and it is hidden.
        if (!TextUtils.isEmpty(comment.goldUrl)) {
            ImageLoader.getInstance().load(bannerImage, comment.goldUrl, new BannerLoadListener(this));
        } else {
            bannerImage.setTag("");
            bannerImage.setVisibility(View.GONE);
        }

        if (comment.likeStatus == 1) {
            likeIcon.setImageDrawable(ResourceImages.getDrawable("ic_comment_like_selected"));
        } else {
            likeIcon.setImageDrawable(ResourceImages.getDrawable("ic_comment_like_normal"));
        }

        // supportCount is unboxed here; a count of 0 or less hides the number and leaves only the
        // icon.
        if (comment.supportCount > 0) {
            likeCount.setText(comment.supportCount + "");
            likeCount.setVisibility(View.VISIBLE);
        } else {
            likeCount.setVisibility(View.GONE);
        }

        likeLayout.setOnClickListener(new LikeClickListener(this, comment));


        // For example, three images load the first one and put 3 into the count text, while a
        // single image hides the count.
        if (comment.images.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(firstImage, (String) comment.images.get(0));
            if (comment.images.size() > 1) {
                imageCountText.setText(String.format("等%d张图片", comment.images.size()));
                imageCountText.setVisibility(View.VISIBLE);
            } else {
                imageCountText.setVisibility(View.GONE);
            }
        } else {
            imageLayout.setVisibility(View.GONE);
        }
    }
}
