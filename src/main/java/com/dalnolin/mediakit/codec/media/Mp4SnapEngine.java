/*
 * Transcodes the audio track of one input into a new MPEG-4 audio track, or produces a track of
 * the same length without reading any input when the input has no audio. compose opens the muxer
 * and sets up the encoder, extractor and decoder in that order. It then loops stepPipeline until
 * the encoder reaches end of stream or cancel is called. Each step moves samples from the
 * extractor into the decoder, hands decoded buffers to a decode channel and lets an encode channel
 * feed the encoder. Encoder output is written through MuxRender, and both channels share one
 * SonicAudioProcessor built from the output sample rate and channel count.
 */
package com.dalnolin.mediakit.codec.media;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.logger.Logger;
import com.dalnolin.mediakit.compat.MediaMuxerFactory;
import com.dalnolin.mediakit.compat.MuxerFileAccessHelper;
import com.dalnolin.mediakit.render.utils.CodecUtil;
import com.dalnolin.mediakit.render.utils.MediaBufferUtil;

import java.io.File;
import java.io.IOException;

import static com.dalnolin.mediakit.codec.media.RemixAudioCodec.DRAIN_STATE_CONSUMED;
import static com.dalnolin.mediakit.codec.media.RemixAudioCodec.DRAIN_STATE_NONE;
import static com.dalnolin.mediakit.codec.media.RemixAudioCodec.DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;

/**
 * Internal engine, do not use this directly.
 * Snap engine reads and writes audio data from the input to the output. No speed is applied to the audio.
 */
class Mp4SnapEngine extends CodecEngine {

    private final static String TAG = "Mp4SnapEngine";
    /**
     * Reported once before the loop when the duration is zero or negative, and so unknown.
     */
    private final static double PROGRESS_UNKNOWN = -1;
    /**
     * Progress is reported on every tenth loop iteration rather than on every step.
     */
    private final static long PROGRESS_INTERVAL_STEPS = 10;
    /**
     * Milliseconds to sleep after a step that made no progress, so the loop does not spin.
     */
    private final static long SLEEP_TO_WAIT_TRACK_TRANSCODERS = 10;
    private MediaExtractor extractor;

    private final Context context;
    private final Uri uri;
    private final Logger logger;
    private ProgressCallback progressCallback;
    private MediaFormat actualInputFormat;
    private long durationUs;
    private MediaCodec decoder;
    private MediaFormat actualOutputFormat;
    private MediaCodec encoder;
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private MuxRender muxRender;
    private SonicAudioProcessor sonicAudioProcessor;
    /**
     * End-of-stream flags, one per stage; the loop ends only when isEncoderEOS is set.
     */
    private boolean isExtractorEOS;
    private boolean isDecoderEOS;
    private boolean isEncoderEOS;
    /**
     * Presentation time of the last sample written to the muxer; it is the numerator of the
     * progress fraction.
     */
    private long writtenPresentationTimeUs;
    /**
     * volatile so that a cancel from another thread is seen by the running loop.
     */
    private volatile boolean canceled;
    private AudioDecodeChannel audioDecodeChannel;
    private AudioEncodeChannel audioEncodeChannel;
    /**
     * True when the input has no audio track; drainDecoder then delegates to drainEmpty and
     * drainExtractor does nothing.
     */
    private boolean mute = false;
    /**
     * Sample rate times channel count of the decoder's input format, that is, interleaved samples
     * per second.
     */
    private int bufferSize = 0;
    /**
     * Only used when mute: the number of interleaved samples to produce, derived from durationUs.
     */
    private long sampleCount = 0;
    /**
     * Counter that drainEmpty advances by 1024 per call until it reaches sampleCount.
     */
    private long drainCount = 0;
    /**
     * Index of the selected audio track; drainExtractor leaves samples from any other track alone.
     */
    private int trackIndex;

    public Mp4SnapEngine(@NonNull Context context, @NonNull Uri uri, @NonNull Logger logger) {
        this.context = context;
        this.uri = uri;
        this.logger = logger;
    }

