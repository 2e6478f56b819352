/*
 * Builds an error panel as a vertical stack inside a white rounded container inset within this
 * view: a fixed notice line, the detail text in a scroll view, and a close button. setDetail fills
 * the scrolling text and returns the view, so it can be chained before show(). show() wraps the
 * view in a DialogHelper, created on the first call and reused after that.
 */
package com.c3733.sdk.core.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

public final class ErrorDialogView extends BaseRelativeView {

    private LinearLayout container;
    private TextView messageView, detailView;
    private Button closeButton;
    private DialogHelper dialog;

    public ErrorDialogView(Context context) {
        super(context);
    }

    public final ErrorDialogView setDetail(String detail) {
        detailView.setText(detail);
        return this;
    }

    @Override
    protected final void buildViews(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // margin is the base unit for the layout. It sets the corner radius, twice it sets the
        // outer inset on every side, and six times it sets the height of the notice and of the
        // button and the gap above the button.
        final int margin = AppInfo.dpToPx(5.0F);
        container.setBackgroundDrawable(DrawableFactory.roundedDrawable(Color.WHITE, margin));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.leftMargin = margin * 2;
        lp.topMargin = margin * 2;
        lp.rightMargin = margin * 2;
        lp.bottomMargin = margin * 2;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(container, lp);

        messageView = new TextView(context);
        messageView.setText("程序异常，请将此界面截图发送给客服");
        messageView.setTextSize(14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin * 6);
        container.addView(messageView, llp);

        ScrollView scrollView = new ScrollView(context);
        llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The bottom margin keeps the scrolling detail apart from the close button that follows
        // it.
        llp.bottomMargin = margin * 6;
        container.addView(scrollView, llp);

        detailView = new TextView(context);
        detailView.setTextSize(10);
        detailView.setTextColor(Color.DKGRAY);
        // A long detail text scrolls within its area instead of stretching the panel.
        scrollView.addView(detailView);

        closeButton = ViewFactory.createRedButton(context, "关闭");
        llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin * 6);
        container.addView(closeButton, llp);
    }

    @Override
    protected final void initData(Context context) {

    }

    @Override
    protected final void bindListeners() {
        closeButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
    }

    public final void show() {
        // The DialogHelper is made once, so repeated show() calls reuse it.
        if (dialog == null)
            dialog = new DialogHelper(getContext());
        dialog.show(this);
    }
}
