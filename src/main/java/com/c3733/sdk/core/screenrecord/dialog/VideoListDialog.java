/*
 * Shows the recorded video list as a dialog. buildViews lays out a rounded white card holding a
 * title, a description that ends in a trade link, a close button and a paginated list view, and
 * initData sets page one and loads it. The fields page, videos, adapter, listView, container,
 * dialog and animating are package-visible state shared with the listener classes: the load-more
 * and refresh listeners set page and call loadPage, the response callback fills videos, and the
 * dismiss animation listener sets and clears animating. show opens this view in a dialog window
 * that is created once and reused; the close button and the back key both go through the fade-out.
 */
package com.c3733.sdk.core.screenrecord.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.screenrecord.adapter.VideoListAdapter;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.LoadMoreListView;
import com.c3733.sdk.core.widget.dialog.DialogHelper;

import java.util.LinkedList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public final class VideoListDialog extends BaseRelativeView implements DialogInterface.OnKeyListener {

  /**
   * Current 1-based page; listeners set it before calling loadPage, and the callback moves it back
   * when a request fails.
   */
  int page;
  VideoListAdapter adapter;
  DialogHelper dialog;
  LoadMoreListView listView;
  RelativeLayout container;
  boolean animating = false;
  /**
   * Passed to the adapter at construction; the callback later replaces this reference with a new
   * list and passes that to the adapter through setItems.
   */
  List videos = new LinkedList();
  private boolean firstFocus = true;
  private ImageView closeButton;

  public VideoListDialog(Context context) {
    super(context);
  }

  final void loadPage() {
    // Requests whatever page currently holds, so callers must set page first; all handling of the
    // result happens in the callback.
    SdkRequests.getVideoList(page, new VideoListCallback(this));
  }

  private void animateDismiss() {
    // Ignores repeated close taps or back presses while the fade-out runs; the flag is set by the
    // animation listener when the animation starts.
    if (animating) return;
    AnimationSet as = new AnimationSet(true);
    as.addAnimation(SdkHelper.fadeOut());
    as.setAnimationListener(new DismissAnimationListener(this));
    container.startAnimation(as);
  }

  @Override protected final void bindListeners() {
    closeButton.setOnClickListener(this);
  }

  @Override protected final void buildViews(Context context) {
    container = new RelativeLayout(context);
    Drawable sd = DrawableFactory.roundedCornerShape(Color.WHITE, getPixelWith750(10),
        getPixelWith750(10), getPixelWith750(10), getPixelWith750(10));
    container.setBackgroundDrawable(sd);
    RelativeLayout.LayoutParams lp =
        new RelativeLayout.LayoutParams(getPixelWith750(620), getPixelWith750(720));
    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    addView(container, lp);

    LinearLayout contents = new LinearLayout(context);
    contents.setOrientation(LinearLayout.VERTICAL);
    RelativeLayout.LayoutParams contentsLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    container.addView(contents, contentsLayoutParams);

    TextView title =
        ViewFactory.createTextView2(context, "小号视频", Color.BLACK, Gravity.CENTER, true,
            getPixelWith750(36));
    LinearLayout.LayoutParams tvLayoutParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    title.setPadding(0, getPixelWith750(62), 0, getPixelWith750(53));
    contents.addView(title, tvLayoutParams);

    TextView desc = ViewFactory.createTextView2(context, "", 0xff333333, getPixelWith750(26));
    LinearLayout.LayoutParams tvLayoutParams2 =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    desc.setPadding(getPixelWith750(30), 0, getPixelWith750(30), getPixelWith750(20));
    contents.addView(desc, tvLayoutParams2);

    // Only the trailing link text is clickable
    SpannableString spannableStr = new SpannableString("小号视频可用于小号交易时进行展示，小号出售选择视频。"+"去小号交易>>");
    // The start offset is the first literal's length, so the span runs from the end of the
    // sentence to the end of the string; if either literal changes, the two must stay in step.
    spannableStr.setSpan(new TradeLinkSpan(this), "小号视频可用于小号交易时进行展示，小号出售选择视频。".length(), spannableStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
    desc.setMovementMethod(LinkMovementMethod.getInstance());
    desc.setText(spannableStr);

    closeButton = new ImageView(context);
    RelativeLayout.LayoutParams lp2 =
        new RelativeLayout.LayoutParams(getPixelWith750(66), getPixelWith750(66));
    lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    closeButton.setPadding(getPixelWith750(17), getPixelWith750(17), getPixelWith750(17),
        getPixelWith750(17));
    closeButton.setImageDrawable(ResourceImages.getDrawable("icon_close"));
    container.addView(closeButton, lp2);

    listView = new LoadMoreListView(context);
    // Colour value 0 is fully transparent, so tapping a row draws no highlight over the white
    // card.
    listView.setSelector(DrawableFactory.colorDrawable(0));
    listView.setCacheColorHint(0);
    listView.setDividerHeight(getPixelWith750(0));
    RelativeLayout.LayoutParams listViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // The adapter is built over the same videos list instance that the callback later reads.
    adapter = new VideoListAdapter(getContext(), videos);
    listView.setAdapter(adapter);
    listView.setOnLoadMoreListener(new PageLoadListener(this));
    listView.setOnRefreshListener(new RefreshListener(this));

    contents.addView(listView, listViewLp);
  }

  public final void show() {
    // Full opacity is restored on every show, because the container is reused between openings.
    container.setAlpha(1.0F);
    // The dialog window is created once, with this view as its key listener, and reused for later
    // shows.
    if (dialog == null) {
      dialog = new DialogHelper(getContext(), false, this);
      dialog.setAnimationStyle(0);
    }
    dialog.show(this);
    dialog.setOnDismissListener(null);
  }

  @Override protected final void initData(Context context) {
    // Starting at page one makes the callback clear the list before filling it.
    page = 1;
    loadPage();
  }

  @Override protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override public final void onClick(View v) {
    if (v == closeButton) {
      animateDismiss();
    }
  }


  @Override protected final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override protected final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  @Override public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Consuming the Back key-down keeps the window from closing at once, so it goes through the
    // fade-out like the close button.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      animateDismiss();
      return true;
    }
    return false;
  }

  @Override public final void onWindowFocusChanged(boolean hasFocus) {
    // Forward regained focus to the host activity, except for the first focus event
    if (!firstFocus && hasFocus) {
      // getContext() must be an Activity here, or the cast throws ClassCastException.
      Activity activity = (Activity) getContext();
      activity.onWindowFocusChanged(true);
    }
    firstFocus = false;
    super.onWindowFocusChanged(hasFocus);
  }
}
