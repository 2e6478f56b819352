package com.c3733.sdk.core.screenrecord.utils;

import android.annotation.TargetApi;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

/**
 * Records what the virtual display shows into an mp4 file on a worker thread: the display draws
 * into the encoder's input Surface and MediaMuxer writes the encoded frames. quit() ends the
 * recording; the callback then learns how it ended.
 */
@TargetApi(24)
public class ScreenRecorderEngine implements Runnable {

    private final VideoConfig video;
    private final VirtualDisplay display;
    private final String path;
    private volatile RecordCallback callback;
    private volatile boolean quit = false;

    private MediaCodec encoder;
    private MediaMuxer muxer;
    private int trackIndex = -1;

    public ScreenRecorderEngine(VideoConfig video, VirtualDisplay display, String path) {
        this.video = video;
        this.display = display;
        this.path = path;
    }

    public final void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public final void start() {
        new Thread(this, "ScreenRecorder").start();
    }

    public final void quit() {
        quit = true;
    }

    @Override
    public final void run() {
        Throwable error = null;
        try {
            encoder = MediaCodec.createByCodecName(video.codecName);
            encoder.configure(video.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            display.setSurface(encoder.createInputSurface());
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            encoder.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!quit) {
                drain(info);
            }
            encoder.signalEndOfInputStream();
            // Frames still inside the encoder come out before its end-of-stream flag. Waiting for
            // it stops after 100 empty polls of 10 ms, so an encoder that never sends it cannot
            // hold the recording open.
            int polls = 0;
            while (drain(info) || (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0 && ++polls < 100) {
            }
            display.setSurface(null);
        } catch (Exception e) {
            error = e;
        }
        try {
            if (encoder != null) {
                encoder.stop();
                encoder.release();
            }
        } catch (Exception e) {
            error = error == null ? e : error;
        }
        try {
            if (muxer != null) {
                try {
                    muxer.stop();
                } finally {
                    muxer.release();
                }
            }
        } catch (Exception e) {
            error = error == null ? e : error;
        }
        RecordCallback cb = callback;
        if (cb != null) {
            cb.onStop(error);
        }
    }

    /**
     * Moves one encoder output into the file. Returns false when nothing more is waiting or the
     * end of the stream was reached.
     */
    private boolean drain(MediaCodec.BufferInfo info) {
        int index = encoder.dequeueOutputBuffer(info, 10000);
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            trackIndex = muxer.addTrack(encoder.getOutputFormat());
            muxer.start();
        } else if (index >= 0) {
            // Codec config data is already part of the track format.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                info.size = 0;
            }
            if (info.size > 0 && trackIndex >= 0) {
                ByteBuffer buffer = encoder.getOutputBuffer(index);
                buffer.position(info.offset);
                buffer.limit(info.offset + info.size);
                muxer.writeSampleData(trackIndex, buffer, info);
            }
            encoder.releaseOutputBuffer(index, false);
            return (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0;
        }
        return index != MediaCodec.INFO_TRY_AGAIN_LATER;
    }
}
