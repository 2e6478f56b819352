/*
 * Plays one video full screen: onCreate builds a surface with play and close overlays, reads the
 * video location from the intent extra and binds a MediaPlayer to it. Playback begins in two
 * steps: surfaceCreated attaches the surface and starts asynchronous preparation, and the prepared
 * listener then dismisses the loading dialog and starts the player. The click and completion
 * listeners get this activity and its layouts, and onDestroy stops and releases the player.
 */
package com.c3733.sdk.core.screenrecord;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.BaseActivity;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.ResourceImages;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VideoPlayActivity extends BaseActivity
    implements SurfaceHolder.Callback {

  /**
   * Intent extra key for the video location; the list item view puts the same literal key when it
   * launches this activity.
   */
  public static final String VIDEO_PATH = "video_path";
  private SurfaceView surfaceView;
  private SurfaceHolder holder;
  MediaPlayer player;
  private String videoPath;
  private ImageView playButton;
  private ImageView closeButton;
  /**
   * Set on the first surfaceCreated so prepareAsync runs at most once, even if the surface is
   * created again.
   */
  private boolean prepareStarted;

  @SuppressLint("ResourceAsColor") protected void onCreate(Bundle savedInstanceState) {
    RelativeLayout mainView = new RelativeLayout(getActivity());
    mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    surfaceView = new SurfaceView(getActivity());
    mainView.addView(surfaceView);
    setContentView(mainView);

    // Overlay that holds the play button; it is passed to the completion and surface click
    // listeners together with mainView rather than added to the view tree here.
    RelativeLayout maskLayout = new RelativeLayout(getActivity());
    maskLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));

    playButton = new ImageView(getActivity());
    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
        AppInfo.dpToPx(91), AppInfo.dpToPx(91));
    lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
    playButton.setLayoutParams(lp1);
    playButton.setImageDrawable(ResourceImages.getDrawable("icon_play"));
    maskLayout.addView(playButton);
    closeButton = new ImageView(getActivity());
    RelativeLayout.LayoutParams lp2 =
        new RelativeLayout.LayoutParams(AppInfo.dpToPx(66), AppInfo.dpToPx(66));
    lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    lp2.setMargins(AppInfo.dpToPx(25), AppInfo.dpToPx(25), AppInfo.dpToPx(25), AppInfo.dpToPx(25));
    closeButton.setImageDrawable(ResourceImages.getDrawable("close_white"));
    mainView.addView(closeButton, lp2);
    player = new MediaPlayer();
    videoPath = getActivity().getIntent().getStringExtra(VIDEO_PATH);
    try {
      // Local files are opened by descriptor; anything else is handed over as a path or URI
      final File videoFile = new File(videoPath);
      if (videoFile.exists()) {
        // The descriptor is only needed while setDataSource runs, so the stream is closed in the
        // finally block right after the call.
        FileInputStream fis = new FileInputStream(videoFile);
        try {
          player.setDataSource(fis.getFD());
        } finally {
          fis.close();
        }
      }
      else {
        player.setDataSource(videoPath);
      }
    } catch (IOException e) {
      // Any failure to set the data source ends the activity, and the return keeps listeners and
      // the surface callback from being set up for a player with no source.
      e.printStackTrace();
      getActivity().finish();
      return;
    }
    player.setOnPreparedListener(new PlayerPreparedListener(this));
    player.setOnCompletionListener(new PlaybackCompletionListener(this, maskLayout, mainView));
    surfaceView.setOnClickListener(new SurfaceClickListener(this, maskLayout, mainView));
    closeButton.setOnClickListener(new CloseButtonListener(this));
    // The surface callback is registered after the data source and the prepared listener are set,
    // so preparation in surfaceCreated always has both in place.
    holder = surfaceView.getHolder();
    holder.addCallback(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The null check together with the null assignment keeps release from running twice on the
    // same player.
    if (player != null) {
      if (player.isPlaying()) {
        player.stop();
      }
      player.reset();
      player.release();
      player = null;
    }
  }

  @Override public void surfaceCreated(SurfaceHolder holder) {
    // The surface is attached on every creation, but preparation starts only on the first; the
    // loading dialog shown here is dismissed by the prepared listener.
    player.setSurface(holder.getSurface());
    if (!prepareStarted) {
      prepareStarted = true;
      player.prepareAsync();
      DialogHelper.showLoadingDialog(getActivity(), "加载中...", true);
    }
  }

  @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  @Override public void surfaceDestroyed(SurfaceHolder holder) {

  }
}
