/*
 * Starts playback once the media player finishes its asynchronous preparation, first dismissing
 * the loading dialog that the player activity shows.
 */
package com.c3733.sdk.core.screenrecord;

import android.media.MediaPlayer;

import com.c3733.sdk.core.helper.DialogHelper;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
  private VideoPlayActivity activity;

  PlayerPreparedListener(VideoPlayActivity a) {
    activity = a;
  }

  @Override public final void onPrepared(MediaPlayer mp) {
    DialogHelper.dismissLoading();
    mp.start();
  }
}
