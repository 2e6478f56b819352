/*
 * Shows one top-level comment row with its loaded replies and an expand bar beneath them.
 * buildViews stacks three children in a RelativeLayout: the main row from initCommon, a vertical
 * reply container below it, and the expand bar below that. bindComment fills the main row through
 * its CommentViewHolder, builds a new row for each loaded reply, and sets the bar's label and
 * arrow from replyCount and the number of loaded replies. setLoading swaps that label for a
 * loading text and back. Row taps open a CommentDialog, while the caller supplies the bar's click
 * handler.
 */
package com.c3733.sdk.core.comment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.comment.model.Comment;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.ui.floatview.account.ConfirmDialog;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.AvatarView;

public final class CommentView extends BaseRelativeView {
    private final int maxCollapsedLines = 5;

    private View rootView;

    private LinearLayout replyContainer;
    private LinearLayout expandBar;
    private TextView expandText;
    private ImageView expandArrow;

    /**
     * Created by ImageTipListener on the first image tap in any row of this view, then reused by
     * later taps.
     */
    ConfirmDialog dialog;

    /**
     * Last label set by bindComment; setLoading(false) puts it back, so bindComment must have run
     * first for the right text to return.
     */
    private String expandLabel = "";

    public CommentView(Context context) {
        super(context);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void buildViews(Context context) {
        setPadding(getPixelWith750(25));
        rootView = initCommon(context);
        // RelativeLayout rules refer to views by id, so each anchor view gets one (here from its
        // hashCode) before a rule such as BELOW points at it.
        rootView.setId(rootView.hashCode());
        addView(rootView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        replyContainer = new LinearLayout(context);
        replyContainer.setId(replyContainer.hashCode());
        replyContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams replyContainerParams
                = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        replyContainerParams.addRule(RelativeLayout.BELOW, rootView.getId());
        // The 90 indent matches the main row's 70 avatar plus its 20 right margin (both also
        // through getPixelWith750), so reply rows and the bar line up with the parent's name and
        // text column.
        replyContainerParams.leftMargin = getPixelWith750(90);
        addView(replyContainer, replyContainerParams);

        // The bar lays out, left to right, a short divider, the label and an arrow; bindComment
        // sets the label and arrow image, and setExpandClickListener sets its click.
        expandBar = new LinearLayout(context);
        expandBar.setOrientation(LinearLayout.HORIZONTAL);
        expandBar.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams bbParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bbParams.addRule(RelativeLayout.BELOW, replyContainer.getId());
        bbParams.leftMargin = getPixelWith750(90);
        addView(expandBar, bbParams);

        // A 40 by 1 grey line that leads into the label.
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        LinearLayout.LayoutParams lineParams
                = new LinearLayout.LayoutParams(getPixelWith750(40), getPixelWith750(1));
        lineParams.rightMargin = getPixelWith750(10);
        expandBar.addView(line, lineParams);

        expandText = ViewFactory.createTextView2(context, "", Color.GRAY, Gravity.LEFT, false, getPixelWith750(26));
        expandBar.addView(expandText);

        expandArrow = new ImageView(context);
        LinearLayout.LayoutParams expParams = new LinearLayout.LayoutParams(
                getPixelWith750(19), getPixelWith750(11));
        expParams.leftMargin = getPixelWith750(10);
        expandBar.addView(expandArrow, expParams);
    }

    /**
     * Needs buildViews to have created expandBar. bindComment never replaces this listener, and
     * setLoading only toggles whether the bar is clickable.
     */
    public void setExpandClickListener(View.OnClickListener l) {
        expandBar.setOnClickListener(l);
    }

    @SuppressLint("ResourceAsColor")
    private View initCommon(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        // The holder keeps this CommentView so its listeners can reach the context and the
        // isRapidClick check.
        CommentViewHolder holder = new CommentViewHolder(this);
        root.setTag(holder);
        /*Avatar*/
        ImageView avatar = new AvatarView(context);
        avatar.setId(avatar.hashCode());
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setBackgroundColor(0xFFBFBFBF);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(getPixelWith750(70), getPixelWith750(70));
        avatarParams.rightMargin = getPixelWith750(20);
        root.addView(avatar, avatarParams);
        holder.avatarView = avatar;

        ImageView vipBadge = new ImageView(context);
        RelativeLayout.LayoutParams vipBadgeParams = new RelativeLayout.LayoutParams(getPixelWith750(70), getPixelWith750(21));
        // With a top margin of 60 and a height of 21, the badge covers 60 to 81, which overlaps
        // the bottom of the 70-high avatar so it sits on the avatar's lower edge.
        vipBadgeParams.topMargin = getPixelWith750(60);
        vipBadge.setImageDrawable(ResourceImages.getDrawable("ic_svip_bottom"));
        root.addView(vipBadge, vipBadgeParams);
        vipBadge.setVisibility(View.GONE);
        holder.vipBadge = vipBadge;

        /*NickName*/
        TextView nickName = ViewFactory.createTextView2(context, "", Color.GRAY, Gravity.LEFT, false, getPixelWith750(26));
        nickName.setId(nickName.hashCode());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
        root.addView(nickName, titleParams);
        holder.nameText = nickName;

        /*回复*/
        TextView replyTo = ViewFactory.createTextView2(context, "", Color.GRAY, Gravity.LEFT, false, getPixelWith750(26));
        replyTo.setId(replyTo.hashCode());
        RelativeLayout.LayoutParams rtParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rtParams.addRule(RelativeLayout.RIGHT_OF, nickName.getId());
        rtParams.leftMargin = getPixelWith750(15);
        Drawable d = ResourceImages.getDrawable("ic_comment_replies");
        // setCompoundDrawables uses the drawable's current bounds, so they are first set to its
        // minimum size; otherwise the icon would not get a size.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        replyTo.setCompoundDrawables(d, null, null, null);
        replyTo.setCompoundDrawablePadding(getPixelWith750(15));
        root.addView(replyTo, rtParams);
        replyTo.setVisibility(View.GONE);
        holder.replyToText = replyTo;

        Button btnExpLabel = new Button(context);
        btnExpLabel.setId(btnExpLabel.hashCode());
        btnExpLabel.setPadding(AppInfo.dpToPx(20), 0, AppInfo.dpToPx(20), 0);
        btnExpLabel.setGravity(Gravity.CENTER);
        btnExpLabel.setTextColor(Color.WHITE);
        btnExpLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppInfo.dpToPx(20));
        RelativeLayout.LayoutParams btnExpLabelParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Shares the slot right of the name with the reply-to text. bind only touches this button
        // for main rows, so on reply rows it stays GONE from here and the two never show together
        // there.
        btnExpLabelParams.addRule(RelativeLayout.RIGHT_OF, nickName.getId());
        btnExpLabelParams.leftMargin = getPixelWith750(10);
        btnExpLabelParams.topMargin = getPixelWith750(3);
        root.addView(btnExpLabel, btnExpLabelParams);
        btnExpLabel.setVisibility(View.GONE);
        holder.expButton = btnExpLabel;

        Button btnPayLabel = new Button(context);
        btnPayLabel.setId(btnPayLabel.hashCode());
        btnPayLabel.setPadding(AppInfo.dpToPx(20), 0, AppInfo.dpToPx(20), 0);
        btnPayLabel.setGravity(Gravity.CENTER);
        btnPayLabel.setTextColor(Color.WHITE);
        btnPayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppInfo.dpToPx(20));
        RelativeLayout.LayoutParams btnPayLabelParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Placed right of the experience button, so the pay badge follows it on the same line.
        btnPayLabelParams.addRule(RelativeLayout.RIGHT_OF, btnExpLabel.getId());
        btnPayLabelParams.leftMargin = getPixelWith750(10);
        btnPayLabelParams.topMargin = getPixelWith750(3);
        root.addView(btnPayLabel, btnPayLabelParams);
        btnPayLabel.setVisibility(View.GONE);
        holder.payButton = btnPayLabel;

        /*Like*/
        LinearLayout likeLayout = new LinearLayout(context);
        likeLayout.setId(likeLayout.hashCode());
        likeLayout.setOrientation(LinearLayout.VERTICAL);
        ImageView like = new ImageView(context);
        LinearLayout.LayoutParams eyeParams = new LinearLayout.LayoutParams(
                AppInfo.dpToPx(36), AppInfo.dpToPx(36));
        eyeParams.gravity = Gravity.CENTER_HORIZONTAL;
        likeLayout.addView(like, eyeParams);

        TextView count = ViewFactory.createTextView2(context, "", 0xFFC1C1C1, Gravity.CENTER, false, getPixelWith750(24));
        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.gravity = Gravity.CENTER_HORIZONTAL;
        countParams.topMargin = AppInfo.dpToPx(5);
        likeLayout.addView(count, countParams);
        RelativeLayout.LayoutParams tLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tLayoutParams.leftMargin = AppInfo.dpToPx(20);
        // The 15dp padding on every side makes the tappable area larger than the 36dp icon.
        likeLayout.setPadding(AppInfo.dpToPx(15), AppInfo.dpToPx(15), AppInfo.dpToPx(15), AppInfo.dpToPx(15));
        root.addView(likeLayout, tLayoutParams);
        holder.likeLayout = likeLayout;
        holder.likeIcon = like;
        holder.likeCount = count;

        /*内容*/
        TextView content = ViewFactory.createTextView2(context, "", Color.BLACK, Gravity.LEFT, false, getPixelWith750(30));
        content.setId(content.hashCode());
        // bind can cap the content at 5 lines, and END ellipsizing then marks the cut with an
        // ellipsis at the end.
        content.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams conParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        conParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
        conParams.addRule(RelativeLayout.LEFT_OF, likeLayout.getId());
        conParams.addRule(RelativeLayout.BELOW, nickName.getId());
        conParams.topMargin = getPixelWith750(20);
        root.addView(content, conParams);
        holder.contentText = content;

        // A link below the content, toward the right. It starts GONE and is shown only when bind
        // collapses long content.
        TextView dots = ViewFactory.createTextView2(context, "全文", 0xFFFF6905, Gravity.RIGHT, false, getPixelWith750(25));
        dots.setId(dots.hashCode());
        RelativeLayout.LayoutParams dotsParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotsParams.addRule(RelativeLayout.LEFT_OF, likeLayout.getId());
        dotsParams.addRule(RelativeLayout.BELOW, content.getId());
        dotsParams.topMargin = getPixelWith750(15);
        dots.setVisibility(View.GONE);
        root.addView(dots, dotsParams);
        holder.fullTextButton = dots;

        /*Images*/
        LinearLayout imgLayout = new LinearLayout(context);
        imgLayout.setId(imgLayout.hashCode());
        imgLayout.setOrientation(LinearLayout.HORIZONTAL);
        imgLayout.setGravity(Gravity.BOTTOM);

        ImageView firstImg = new ImageView(context);
        LinearLayout.LayoutParams firstLParams = new LinearLayout.LayoutParams(getPixelWith750(160), getPixelWith750(160));
        imgLayout.addView(firstImg, firstLParams);
        firstImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every row's first image gets a listener tied to this CommentView, so taps on any row
        // share the one dialog field.
        firstImg.setOnClickListener(new ImageTipListener(this));

        TextView moreTips = ViewFactory.createTextView2(context, "", 0xffc7c7c7, Gravity.LEFT, false, getPixelWith750(30));
        LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsParams.leftMargin = getPixelWith750(30);
        imgLayout.addView(moreTips, tipsParams);

        RelativeLayout.LayoutParams imgLParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imgLParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
        imgLParams.addRule(RelativeLayout.LEFT_OF, likeLayout.getId());
        imgLParams.addRule(RelativeLayout.BELOW, dots.getId());
        imgLParams.topMargin = getPixelWith750(18);
        root.addView(imgLayout, imgLParams);
        holder.imageLayout = imgLayout;
        holder.imageCountText = moreTips;
        holder.firstImage = firstImg;
        imgLayout.setVisibility(View.GONE);

        /*评论时间*/
        TextView commentTime = ViewFactory.createTextView2(context, "", 0xFFC7C7C7, Gravity.LEFT, false, getPixelWith750(26));
        commentTime.setId(commentTime.hashCode());
        RelativeLayout.LayoutParams titParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
        titParams.addRule(RelativeLayout.BELOW, imgLayout.getId());
        titParams.topMargin = getPixelWith750(18);
        root.addView(commentTime, titParams);
        holder.timeText = commentTime;

        // This label gets no listener of its own; row taps are handled by the listener bindComment
        // puts on the whole row.
        TextView replyComment = ViewFactory.createTextView2(context, "回复", 0xFF666666, Gravity.LEFT, false, getPixelWith750(26));
        RelativeLayout.LayoutParams reParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        reParams.addRule(RelativeLayout.RIGHT_OF, commentTime.getId());
        reParams.addRule(RelativeLayout.BELOW, imgLayout.getId());
        reParams.topMargin = getPixelWith750(18);
        reParams.leftMargin = getPixelWith750(24);
        // The bottom margin on this last line of the row sets the gap before the next row or the
        // reply container.
        reParams.bottomMargin = getPixelWith750(30);
        root.addView(replyComment, reParams);

        /*banner*/
        ImageView banner = new ImageView(context);
        RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(getPixelWith750(198), getPixelWith750(158));
        bParams.topMargin = getPixelWith750(30);
        bParams.rightMargin = getPixelWith750(30);
        bParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(banner, bParams);
        banner.setBackgroundColor(Color.TRANSPARENT);
        banner.setVisibility(View.GONE);
        holder.bannerImage = banner;

        return root;
    }

