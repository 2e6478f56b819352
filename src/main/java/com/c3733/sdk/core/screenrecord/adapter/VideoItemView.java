/*
 * Renders one row of the recorded video list: a thumbnail with a play icon on the left, a delete
 * label at top right and the creation time at bottom right. setItem binds the data and formats its
 * timestamp. Tapping the delete label opens a confirm dialog whose listener sends the delete
 * request and then removes this row's item from the adapter; tapping the thumbnail launches the
 * player activity with the item's path. The adapter and item fields are package-visible so those
 * listeners can reach them.
 */
package com.c3733.sdk.core.screenrecord.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.screenrecord.VideoPlayActivity;
import com.c3733.sdk.core.ui.floatview.account.ConfirmDialog;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class VideoItemView extends BaseRelativeView {

  VideoListAdapter adapter;
  VideoItem item;
  private ImageView thumbnail;
  private TextView deleteButton;
  private TextView timeText;

  public VideoItemView(Context context, VideoListAdapter a) {
    super(context);
    adapter = a;
  }

  /**
   * Both views route to the same onClick, which tells them apart by identity.
   */
  @Override protected final void bindListeners() {
    deleteButton.setOnClickListener(this);
    thumbnail.setOnClickListener(this);
  }

  @Override @SuppressLint("ResourceAsColor")
  protected final void buildViews(Context context) {
    RelativeLayout left = new RelativeLayout(context);
    RelativeLayout.LayoutParams lp =
        new RelativeLayout.LayoutParams(getPixelWith750(260), getPixelWith750(150));
    thumbnail = new ImageView(context);
    RelativeLayout.LayoutParams lp2 =
        new RelativeLayout.LayoutParams(getPixelWith750(260), getPixelWith750(150));
    lp2.setMargins(getPixelWith750(35), getPixelWith750(25), getPixelWith750(35),
        getPixelWith750(25));
    thumbnail.setLayoutParams(lp2);
    thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
    thumbnail.setImageDrawable(ResourceImages.getDrawable("pic_game_video"));
    thumbnail.setBackgroundColor(Color.GRAY);
    left.addView(thumbnail);

    ImageView playButton = new ImageView(context);
    RelativeLayout.LayoutParams lp3 =
        new RelativeLayout.LayoutParams(getPixelWith750(47), getPixelWith750(47));
    lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
    playButton.setLayoutParams(lp3);
    playButton.setImageDrawable(ResourceImages.getDrawable("icon_play_white"));
    left.addView(playButton);

    addView(left, lp);

    // The delete label has no bottom padding and sits at the top right, while the time label has
    // no top padding and sits at the bottom right, so both line up on the row's right edge.
    deleteButton = ViewFactory.createTextView2(context, "删除", Color.RED,getPixelWith750(28));
    deleteButton.setPadding(getPixelWith750(30), getPixelWith750(25), getPixelWith750(30), 0);
    RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    addView(deleteButton, lp4);

    // Shows a dash placeholder until setItem receives a nonzero createTime.
    timeText =
        ViewFactory.createTextView2(context, "--", 0xff9a9a9a, getPixelWith750(24));
    timeText.setPadding(getPixelWith750(30), 0, getPixelWith750(30), getPixelWith750(25));
    RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    addView(timeText, lp5);
  }

  public final void setItem(VideoItem i) {
    item = i;
    // A zero createTime leaves the label's current text unchanged.
    if (item.createTime != 0) {
      // createTime is in seconds
      long time = item.createTime * 1000L;
      timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
    }
    requestLayout();
  }

  @Override protected final void initData(Context context) {

  }

  @Override public final void onClick(View v) {
    if (v == deleteButton) {
      // The delete request is sent by the confirm listener, not by this click, so nothing is
      // deleted unless the user accepts.
      ConfirmDialog dialog =
          new ConfirmDialog(GameSDK.defaultSDK().getActivityContext());
      dialog.showTip("是否要删除该视频", "删除", "取消", new DeleteConfirmListener(this));
    }
    else if (v == thumbnail) {
      Map<String, String> data = new HashMap<>();
      // Same literal as VideoPlayActivity.VIDEO_PATH, the extra key the player reads its path
      // from.
      data.put("video_path", item.videoPath);
      ChannelHelper.startActivity(GameSDK.defaultSDK().getActivityContext(), VideoPlayActivity.class, data);
    }
  }
}