    /**
     * Must run before setupDecoder, which reads mute, trackIndex and durationUs set here. The
     * duration is obtained in milliseconds and scaled to microseconds. A track is selected and
     * rewound to the previous sync sample only when audio exists.
     */
    private void setupExtractor() throws IOException {
        extractor = new MediaExtractor();
        extractor.setDataSource(context, uri, null);
        mute = !CodecUtil.hasAudioTrack(context, uri);
        durationUs = CodecUtil.getDurationMs(context, uri) * 1000;
        if (!mute) {
            trackIndex = CodecUtil.getAudioTrackIndex(extractor);
            extractor.selectTrack(trackIndex);
            extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    /**
     * Here uri is the output destination, while the input comes from the uri field passed to the
     * constructor.
     */
    @Override
    public void compose(Uri uri, String outputFile) throws IOException {
        ParcelFileDescriptor fd = null;
        MediaMuxer mediaMuxer = null;
        try {
            // On API 26 and later with no file path, the output goes through a descriptor opened
            // in "rwt" mode (read-write, truncating). Otherwise outputFile is required, and any
            // existing file at that path is deleted first.
            if (Build.VERSION.SDK_INT >= 26 && outputFile == null) {
                fd = context.getContentResolver().openFileDescriptor(uri, "rwt");
                MuxerFileAccessHelper.prepare();
                mediaMuxer = MediaMuxerFactory.create(fd.getFileDescriptor(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                muxRender = new MuxRender(mediaMuxer, logger);
            } else {
                File file = new File(outputFile);
                if (file.exists()) {
                    file.delete();
                }
                mediaMuxer = new MediaMuxer(outputFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                muxRender = new MuxRender(mediaMuxer, logger);
            }
            // The encoder is set up before the extractor and decoder because the shared
            // SonicAudioProcessor must first be built from the output sample rate and channel
            // count.
            actualOutputFormat = CodecUtil.createAudioOutputFormat();
            int sampleRate = actualOutputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channelCount = actualOutputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sonicAudioProcessor = new SonicAudioProcessor(sampleRate, channelCount);
            setupEncoder(actualOutputFormat);
            setupExtractor();
            setupDecoder();
            runPipelinesNoVideo();
            // Runs after the loop ends, whether through end of stream or through cancel.
            muxRender.stop();
        } finally {
            // Cleanup runs even when setup throws; each codec and the extractor is released and
            // nulled. A failure while releasing the muxer is logged rather than rethrown, so the
            // descriptor is still closed.
            if (decoder != null) {
                decoder.release();
                decoder = null;
            }
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
            try {
                if (mediaMuxer != null) {
                    mediaMuxer.release();
                }
            } catch (RuntimeException e) {
                logger.error(TAG, "Could not release mediaMuxer.", e);
            }
            if (fd != null) {
                fd.close();
            }
        }
    }

    /**
     * Returns NONE when no output is ready or the decoder has already ended. Returns
     * SHOULD_RETRY_IMMEDIATELY after a format or buffer change, and CONSUMED after a buffer was
     * handed to the decode channel.
     */
    public int drainDecoder(long timeoutUs) {
        if (mute) {
            return drainEmpty();
        }
        if (isDecoderEOS) return DRAIN_STATE_NONE;

        int result = MediaBufferUtil.dequeueOutputBuffer(decoder, bufferInfo, timeoutUs);

        switch (result) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return DRAIN_STATE_NONE;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                // Records the input and output formats in the decode channel, then falls through
                // to the immediate-retry result below.
                audioDecodeChannel.setActualDecodedFormat(actualInputFormat, actualOutputFormat, 1.f);
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                // Decoder output buffers changed - ignore
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            default:
                // Handle decoder output
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    bufferInfo.size = 0;
                    MediaBufferUtil.releaseOutputBuffer(decoder, result, false);
                    isDecoderEOS = true;
                    audioDecodeChannel.drainDecoderBufferAndQueue(-1);
                } else {
                    audioDecodeChannel.drainDecoderBufferAndQueue(result);
                    MediaBufferUtil.releaseOutputBuffer(decoder, result, false);
                }
                return DRAIN_STATE_CONSUMED;
        }
    }

    /**
     * Replaces the decoder when the input has no audio. Example with 44100 Hz stereo and a 2 s
     * duration: sampleCount is 2,000,000 × 88,200 / 1,000,000 = 176,400. So 173 calls pass a value
     * to the channel, and the 174th passes -1 and sets isDecoderEOS.
     */
    public int drainEmpty() {
        if (isDecoderEOS) return DRAIN_STATE_NONE;
        if (drainCount >= sampleCount) {
            isDecoderEOS = true;
            audioDecodeChannel.drainEmptyBufferAndQueue(-1);
        } else {
            audioDecodeChannel.setActualDecodedFormat(actualInputFormat, actualOutputFormat, 1.f);
            audioDecodeChannel.drainEmptyBufferAndQueue((int) ((drainCount % 3) + 1));
            drainCount += 1024;
        }
        return DRAIN_STATE_CONSUMED;
    }

    /**
     * The first INFO_OUTPUT_FORMAT_CHANGED adds the audio track and starts the muxer, which also
     * flushes any samples MuxRender buffered before that point.
     */
    public int drainEncoder(long timeoutUs) {
        if (isEncoderEOS) return DRAIN_STATE_NONE;

        int result = MediaBufferUtil.dequeueOutputBuffer(encoder, bufferInfo, timeoutUs);
        switch (result) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return DRAIN_STATE_NONE;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                muxRender.setOutputFormat(SampleType.AUDIO, encoder.getOutputFormat());
                muxRender.onSetOutputFormat();
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                // Encoder output buffers changed - ignore
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            default:
                // Handle encoder output.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    // The end-of-stream buffer's size is set to zero so nothing is written for it;
                    // the flag alone ends the loop.
                    isEncoderEOS = true;
                    bufferInfo.set(0, 0, 0, bufferInfo.flags);
                }
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data is passed via MediaFormat.
                    MediaBufferUtil.releaseOutputBuffer(encoder, result, false);
                    return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
                } else {
                    if (bufferInfo.size > 0) {
                        muxRender.writeSampleData(SampleType.AUDIO, MediaBufferUtil.getOutputBuffer(encoder, result), bufferInfo);
                        // Only samples that are actually written advance the time used for
                        // progress.
                        writtenPresentationTimeUs = bufferInfo.presentationTimeUs;
                    }
                    MediaBufferUtil.releaseOutputBuffer(encoder, result, false);
                    return DRAIN_STATE_CONSUMED;
                }
        }
    }

