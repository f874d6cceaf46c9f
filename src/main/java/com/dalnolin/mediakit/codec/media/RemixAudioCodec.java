/*
 * Drives audio decoding and encoding for a list of VideoItem inputs through AudioDecoder and
 * AudioEncoder, which share one SonicAudioProcessor built from the output audio format.
 * setupDecoder and setupEncoder each create, set up and start their side and keep its channel.
 * stepPipeline then advances both sides in the same order Mp4SnapEngine uses. A side that was
 * never set up is skipped.
 */
package com.dalnolin.mediakit.codec.media;

import android.content.Context;
import android.media.MediaFormat;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.logger.Logger;
import com.dalnolin.mediakit.render.utils.CodecUtil;

import java.util.List;

public class RemixAudioCodec {

    /**
     * Results of a drain call: nothing to do, retry at once, or a buffer was used; Mp4SnapEngine
     * relies on the same values.
     */
    public static final int DRAIN_STATE_NONE = 0;
    public static final int DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY = 1;
    public static final int DRAIN_STATE_CONSUMED = 2;

    private MediaFormat audioFormat;
    private AudioDecodeChannel audioDecodeChannel;
    private AudioEncodeChannel audioEncodeChannel;
    private SonicAudioProcessor sonicAudioProcessor;
    private Logger logger;
    private Context context;
    private AudioEncoder audioEncoder;
    private AudioDecoder audioDecoder;

    public RemixAudioCodec(@NonNull Context context, @NonNull Logger logger) {
        this.context = context;
        this.logger = logger;
        audioFormat = CodecUtil.createAudioOutputFormat();
        int sampleRate = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channelCount = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        sonicAudioProcessor = new SonicAudioProcessor(sampleRate, channelCount);
    }

    /**
     * Prefers the encoder's written time and falls back to the decoder's; returns 0 when neither
     * side exists.
     */
    public long getWrittenPresentationTimeUs() {
        long pts = 0;
        if (audioEncoder != null) {
            pts = audioEncoder.getWrittenPresentationTimeUs();
        } else if (audioDecoder != null) {
            pts = audioDecoder.getWrittenPresentationTimeUs();
        }
        return pts;
    }

    /**
     * A side that was never set up or has been released counts as finished, so with neither side
     * present this returns true.
     */
    public boolean isFinished() {
        return (audioEncoder == null || audioEncoder.isFinished()) && (audioDecoder == null || audioDecoder.isFinished());
    }

    public void release() {
        if (audioEncoder != null) {
            audioEncoder.release();
            audioEncoder = null;
        }
        if (audioDecoder != null) {
            audioDecoder.release();
            audioDecoder = null;
        }
    }

    public void setupDecoder(@NonNull List<VideoItem> items) {
        audioDecoder = new AudioDecoder(context, items, audioFormat, sonicAudioProcessor);
        audioDecoder.setup();
        audioDecoder.start();
        audioDecodeChannel = audioDecoder.getAudioChannel();
    }

    public void setupEncoder(@NonNull MuxRender muxRender, float speed, boolean mute) {
        audioEncoder = new AudioEncoder(muxRender, speed, mute, sonicAudioProcessor);
        audioEncoder.setup(audioFormat);
        audioEncoder.start();
        audioEncodeChannel = audioEncoder.getAudioChannel();
    }

    public boolean stepPipeline() {
        boolean busy = false;
        int status;
        while (audioEncoder != null && (audioEncoder.drainEncoder(0) != DRAIN_STATE_NONE)) {
            busy = true;
        }
        // Drains the decoder at least once and repeats only while it asks for an immediate retry;
        // a pending buffer in the decode channel stops the loop before any drain.
        do {
            if (audioDecodeChannel != null && audioDecodeChannel.isAnyPendingBuffIndex()) {
                break;
            }
            status = audioDecoder != null ? audioDecoder.drainDecoder(0) : DRAIN_STATE_NONE;
            if (status != DRAIN_STATE_NONE) {
                busy = true;
            }
        } while (status == DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY);
        while (audioEncodeChannel != null && audioEncodeChannel.feedEncoder(0)) {
            busy = true;
        }
        while (audioDecoder != null && audioDecoder.drainExtractor(0) != DRAIN_STATE_NONE) {
            busy = true;
        }
        return busy;
    }
}
