package com.dalnolin.mediakit.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * One recording file of ScreenRecorder: the screen encoder (Muxer) and the optional AudioWriter
 * attach themselves, and their encoded samples go into one MediaMuxer, which starts once every
 * attached encoder has given its track. Samples that come before that, such as the screen's first
 * key frame, are kept and written once it starts.
 */
public class VideoEncoder {
    /**
     * Told the size in bytes of every sample written.
     */
    public interface SizeListener {
        void onWritten(int bytes);
    }

    private final String outputPath;
    private final SizeListener sizeListener;
    private final List<Encoder> encoders = new ArrayList<>();
    private final List<Runnable> pending = new ArrayList<>();
    private MediaMuxer muxer;
    private int tracks;
    private int active;
    private boolean muxerStarted;
    private volatile boolean running;
    private volatile boolean paused;

    public VideoEncoder(String ext, String outputPath, SizeListener sizeListener) {
        this.outputPath = outputPath.endsWith(ext) ? outputPath : outputPath + ext;
        this.sizeListener = sizeListener;
    }

    void addEncoder(Encoder encoder) {
        encoders.add(encoder);
    }

    public void prepare() {
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            for (Encoder encoder : encoders) {
                encoder.prepare();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void start() {
        running = true;
        paused = false;
        active = encoders.size();
        for (Encoder encoder : encoders) {
            encoder.start();
        }
    }

    /**
     * Returns at once; each encoder ends its stream on its own thread and the last one closes the
     * file.
     */
    public void stop() {
        running = false;
        for (Encoder encoder : encoders) {
            encoder.stop();
        }
    }

    public void pause() {
        paused = true;
        for (Encoder encoder : encoders) {
            encoder.pause();
        }
    }

    public void resume() {
        paused = false;
        for (Encoder encoder : encoders) {
            encoder.resume();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    synchronized int addTrack(MediaFormat format) {
        int track = muxer.addTrack(format);
        if (++tracks == encoders.size()) {
            muxer.start();
            muxerStarted = true;
            for (Runnable sample : pending) {
                sample.run();
            }
            pending.clear();
        }
        return track;
    }

    synchronized void writeSampleData(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (!muxerStarted) {
            ByteBuffer sample = buffer.duplicate();
            ((Buffer) sample).limit(info.offset + info.size).position(info.offset);
            ByteBuffer copy = ByteBuffer.allocateDirect(info.size).put(sample);
            ((Buffer) copy).flip();
            MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
            copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
            pending.add(() -> writeSampleData(track, copy, copyInfo));
            return;
        }
        muxer.writeSampleData(track, buffer, info);
        if (sizeListener != null && running) {
            sizeListener.onWritten(info.size);
        }
    }

    synchronized void encoderStopped() {
        if (--active > 0) {
            return;
        }
        try {
            if (muxerStarted) {
                muxer.stop();
            }
        } catch (IllegalStateException e) {
            // A muxer that started but was given no sample cannot stop; the encoders still end.
            Log.e("VideoEncoder", "stopping the muxer failed", e);
        } finally {
            muxerStarted = false;
            muxer.release();
        }
    }
}
