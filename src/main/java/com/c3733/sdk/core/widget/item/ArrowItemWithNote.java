/*
 * Lays out a row with a title, a grey note line beneath it, and on the right a detail text
 * followed by an arrow. The detail and arrow sit in a horizontal group whose bottom lines up with
 * the title. bind fills all three texts from one SdkHelper, using its subtitle for the detail.
 */
package com.c3733.sdk.core.widget.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

public final class ArrowItemWithNote extends BaseRelativeView {

    private TextView title, detail, note;
    private ImageView arrow;

    public ArrowItemWithNote(Context context) {
        super(context);
    }

    @Override
    protected final void buildViews(Context context) {
        setPadding(getPixelWith750(28), getPixelWith750(20), getPixelWith750(28), getPixelWith750(20));
        setBackgroundDrawable(DrawableFactory
                .stateDrawable(Color.WHITE, 0xFFF5F5F5, 0));

        title = ViewFactory.createTextView(context, "", Color.BLACK, getPixelWith750(30));
        addView(title, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // detail and arrow share one horizontal layout, so they stay together at the right edge
        // and are centred on each other.
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Aligning the group's bottom with the title keeps it on the title's line rather than the
        // note's.
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, title.getId());
        addView(layout, lp);

        detail = ViewFactory.createTextView(context, "", 0xFF666666, getPixelWith750(24));
        layout.addView(detail);

        arrow = ViewFactory.createImageView(context, "arrow_right_dg");
        layout.addView(arrow, getPixelWith750(22), getPixelWith750(22));

        note = ViewFactory.createTextView(context, "", Color.GRAY, getPixelWith750(22));
        // The top padding separates the note from the title above it.
        note.setPadding(0, getPixelWith750(14), 0, 0);
        lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, title.getId());
        addView(note, lp);
    }

    @Override
    protected final void initData(Context context) {

    }

    @Override
    protected final void bindListeners() {

    }

    @Override
    public final void onClick(View v) {

    }

    public final void bind(SdkHelper data) {
        // The check looks only at title and detail. When it passes, the note is set along with
        // them; null data changes nothing.
        if (data != null && !data.matchViews(title, detail)) {
            title.setText(data.title);
            detail.setText(data.subtitle);
            note.setText(data.note);
        }
    }
}