    /**
     * Moves at most one compressed sample per call from the extractor into a decoder input buffer.
     * A sample from another track, or no free input buffer, returns NONE without advancing. A
     * negative track index means the extractor has run out of samples, so an empty buffer flagged
     * END_OF_STREAM is queued.
     */
    public int drainExtractor(long timeoutUs) {
        if (isExtractorEOS || mute) return DRAIN_STATE_NONE;
        int trackIndex = extractor.getSampleTrackIndex();
        if (trackIndex >= 0 && trackIndex != this.trackIndex) {
            return DRAIN_STATE_NONE;
        }
        int result = MediaBufferUtil.dequeueInputBuffer(decoder, timeoutUs);
        if (result < 0) return DRAIN_STATE_NONE;
        if (trackIndex < 0) {
            extractor.unselectTrack(this.trackIndex);
            isExtractorEOS = true;
            MediaBufferUtil.queueInputBuffer(decoder, result, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return DRAIN_STATE_NONE;
        }
        int sampleSize = extractor.readSampleData(MediaBufferUtil.getInputBuffer(decoder, result), 0);
        // The extractor's sync flag is passed on to the codec input as a key-frame flag.
        boolean isKeyFrame = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
        int flags = isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
        MediaBufferUtil.queueInputBuffer(decoder, result, 0, sampleSize, extractor.getSampleTime(), flags);
        extractor.advance();
        return DRAIN_STATE_CONSUMED;
    }

    public long getWrittenPresentationTimeUs() {
        return writtenPresentationTimeUs;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    public boolean isFinished() {
        return isEncoderEOS;
    }

    /**
     * Example: with durationUs 10,000,000 and 4,000,000 µs written, a reporting iteration sends
     * 0.4. If the encoder has finished at a reporting iteration, 1.0 is sent. An interrupt during
     * the idle sleep is swallowed and the loop continues.
     */
    public void runPipelinesNoVideo() {
        if (durationUs <= 0 && progressCallback != null) {
            progressCallback.onProgress(PROGRESS_UNKNOWN);
        }
        long loopCount = 0;
        while (!(canceled || isFinished())) {
            boolean stepped = stepPipeline();
            loopCount++;
            if (durationUs > 0 && loopCount % PROGRESS_INTERVAL_STEPS == 0) {
                double videoProgress = isFinished() ? 1.0 : Math.min(1.0, (double) getWrittenPresentationTimeUs() / durationUs);
                double progress = videoProgress;
                if (progressCallback != null) {
                    progressCallback.onProgress(progress);
                }
            }
            if (!stepped) {
                try {
                    Thread.sleep(SLEEP_TO_WAIT_TRACK_TRANSCODERS);
                } catch (InterruptedException e) {
                    // nothing to do
                }
            }
        }
    }

    @Override
    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * When mute, the decoder is configured with the output format itself and sampleCount is sized
     * from durationUs; otherwise it uses the selected track's format. An IOException from creating
     * the codec is rethrown unchecked.
     */
    public void setupDecoder() {
        if (!mute) {
            actualInputFormat = extractor.getTrackFormat(trackIndex);
            bufferSize = actualInputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) * actualInputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sampleCount = 0;
        } else {
            actualInputFormat = CodecUtil.createAudioOutputFormat();
            bufferSize = actualInputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) * actualInputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sampleCount = durationUs * bufferSize / 1000000;
            drainCount = 0;
        }
        try {
            decoder = MediaCodec.createDecoderByType(actualInputFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(actualInputFormat, null, null, 0);
            decoder.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The decode channel is created only after the decoder has started, and it wraps the same
        // sonicAudioProcessor as the encode channel.
        audioDecodeChannel = new AudioDecodeChannel(sonicAudioProcessor);
        audioDecodeChannel.setupDecoderChannel(decoder);
    }

    /**
     * Requires sonicAudioProcessor to exist already, because the encode channel wraps it.
     */
    public void setupEncoder(@NonNull MediaFormat actualOutputFormat) {
        try {
            encoder = MediaCodec.createEncoderByType(actualOutputFormat.getString(MediaFormat.KEY_MIME));
            encoder.configure(actualOutputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        audioEncodeChannel = new AudioEncodeChannel(sonicAudioProcessor);
        audioEncodeChannel.setupEncoderChannel(encoder);
    }

    /**
     * Works from the end of the pipeline back to the start. It drains all encoder output, then
     * takes at most one consumed decoder buffer unless the decode channel still holds a pending
     * buffer. It then feeds the encoder for as long as it accepts input, and finally fills decoder
     * inputs from the extractor. Returns true if any stage made progress.
     */
    public boolean stepPipeline() {
        boolean busy = false;
        int status;
        while (drainEncoder(0) != DRAIN_STATE_NONE) {
            busy = true;
        }
        while (!audioDecodeChannel.isAnyPendingBuffIndex()
                && (status = drainDecoder(0)) != DRAIN_STATE_NONE) {
            busy = true;
            if (status == DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY) continue;
            break;
        }
        while (audioEncodeChannel.feedEncoder(0)) {
            busy = true;
        }
        while (drainExtractor(0) != DRAIN_STATE_NONE) {
            busy = true;
        }
        return busy;
    }
}
