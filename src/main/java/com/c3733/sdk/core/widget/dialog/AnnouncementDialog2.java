/*
 * Shows an announcement card with a title, a scrollable body and a confirm button as the content
 * of a lazily created AlertDialog. Callers pass the text through setInfo, which reads title,
 * content and noticeId from a DrawableFactory object, and then call show(). show() does nothing
 * until info has been set, and on each call it records a positive noticeId in SdkSettings. Both
 * the confirm button and the close icon only dismiss, and focus regained after the first event is
 * passed on to the host activity.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

public final class AnnouncementDialog2 extends BaseRelativeView {

    /**
     * Set only through setInfo; show() treats null here as nothing to display.
     */
    private DrawableFactory info;
    private Dialog dialog;
    private Button confirmButton;
    private ImageView closeButton;
    private TextView titleView, contentView;
    private boolean firstFocus = true;

    /* ------------------------- constructor ------------------------- */

    public AnnouncementDialog2(Context context) {
        super(context);
    }

    /* ------------------------- setting methods ------------------------- */

    public final AnnouncementDialog2 setInfo(DrawableFactory info) {
        this.info = info;
        // A blank title keeps the default heading, while the body is always overwritten; for title
        // "" the heading stays "公告" but content still replaces the placeholder body.
        if (!SdkHelper.isBlank(info.title)) {
            titleView.setText(info.title);
        }
        contentView.setText(info.content);
        // Returns this so setInfo(...).show() can be chained.
        return this;
    }

    /* ------------------------- initializing methods ------------------------- */

    @Override
    protected final void onPreInit(Context context) {
        ((Activity) context).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected final void buildViews(Context context) {
        setPadding(0, 0, 0, getPixelWith750(32));
        setBackgroundDrawable(DrawableFactory.roundedDrawable(0xFFFFFFFF, getPixelWith750(5)));

        closeButton = ViewFactory.createImageView(context, "close");
        closeButton.setPadding(getPixelWith750(17), getPixelWith750(17), getPixelWith750(17), getPixelWith750(17));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getPixelWith750(66), getPixelWith750(66));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(closeButton, layoutParams);
        
        titleView = ViewFactory.createTextView2(context, "公告", 0xFF333333, getPixelWith750(32));
        titleView.setSingleLine();
        // A single line with marquee ellipsizing keeps a long title from wrapping and pushing the
        // divider and body down.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = getPixelWith750(36);
        addView(titleView, layoutParams);
        
        View lineView = new View(context);
        lineView.setBackgroundColor(0xFFE5E5E5);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
        layoutParams.addRule(BELOW, titleView.getId());
        layoutParams.topMargin = getPixelWith750(36);
        addView(lineView, layoutParams);
        
        ScrollView scrollView = new ScrollView(context);
        // A fixed id is needed because the confirm button is later placed with a BELOW rule that
        // refers to the scroll view by id.
        scrollView.setId(0x1112);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setPadding(getPixelWith750(33), getPixelWith750(56), getPixelWith750(33), getPixelWith750(32));
        // The body area is a fixed 212 units tall; after 56 units of top and 32 of bottom padding,
        // 124 units show text and longer content scrolls inside.
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(212));
        // Anchored below the title rather than the divider, so the divider, 36 units under the
        // title, lies inside the scroll view's 56-unit top padding.
        layoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        addView(scrollView, layoutParams);
        
        contentView = ViewFactory.createTextView2(context, "公告", 0xFF000000, 3, false, getPixelWith750(30));
        FrameLayout.LayoutParams fLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollView.addView(contentView, fLayoutParams);
        
        confirmButton = new Button(context);
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(32));
        confirmButton.setTextColor(0xFFFFFFFF);
        confirmButton.setText("确定");
        confirmButton.setBackgroundDrawable(DrawableFactory.pressableDrawable(0xFFFF6905, 0xFFFF4900));
        layoutParams = new RelativeLayout.LayoutParams(getPixelWith750(473), getPixelWith750(80));
        layoutParams.addRule(RelativeLayout.BELOW, scrollView.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(confirmButton, layoutParams);
    }

    @Override
    protected final void bindListeners() {
    	confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }
    
    @Override
    protected final void initData(Context context) {
    }
    
    /* ------------------------- showing methods ------------------------- */

    public final void show() {
    	if(info!=null){
    	    // Only positive ids are recorded; an announcement with id 0 or below is shown without
    	    // updating the stored notice id.
    	    if(info.noticeId > 0){
                SdkSettings.setNoticeId(info.noticeId);
            }
            if(dialog == null){
                dialog = new AlertDialog.Builder(getContext()).create();
                dialog.setCancelable(false);
                dialog.show();
                // Not cancelable and 540 units wide; the content is set after show() so the
                // AlertDialog's own layout does not replace it.
                dialog.setContentView(this, new LayoutParams(getPixelWith750(540), LayoutParams.WRAP_CONTENT));
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }else{
                // Re-showing reuses the same dialog, and the notice id above is recorded again on
                // each call.
                dialog.show();
            }
    	}
    }
    
    /* ------------------------- listening methods ------------------------- */

    @Override
    public void onClick(View v) {
        // Both the confirm button and the close icon only dismiss; nothing is stored on click.
        dialog.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Forward focus regains to the host activity, skipping the first one
        if(!firstFocus && hasFocus){
            ((Activity) getContext()).onWindowFocusChanged(hasFocus);
        }
        // Cleared after any first event, so every later regain is forwarded.
        firstFocus = false;
        super.onWindowFocusChanged(hasFocus);
    }
}
