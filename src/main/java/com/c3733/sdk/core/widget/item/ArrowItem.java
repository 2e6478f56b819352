/*
 * Lays out a row with a title on the left, an arrow at the right edge and a grey subtitle just
 * left of the arrow, all centred vertically. The background is a state drawable built from white
 * and light grey. bind copies the title and subtitle from an SdkHelper into the two text views.
 */
package com.c3733.sdk.core.widget.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

public final class ArrowItem extends BaseRelativeView {

    private TextView title, subtitle;
    private ImageView arrow;

    public ArrowItem(Context context) {
        super(context);
    }

    @Override
    protected final void buildViews(Context context) {
        // The equal top and bottom padding gives this single-line row its height.
        setPadding(getPixelWith750(28), getPixelWith750(35), getPixelWith750(28), getPixelWith750(35));
        setBackgroundDrawable(DrawableFactory
                .stateDrawable(Color.WHITE, 0xFFF5F5F5, 0));

        title = ViewFactory.createTextView(context, "", Color.BLACK, getPixelWith750(30));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(title, lp);

        arrow = ViewFactory.createImageView(context, "arrow_right_dg");
        lp = new RelativeLayout.LayoutParams(getPixelWith750(22), getPixelWith750(22));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(arrow, lp);

        subtitle = ViewFactory.createTextView(context, "", 0xFF666666, getPixelWith750(24));
        lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The subtitle is anchored to the arrow, so it relies on the arrow having an id and on the
        // arrow being added before it.
        lp.addRule(RelativeLayout.LEFT_OF, arrow.getId());
        addView(subtitle, lp);
    }

    @Override
    protected final void initData(Context context) {

    }

    @Override
    protected final void bindListeners() {

    }

    @SuppressLint("ResourceAsColor")
    public final void bind(SdkHelper data) {
        // Null data, or data for which matchViews returns true, leaves both texts unchanged.
        if (data != null && !data.matchViews(title, subtitle)) {
            title.setText(data.title);
            subtitle.setText(data.subtitle);
        }
    }

    @Override
    public final void onClick(View v) {

    }
}
