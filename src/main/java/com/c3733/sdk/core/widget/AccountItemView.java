/*
 * Builds a single settings-style row: an avatar icon, a title, a right-aligned detail text with an
 * arrow icon, a red badge dot and a bottom divider. buildViews creates the child views and keeps
 * them in fields, so bindListeners, bind and reset need it to have run first. bind fills the row
 * from a RefreshItem and sets the row's id to item.id. reset greys the row out and hides its
 * content, and bind undoes that. A tap on the arrow goes to the OnRefreshListener together with
 * that id.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

@SuppressLint("ResourceAsColor")
public final class AccountItemView extends BaseRelativeView {

    private ImageView avatarView;
    private TextView nameView;
    private TextView detailView;
    /**
     * Receives arrow taps; it stays null until setListener is called, and taps are ignored until
     * then.
     */
    private OnRefreshListener listener;
    private ImageView arrowView;
    private View badgeView;

    public AccountItemView(Context context) {
        super(context);
    }

    @Override
    protected void buildViews(Context context) {
        setPadding(0, 0, 0, 0);
        // The 50-unit wrapper centres the 36-unit avatar inside it, leaving a margin of space
        // around the icon.
        RelativeLayout avatarLayout = new RelativeLayout(context);
        // The hash code gives the wrapper an id, so the name text can anchor to it with RIGHT_OF.
        avatarLayout.setId(avatarLayout.hashCode());
        RelativeLayout.LayoutParams avatarLayoutParams = new RelativeLayout.LayoutParams(
                getPixelWith750(50), getPixelWith750(50));
        avatarLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        avatarLayoutParams.leftMargin = getPixelWith750(20);
        addView(avatarLayout, avatarLayoutParams);
        avatarView = new ImageView(context);
        avatarView.setId(avatarView.hashCode());
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        avatarView.setImageBitmap(ResourceImages.getBitmap("account_org"));
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(
                getPixelWith750(36), getPixelWith750(36));
        avatarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        avatarLayout.addView(avatarView, avatarParams);
        nameView = ViewFactory.createTextView2(context, "账号", Color.BLACK, getPixelWith750(30));
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nameParams.addRule(RelativeLayout.RIGHT_OF, avatarLayout.getId());
        nameParams.leftMargin = getPixelWith750(5);
        addView(nameView, nameParams);
        // The detail text and the arrow share one horizontal layout pinned to the right edge, so
        // the arrow sits just after the text whatever its length.
        LinearLayout arrowLayout = new LinearLayout(context);
        arrowLayout.setGravity(Gravity.CENTER_VERTICAL);
        arrowLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        detailParams.addRule(RelativeLayout.CENTER_VERTICAL);
        detailParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        detailParams.rightMargin = getPixelWith750(23);
        addView(arrowLayout, detailParams);
        detailView = ViewFactory.createTextView2(context, "", 0xFF333333, getPixelWith750(30));
        arrowLayout.addView(detailView);
        arrowView = ViewFactory.createImageView(context, "arrow_right_dg");
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                getPixelWith750(30), getPixelWith750(30));
        arrowLayout.addView(arrowView, arrowParams);
        badgeView = new View(context);
        // A 13×13 red rounded dot placed by its top and right margins near the row's right edge;
        // bind decides whether it shows.
        badgeView.setBackgroundDrawable(DrawableFactory.roundedDrawable(Color.RED, getPixelWith750(10)));
        RelativeLayout.LayoutParams badgeParams =
                new RelativeLayout.LayoutParams(getPixelWith750(13), getPixelWith750(13));
        badgeParams.topMargin = getPixelWith750(30);
        badgeParams.rightMargin = getPixelWith750(41);
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(badgeView, badgeParams);
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineParams.topMargin = dpToPx(40);
        addView(line, lineParams);
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    protected void bindListeners() {
        // Only the arrow gets this view as its click listener, so onClick sees no other source.
        arrowView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == arrowView) {
            if (null != listener) {
                // getId() returns the item id that bind set, so the listener can tell which row's
                // arrow was tapped.
                listener.refresh(arrowView, getId());
            }
        }
    }

    public void bind(RefreshItem item) {
        // A null item returns at once and leaves the row as it was, including any hidden state
        // left by reset.
        if (null == item) {
            return;
        }

        // Every part is made visible again first, since reset or an earlier bind may have hidden
        // it; each blank field below then hides only its own view.
        avatarView.setVisibility(VISIBLE);
        nameView.setVisibility(VISIBLE);
        detailView.setVisibility(VISIBLE);
        arrowView.setVisibility(VISIBLE);
        setBackgroundColor(Color.WHITE);
        // This id is what onClick later reports to the listener.
        setId(item.id);
        if (SdkHelper.isBlank(item.iconName)) {
            avatarView.setVisibility(GONE);
        } else {
            avatarView.setImageBitmap(ResourceImages.getBitmap(item.iconName));
        }

        nameView.setText(item.title);
        if (SdkHelper.isBlank(item.detail)) {
            detailView.setVisibility(GONE);
        } else {
            detailView.setText(item.detail);
        }

        if (SdkHelper.isBlank(item.arrowName)) {
            arrowView.setVisibility(GONE);
        } else {
            arrowView.setImageBitmap(ResourceImages.getBitmap(item.arrowName));
        }

        badgeView.setVisibility(item.showBadge ? VISIBLE : GONE);
        // A width or height of 0 keeps the size from buildViews. For example, width 48 with height
        // 0 sets the avatar width to 48 pixels and keeps its height at getPixelWith750(36).
        if (item.width != 0) {
            avatarView.getLayoutParams().width = item.width;
        }

        if (item.height != 0) {
            avatarView.getLayoutParams().height = item.height;
        }
    }

    public void setListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void reset() {
        // Turns the row into a blank grey filler: the background changes and every child except
        // the divider is hidden, while the row id and the listener stay as they were.
        setBackgroundColor(0xFFF4F4F4);
        avatarView.setVisibility(GONE);
        nameView.setVisibility(GONE);
        detailView.setVisibility(GONE);
        arrowView.setVisibility(GONE);
        badgeView.setVisibility(GONE);
    }
}