    /**
     * Left empty because data arrives only through bindComment, and listeners are set per row in
     * initCommon and bindComment.
     */
    @Override
    protected void initData(Context context) {
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Uses rootView, replyContainer and the bar, so it must follow buildViews. Each call clears
     * the reply container and builds fresh reply rows with initCommon, so rebinding to another
     * comment leaves no rows from the earlier one.
     */
    public void bindComment(Comment comment) {
        // A tap on the main row opens a CommentDialog for this comment with no reply selected.
        rootView.setOnClickListener(new ReplyClickListener(this, comment));
        CommentViewHolder h = (CommentViewHolder) rootView.getTag();
        h.bind(comment, true);
        replyContainer.removeAllViews();

        // replyCount, not the loaded list, decides whether the bar shows. For example, replyCount
        // 3 with nothing loaded still shows the bar with the count label.
        if (comment.replyCount > 0) {
            expandBar.setVisibility(View.VISIBLE);

            if (comment.replies != null && comment.replies.size() > 0) {
                for (int i = 0; i < comment.replies.size(); i++) {
                    final Comment c = (Comment) comment.replies.get(i);
                    // Reply rows get their own holder from initCommon and are bound with isMain
                    // false, so they show no level badges.
                    View view = initCommon(getContext());
                    CommentViewHolder hr = (CommentViewHolder) view.getTag();
                    hr.bind(c, false);
                    replyContainer.addView(view);

                    // Each reply row's listener carries both the parent comment and that reply.
                    view.setOnClickListener(new ReplyItemClickListener(this, comment, c));
                }

                // For example, replyCount 8 with 3 loaded gives 8 > 3, so the "more" label and
                // down arrow show. replyCount 3 with 3 loaded takes the collapse label and up
                // arrow.
                if (comment.replyCount > comment.replies.size()) {
                    // more replies than loaded
                    expandLabel = "展开更多回复";
                    expandText.setText(expandLabel);
                    expandArrow.setImageDrawable(ResourceImages.getDrawable("ic_triangle_down"));
                } else {
                    // all replies loaded
                    expandLabel = "收起";
                    expandText.setText(expandLabel);
                    expandArrow.setImageDrawable(ResourceImages.getDrawable("ic_triangle_up"));
                }
            } else {
                // replies not loaded yet
                expandLabel = String.format("展开%d条回复", comment.replyCount);
                expandText.setText(expandLabel);
                expandArrow.setImageDrawable(ResourceImages.getDrawable("ic_triangle_down"));
            }
        } else {
            // A replyCount of 0 or less hides the bar entirely.
            expandBar.setVisibility(View.GONE);
        }
    }

    /**
     * While loading, the bar is set unclickable so taps on it are ignored. Passing false restores
     * the label from the last bindComment, not any text set in between.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            expandText.setText("加载中...");
            expandBar.setClickable(false);
        } else {
            expandText.setText(expandLabel);
            expandBar.setClickable(true);
        }
    }
}
