package com.c3733.sdk.core.screenrecord;

import static com.c3733.sdk.core.MediaJobs.await;
import static com.c3733.sdk.core.MediaJobs.first;
import static com.c3733.sdk.core.MediaJobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.MediaJobs;
import com.c3733.sdk.core.screenrecord.adapter.VideoItemView;
import com.c3733.sdk.core.screenrecord.c.FloatingRecordView;
import com.c3733.sdk.core.screenrecord.dialog.VideoListDialog;
import com.c3733.sdk.core.screenrecord.dialog.VideoPreviewView;
import com.c3733.sdk.stub.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** Job 23: record from the menu, preview, upload, list and delete; the device's screen capture is a stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecordTest {

    /** Stands in for the capture grant the system hands over when the player allows recording. */
    private static Intent grant() {
        IMediaProjection.Stub projection = new IMediaProjection.Stub() {
            @Override public void start(IMediaProjectionCallback callback) {}
            @Override public void stop() {}
            @Override public boolean canProjectAudio() { return false; }
            @Override public boolean canProjectVideo() { return true; }
            @Override public boolean canProjectSecureVideo() { return false; }
            @Override public int applyVirtualDisplayFlags(int flags) { return flags; }
            @Override public void registerCallback(IMediaProjectionCallback callback) {}
            @Override public void unregisterCallback(IMediaProjectionCallback callback) {}
            @Override public android.app.ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
            @Override public void setLaunchCookie(android.app.ActivityOptions.LaunchCookie cookie) {}
            @Override public int getTaskId() { return -1; }
            @Override public void setTaskId(int taskId) {}
            @Override public boolean isValid() { return true; }
            @Override public void notifyVirtualDisplayCreated(int displayId) {}
        };
        return new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", projection.asBinder());
    }

    private static FloatingRecordView recordButton() {
        for (View v : WindowManagerGlobal.getInstance().getWindowViews())
            if (v instanceof FloatingRecordView && v.isAttachedToWindow())
                return (FloatingRecordView) v;
        return null;
    }

    /** A tap on the button's left icon, in screen coordinates as the overlay reads them. */
    private static void tapIcon(FloatingRecordView button) {
        int[] at = new int[2];
        ((View) button.getChildAt(0)).getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 4, at[1] + 4, 0));
        button.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 4, at[1] + 4, 0));
    }

    @After
    public void tearDown() throws Exception {
        com.c3733.sdk.core.MediaJobs.settle();
        com.c3733.sdk.core.CoreApi.hideFloat();
    }

    /** Taps 录制视频 in the float menu and answers the system's capture consent. */
    private static void answerConsent(Activity game, int result) throws Exception {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.android.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080)).build()).build());
        MediaJobs.menuRow("录制\n视频");
        Activity consent = MediaJobs.startedPage(game);
        Intent ask = shadowOf(consent).getNextStartedActivityForResult().intent;
        shadowOf(consent).receiveResult(ask, result, result == Activity.RESULT_OK ? grant() : null);
        assertTrue(consent.isFinishing());
    }

    @Test
    public void logoutClosesTheRecordButtonAndADeniedCaptureShowsNone() throws Exception {
        Activity game = MediaJobs.loggedInGame(new BackendServer.User[1]);
        answerConsent(game, Activity.RESULT_CANCELED);
        MediaJobs.idle(100);
        assertNull(recordButton());

        answerConsent(game, Activity.RESULT_OK);
        await(() -> recordButton() != null);
        GameSDK.defaultSDK().logout();
        await(() -> recordButton() == null);
    }

    @Test
    public void recordingEndsInAFileThatPreviewsUploadsListsAndDeletes() throws Exception {
        BackendServer.User[] p = new BackendServer.User[1];
        Activity game = MediaJobs.loggedInGame(p);
        BackendServer.User player = p[0];

        answerConsent(game, Activity.RESULT_OK);
        await(() -> recordButton() != null);
        FloatingRecordView button = recordButton();
        assertNotNull(text(button, "开始"));

        tapIcon(button);
        await(() -> text(button, "00:30s") != null);
        File shots = new File(game.getCacheDir(), "Screenshots");
        await(() -> shots.listFiles() != null && shots.listFiles().length == 1);
        tapIcon(button);
        await(() -> ShadowDialog.getLatestDialog() != null
                && first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), VideoPreviewView.class) != null);
        File video = shots.listFiles()[0];
        assertTrue(video.getName().matches("Screenshots-\\d{8}-\\d{6}-\\d+x\\d+\\.mp4"));

        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传").performClick();
        await(() -> player.videos.size() == 1);
        await(() -> ShadowDialog.getLatestDialog() != null
                && first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), VideoItemView.class) != null);
        assertFalse(video.exists());
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(first(list, VideoListDialog.class));

        // Playback of the listed video: the surface comes up, the player prepares and plays; a tap pauses.
        String url = player.videos.get(0).optString("video_url");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ((ViewGroup) first(list, VideoItemView.class).getChildAt(0)).getChildAt(0).performClick();
        Activity play = MediaJobs.startedPage(game);
        SurfaceView surface = first(play.getWindow().getDecorView(), SurfaceView.class);
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
            c.surfaceCreated(surface.getHolder());
        MediaPlayer mp = ((VideoPlayActivity) MediaJobs.get(play, "proxy")).player;
        await(mp::isPlaying);
        surface.performClick();
        assertFalse(mp.isPlaying());
        play.finish();

        text(first(list, VideoItemView.class), "删除").performClick();
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        await(() -> player.videos.isEmpty());
        await(() -> first(list, VideoItemView.class) == null);
        assertNull(recordButton());
        assertEquals(0, shots.listFiles().length);
    }
}
