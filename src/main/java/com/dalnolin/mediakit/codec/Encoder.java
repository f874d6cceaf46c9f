package com.dalnolin.mediakit.codec;

import android.media.MediaCodec;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Base of the recording encoders: a codec whose output a thread of its own hands to the owning
 * VideoEncoder. Output made while paused is dropped, and the paused time is taken out of the later
 * timestamps.
 */
public abstract class Encoder implements Runnable {
    public interface EncoderCallbacks {
        void onEncodingStarted(Encoder encoder);

        void onEncodingStopped(Encoder encoder);
    }

    protected static final long TIMEOUT_US = 10000;
    protected final VideoEncoder owner;
    protected MediaCodec codec;
    private final EncoderCallbacks callbacks;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private int track = -1;
    private volatile boolean running;
    private volatile boolean paused;
    private volatile long pausedUs;
    private long pauseStartUs;

    protected Encoder(VideoEncoder owner, EncoderCallbacks callbacks) {
        this.owner = owner;
        this.callbacks = callbacks;
        owner.addEncoder(this);
    }

    /**
     * Creates and configures the codec.
     */
    abstract void prepare() throws IOException;

    /**
     * Runs after the codec has started, on the caller's thread.
     */
    protected void onStart() {
    }

    /**
     * Feeds the codec's input; the screen encoder is fed through its surface instead.
     */
    protected void feed() {
    }

    protected abstract void endOfStream();

    /**
     * Frees what the subclass holds besides the codec.
     */
    protected void release() {
    }

    void start() {
        codec.start();
        onStart();
        running = true;
        new Thread(this, getClass().getSimpleName()).start();
    }

    void stop() {
        running = false;
    }

    void pause() {
        pauseStartUs = System.nanoTime() / 1000;
        paused = true;
    }

    void resume() {
        pausedUs += System.nanoTime() / 1000 - pauseStartUs;
        paused = false;
    }

    @Override
    public void run() {
        callbacks.onEncodingStarted(this);
        try {
            while (running) {
                feed();
                drain();
            }
            endOfStream();
            // Bounded, so a codec that never reports the end of the stream cannot hold the thread.
            for (int i = 0; i < 100 && !drain(); i++) {
            }
        } catch (Exception e) {
            Log.e("Encoder", "encoding failed", e);
        } finally {
            release();
            try {
                codec.stop();
            } catch (Exception ignored) {
            }
            codec.release();
            owner.encoderStopped();
            callbacks.onEncodingStopped(this);
        }
    }

    /**
     * Returns true at the end of the stream.
     */
    private boolean drain() {
        int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            track = owner.addTrack(codec.getOutputFormat());
        } else if (index >= 0) {
            ByteBuffer buffer = codec.getOutputBuffer(index);
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && track >= 0 && !paused) {
                info.presentationTimeUs -= pausedUs;
                owner.writeSampleData(track, buffer, info);
            }
            codec.releaseOutputBuffer(index, false);
            return (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
        }
        return false;
    }
}
