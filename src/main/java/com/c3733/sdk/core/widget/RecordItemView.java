/*
 * Builds one record row as a pressable card: a coloured category tag, a single-line title with a
 * right arrow, and a time line under the tag. bind stores the NewsItem and fills the views from
 * it. A tap on the row passes that stored item to the public listener field, if one is set.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.NewsItem;
import com.c3733.sdk.core.helper.TimeUtil;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

public final class RecordItemView extends BaseRelativeView implements View.OnClickListener {

    /**
     * Set directly by the owner; while it is null, taps do nothing.
     */
    public RecordClickListener listener;
    private TextView tagView;
    private TextView titleView;
    private TextView timeView;
    private ImageView arrowView;
    /**
     * Kept so that onClick can report it; it is null until bind runs.
     */
    private NewsItem item;

    public RecordItemView(Context context) {
        super(context);
    }

    @Override
    protected void buildViews(Context context) {
        RelativeLayout contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundDrawable(DrawableFactory.pressableDrawable(0xFFF5F5F5, 0xFFD1C7B7));
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.leftMargin = getPixelWith750(30);
        contentParams.topMargin = getPixelWith750(20);
        // The right margin mirrors the left one, so the card has equal insets on both sides.
        contentParams.rightMargin = contentParams.leftMargin;
        contentLayout.setPadding(getPixelWith750(28), getPixelWith750(25), getPixelWith750(25),
                getPixelWith750(20));
        addView(contentLayout, contentParams);
        tagView = ViewFactory.createTextView2(context, "", Color.WHITE, getPixelWith750(24));
        // The id anchors the title's RIGHT_OF rule and the time's BELOW and ALIGN_LEFT rules.
        tagView.setId(tagView.hashCode());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The tag gets an equal 6-unit padding on all sides around its text.
        int padding = getPixelWith750(6);
        tagView.setPadding(padding, padding, padding, padding);
        contentLayout.addView(tagView, params);
        arrowView = ViewFactory.createImageView(context, "arrow_right");
        arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
        params = new RelativeLayout.LayoutParams(getPixelWith750(20), getPixelWith750(26));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(arrowView, params);
        titleView = ViewFactory.createTextView2(context, "", Color.BLACK, getPixelWith750(30));
        titleView.setId(titleView.hashCode());
        params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The title fills the space between the tag and the arrow. Single-line ellipsizing keeps
        // it from pushing the arrow out.
        params.addRule(RelativeLayout.RIGHT_OF, tagView.getId());
        params.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
        params.leftMargin = getPixelWith750(15);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        params.rightMargin = getPixelWith750(15);
        contentLayout.addView(titleView, params);
        timeView = ViewFactory.createTextView2(context, "", 0xFF888888, getPixelWith750(24));
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, tagView.getId());
        // The time line sits 15 units under the tag, with their left edges aligned.
        params.addRule(RelativeLayout.ALIGN_LEFT, tagView.getId());
        params.topMargin = getPixelWith750(15);
        contentLayout.addView(timeView, params);
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    protected void bindListeners() {
        // The listener goes on the whole row, and onClick checks for that with view == this.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Without a bind call the item is still null and is passed on as null.
        if (view == this && listener != null) {
            listener.onRecordClick(item);
        }
    }

    /**
     * The item must not be null, since its fields are read at once.
     */
    public void bind(NewsItem item) {
        this.item = item;
        tagView.setText(item.className);
        // tagColor goes through Color.parseColor, which throws IllegalArgumentException for a
        // colour string it can't parse.
        tagView.setBackgroundDrawable(DrawableFactory.roundedDrawable(Color.parseColor(this.item.tagColor),
                getPixelWith750(10)));
        titleView.setText(item.title);
        // newsTime is in seconds. Multiplying by 1000L gives milliseconds as a long, so
        // 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
        timeView.setText(TimeUtil.formatTimestamp(item.newsTime * 1000L, TimeUtil.dateTimeFormat));
    }
}
