/*
 * Decodes one audio track to PCM and hands each frame to a Listener as mono 44100 Hz audio, with
 * the track's volume and trim window applied. setupExtractor must run before setupDecoder, because
 * the decoder step reads the track index, format and duration that the extractor step sets.
 * stepPipeline is then called repeatedly until isFinished: it first drains decoded output, then
 * feeds extractor samples into the codec. When volume is zero or less, no file is read, and
 * drainEmpty produces zero-filled frames that span the track's duration.
 */
package com.dalnolin.mediakit.codec.track.audio;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.render.utils.CodecUtil;
import com.dalnolin.mediakit.render.utils.MediaBufferUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AudioTrackDecoder {
    private static final long SLEEP_TO_WAIT_TRACK_TRANSCODERS = 10;
    /**
     * Drain results: NONE means nothing more can be done now, SHOULD_RETRY_IMMEDIATELY means the
     * codec reported a format or buffer change and should be polled again, and CONSUMED means one
     * buffer was handled.
     */
    private static final int DRAIN_STATE_NONE = 0;
    private static final int DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY = 1;
    private static final int DRAIN_STATE_CONSUMED = 2;
    private final Context context;

    private final AudioTrackItem audioTrackItem;

    /**
     * Sample rate times channel count, i.e. samples per second across all channels, used to turn
     * silent-frame counts into timestamps.
     */
    private int bufferSize = 0;

    /**
     * Used only for silent tracks: the total samples to emit over the duration, and the number
     * emitted so far.
     */
    private long sampleCount = 0;
    private long drainCount = 0;

    private boolean isExtractorEOS;
    private boolean isDecoderEOS;

    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private MediaExtractor extractor;
    private MediaCodec decoder;
    private Listener listener;

    private long durationUs;
    private MediaFormat actualInputFormat;
    /**
     * Volatile so that a cancel from another thread ends the runPipelinesNoVideo loop.
     */
    private volatile boolean canceled;
    private int trackIndex;

    public AudioTrackDecoder(@NonNull Context context,
                             @NonNull AudioTrackItem track) {
        this.context = context;
        this.audioTrackItem = track;
    }

    /**
     * Handles at most one decoded buffer. The output buffer is released only after
     * onFrameAvailable returns, so when no conversion applies the listener receives the codec's
     * own buffer and must not keep it past the call.
     */
    private int drainDecoder(long timeoutUs) {
        if (isDecoderEOS) {
            return DRAIN_STATE_NONE;
        }
        // Silent tracks have no extractor, so their frames come from drainEmpty.
        if (audioTrackItem.getVolume() <= 0) {
            return drainEmpty();
        }
        int result = MediaBufferUtil.dequeueOutputBuffer(decoder, bufferInfo, timeoutUs);
        switch (result) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return DRAIN_STATE_NONE;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;

            default:
                break;
        }

        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            bufferInfo.size = 0;
            isDecoderEOS = true;
            if (listener != null)
                listener.onEndOfStream(audioTrackItem, this);
        } else if (bufferInfo.size > 0) {
            if (listener != null) {
                ByteBuffer buffer = MediaBufferUtil.getOutputBuffer(decoder, result);

                Pair<ByteBuffer, MediaCodec.BufferInfo> pair = tunning(buffer, bufferInfo);
                listener.onFrameAvailable(audioTrackItem, this, pair.first, pair.second);
            }
        }
        MediaBufferUtil.releaseOutputBuffer(decoder, result, false);
        return DRAIN_STATE_CONSUMED;
    }

    /**
     * Feeds at most one sample into a free codec input buffer. A negative sample track index means
     * the extractor has no samples left, so an empty end-of-stream buffer is queued and feeding
     * stops for good.
     */
    private int drainExtractor(long timeoutUs) {
        if (isExtractorEOS || audioTrackItem.getVolume() <= 0) {
            return DRAIN_STATE_NONE;
        }
        final int trackIndex = extractor.getSampleTrackIndex();
        if (trackIndex >= 0 && trackIndex != this.trackIndex) {
            return DRAIN_STATE_NONE;
        }

        final int result = MediaBufferUtil.dequeueInputBuffer(decoder, timeoutUs);
        if (result < 0) {
            return DRAIN_STATE_NONE;
        }

        if (trackIndex < 0) {
            extractor.unselectTrack(this.trackIndex);
            isExtractorEOS = true;
            MediaBufferUtil.queueInputBuffer(decoder, result, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return DRAIN_STATE_NONE;
        }
        ByteBuffer inputBuffer = MediaBufferUtil.getInputBuffer(decoder, result);
        int sampleSize = extractor.readSampleData(inputBuffer, 0);
        boolean isKeyFrame = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
        MediaBufferUtil.queueInputBuffer(decoder, result, 0, sampleSize, extractor.getSampleTime(), isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
        extractor.advance();
        return DRAIN_STATE_CONSUMED;
    }

    // Downmixes to mono, resamples to 44100 Hz and applies the track volume (silence outside the trim range).
    private Pair<ByteBuffer, MediaCodec.BufferInfo> tunning(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo
    ) {
        // Each stage works on the newest buffer produced so far, and the result is the last
        // stage's output, or the input itself if no stage ran.
        ByteBuffer aacBuffer = null, resampleBuffer = null, gainBuffer = null;

        if (actualInputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) > 1) {
            aacBuffer = AudioTrackUtil.stereo2mono(buffer);
            bufferInfo.set(0, buffer.remaining() / 2, bufferInfo.presentationTimeUs, bufferInfo.flags);
        }

        if (actualInputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) != 44100) {
            resampleBuffer = AudioTrackUtil.resample(aacBuffer != null ? aacBuffer : buffer, actualInputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE), 44100);
            bufferInfo.set(0, resampleBuffer.remaining(), bufferInfo.presentationTimeUs, bufferInfo.flags);
        }
        // Frames before trimStartUs or after trimEndUs (-1 means no end) get zero gain, which
        // silences audio decoded from the earlier sync point; inside the window, a volume of
        // exactly 1.0 skips gain.
        if (bufferInfo.presentationTimeUs < audioTrackItem.getTrimStartUs() ||
                (bufferInfo.presentationTimeUs > audioTrackItem.getTrimEndUs() && audioTrackItem.getTrimEndUs() != -1)) {
            gainBuffer = AudioTrackUtil.adjustGain(resampleBuffer != null ? resampleBuffer : (aacBuffer != null ? aacBuffer : buffer), 2, 0);
        } else if (audioTrackItem.getVolume() != 1.0) {
            gainBuffer = AudioTrackUtil.adjustGain(resampleBuffer != null ? resampleBuffer : (aacBuffer != null ? aacBuffer : buffer), 2, audioTrackItem.getVolume());
        }
        return Pair.create(gainBuffer != null ? gainBuffer : (resampleBuffer != null ? resampleBuffer : (aacBuffer != null ? aacBuffer : buffer)), bufferInfo);
    }

    public void cancel() {
        canceled = true;
    }

    /**
     * Each call emits a zero-filled 2048-byte frame counted as 1024 samples, timestamped
     * drainCount * 1000000 / bufferSize. For example, with a 44100 Hz two-channel format,
     * bufferSize is 88200, the first timestamp is 11609 us, and a 10 s track gives sampleCount
     * 882000, so end of stream arrives on the 863rd call.
     */
    public int drainEmpty() {
        if (isDecoderEOS) return DRAIN_STATE_NONE;
        if (drainCount >= sampleCount) {
            isDecoderEOS = true;
            if (listener != null)
                listener.onEndOfStream(audioTrackItem, this);
        } else {
            drainCount += 1024;

            if (listener != null) {
                ByteBuffer buffer = ByteBuffer.allocate(2048);
                bufferInfo.set(0, buffer.remaining(), (drainCount * 1000000L / bufferSize), 0);
                Pair<ByteBuffer, MediaCodec.BufferInfo> pair = tunning(buffer, bufferInfo);
                listener.onFrameAvailable(audioTrackItem, this, pair.first, pair.second);
            }
        }
        return DRAIN_STATE_CONSUMED;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isFinished() {
        return isDecoderEOS;
    }

    public void release() {
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
    }

    /**
     * Runs on the calling thread with zero timeouts, so it polls continuously rather than waiting.
     */
    public void runPipelinesNoVideo() {
        while (!canceled && !isFinished()) {
            stepPipeline();
        }
    }

    /**
     * Clamps the position to 0..durationUs; for silent tracks there is no extractor and this does
     * nothing.
     */
    public void seekTo(long positionUs) {
        if (extractor != null) {
            extractor.seekTo(Math.min(Math.max(0, positionUs), durationUs), MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A real track uses the extractor's track format; a silent track uses CodecUtil's output
     * format and derives sampleCount from durationUs. A failure to create the codec is rethrown as
     * IllegalStateException.
     */
    public void setupDecoder() {
        if (audioTrackItem.getVolume() > 0) {
            actualInputFormat = extractor.getTrackFormat(this.trackIndex);
            bufferSize = actualInputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) * actualInputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sampleCount = 0;
        } else {
            actualInputFormat = CodecUtil.createAudioOutputFormat();
            bufferSize = actualInputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) * actualInputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sampleCount = durationUs * bufferSize / 1000000L;
            drainCount = 0;
        }

        try {
            decoder = MediaCodec.createDecoderByType(actualInputFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(actualInputFormat, null, null, 0);
            decoder.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Seeks to the sync sample at or before trimStartUs, so decoding starts no later than the trim
     * point. The duration is read even for silent tracks because they need it for sampleCount.
     */
    public void setupExtractor() throws IOException {
        if (audioTrackItem.getVolume() > 0) {
            extractor = new MediaExtractor();
            extractor.setDataSource(context, audioTrackItem.getUri(), null);
            int track = CodecUtil.getAudioTrackIndex(extractor);
            this.trackIndex = track;
            extractor.selectTrack(track);
            extractor.seekTo(audioTrackItem.getTrimStartUs(), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        this.durationUs = CodecUtil.getDurationMs(context, audioTrackItem.getUri()) * 1000L;

        isExtractorEOS = false;
        isDecoderEOS = false;
        canceled = false;
    }

    /**
     * Repeats the decoder drain only while it reports format or buffer changes, and stops after
     * one consumed buffer. Then it feeds samples until the extractor or codec can take no more,
     * and reports whether any work was done.
     */
    public boolean stepPipeline() {
        boolean busy = false;

        int status;
        while ((status = drainDecoder(0)) != DRAIN_STATE_NONE) {
            busy = true;
            if (status == DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY) {
                continue;
            }
            break;
        }

        while (drainExtractor(0) != DRAIN_STATE_NONE) {
            busy = true;
        }

        return busy;
    }

    /**
     * onEndOfStream fires a single time per setup, guarded by isDecoderEOS on both the decoded and
     * silent paths.
     */
    public interface Listener {
        void onFrameAvailable(AudioTrackItem track, AudioTrackDecoder pipeline,
                              ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);

        void onEndOfStream(AudioTrackItem track, AudioTrackDecoder pipeline);
    }
}
