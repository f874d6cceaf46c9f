/*
 * Reverses the video track of one source into a new MPEG-4 file, with no audio, through an
 * extractor, a decoder, an in-memory cache and an encoder that feeds a MuxRender. Setup first
 * records every video sample time in ascending order. It then decodes forward from the sync frame
 * before the latest time not yet written, copying each decoded frame into a heap cache with its
 * time mirrored against the duration. Once that segment reaches the pending time, the cache goes
 * to the encoder newest first, and each frame emitted or skipped pops one pending time; the
 * extractor then seeks back for the next earlier segment. compose builds everything in order and
 * runs a polling loop that calls stepPipeline until the encoder reports end of stream or cancel
 * sets the canceled flag.
 */
package com.dalnolin.mediakit.codec.media;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.Pair;
import android.util.Size;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.logger.Logger;
import com.dalnolin.mediakit.compat.MediaMuxerFactory;
import com.dalnolin.mediakit.compat.MuxerFileAccessHelper;
import com.dalnolin.mediakit.render.utils.CodecUtil;
import com.dalnolin.mediakit.render.utils.MediaBufferUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

class Mp4ReverseEngine extends CodecEngine {

    private static final String TAG = "Mp4ReverseEngine";

    /**
     * Decoded frames are cached in memory before being re-encoded in reverse order;
     * the cache is limited to a quarter of the maximum heap size.
     **/
    private static final long MAX_MEMORY_BYTES = Runtime.getRuntime().maxMemory();
    /**
     * With a 512 MiB heap this is 128 MiB, room for about 43 frames of 3,110,400 bytes each.
     */
    private static final long MAX_CACHE_SIZE = MAX_MEMORY_BYTES / 4;
    /**
     * Milliseconds runPipelinesNoAudio sleeps after a step that moved nothing.
     */
    private static final long SLEEP_TO_WAIT_TRACK_TRANSCODERS = 10;

    /**
     * Reported once when the duration is unknown; otherwise progress is reported every
     * PROGRESS_INTERVAL_STEPS steps.
     */
    private static final double PROGRESS_UNKNOWN = -1.0;
    private static final long PROGRESS_INTERVAL_STEPS = 10;

    private final Context context;
    private final Uri uri;
    private final Logger logger;

    private MediaExtractor extractor;
    private MediaCodec decoder;
    private MediaFormat actualVideoInputFormat;
    private MediaCodec encoder;


    /**
     * Set once, from the encoder's first format change; drainEncoder throws if a sample arrives
     * before it or if a second change comes.
     */
    private MediaFormat actualVideoOutputFormat;
    private MuxRender muxRender;

    /**
     * Shared by decoder and encoder dequeues and read by drainReverse for the end-of-stream buffer
     * size, so a value read from it holds only until the next dequeue.
     */
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private boolean isExtractorEOS;
    private boolean isDecoderEOS;
    private boolean isEncoderEOS;

    /**
     * Presentation times of video samples not yet written, in ascending order; the last element is
     * the latest pending time, and it is removed as each frame is emitted or dropped in reverse.
     */
    private LinkedList<Long> frameStack = new LinkedList<>();
    /**
     * Decoded frames copied to the heap with mirrored times, the most recently decoded at the
     * front, held to MAX_CACHE_SIZE bytes in total.
     */
    private LinkedList<Pair<ByteBuffer, MediaCodec.BufferInfo>> bufferStack = new LinkedList<>();

    private int trackIndex;
    /**
     * True while cached frames go to the encoder instead of decoder output being drained;
     * drainDecoder sets it and drainReverse clears it.
     */
    private volatile boolean reversing;

    private CodecEngine.ProgressCallback progressCallback;
    private volatile boolean canceled;

    private long durationUs;
    /**
     * Latest nonzero output time handed to the muxer; used for progress and for the skip check in
     * drainReverse.
     */
    private long writtenPresentationTimeUs;

    /**
     * Return codes of the drain methods; drainDecoder and drainExtractor return the same values as
     * the literals 0, 1 and 2.
     */
    static public final int DRAIN_STATE_NONE = 0;
    static public final int DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY = 1;
    static public final int DRAIN_STATE_CONSUMED = 2;

    public Mp4ReverseEngine(@NonNull Context context, @NonNull Uri uri, @NonNull Logger logger) {
        this.context = context;
        this.uri = uri;
        this.logger = logger;
    }

    /**
     * Process the next output sample from the decoder.
     *
     * @return DRAIN_STATE_NONE if no sample is waiting to drain
     * DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY if some progress has been made
     * but we did not manage to read a sample
     * (this is done so that this function can be called repeatedly in a loop),
     * DRAIN_STATE_CONSUMED if a sample has been processed.
     **/
    private int drainDecoder() throws IOException {
        if (isDecoderEOS) {
            return 0;
        }
        if (reversing) {
            return drainReverse();
        }
        int result = MediaBufferUtil.dequeueOutputBuffer(decoder, bufferInfo, 0L);
        switch (result) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return 0;
            // A format or buffer change carries no frame, so 1 asks stepPipeline to dequeue again
            // at once.
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                return 1;
        }
        // Normal flow: get output from decoder
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            MediaBufferUtil.releaseOutputBuffer(decoder, result, false);
            // Every frame of the final segment has been output. Start reversing.
            reversing = true;
            return 0;
        }
        // Only frames at or before the latest pending time are cached; later ones have times
        // already popped from frameStack and are just released.
        if (!frameStack.isEmpty() && bufferInfo.presentationTimeUs <= frameStack.getLast()) {
            ByteBuffer byteBuffer = MediaBufferUtil.getOutputBuffer(decoder, result);
            ByteBuffer copied = ByteBuffer.allocate(bufferInfo.size);
            copied.put(byteBuffer);
            MediaCodec.BufferInfo newBufferInfo = new MediaCodec.BufferInfo();
            // The cached time is mirrored: with durationUs 10,000,000 a frame at 9,966,667 becomes
            // 33,333, so the last source frame is encoded first.
            newBufferInfo.set(bufferInfo.offset, bufferInfo.size, durationUs - bufferInfo.presentationTimeUs, bufferInfo.flags);
            // Frames at the end of the list, the earliest decoded, are dropped until the new one
            // fits; their times stay in frameStack, so a later pass decodes them again.
            while (stackCapacity() + newBufferInfo.size > MAX_CACHE_SIZE) {
                bufferStack.removeLast();
            }
            // New frames go to the front, which drainReverse reads first.
            bufferStack.addFirst(Pair.create(copied, newBufferInfo));
        }
        // Reversing starts once the last pending frame is reached with something cached. At
        // extractor end it starts when the decoder reports end of stream, even with nothing
        // cached, which sends drainReverse into rebuilding the extractor and decoder.
        if (bufferInfo.presentationTimeUs >= frameStack.getLast() && !bufferStack.isEmpty()) {
            // Segment decoded up to the last pending frame. Start reversing.
            reversing = true;
        }
        MediaBufferUtil.releaseOutputBuffer(decoder, result, false);
        // Returning 2 rather than 1 ends the do-while in stepPipeline, so at most one decoded
        // frame is handled per step.
        return 2;
    }

    /**
     * Moves one encoded sample to the muxer per call and sets the muxer's video format from the
     * encoder's format change.
     */
    private int drainEncoder() {
        if (isEncoderEOS) {
            return 0;
        }
        int result = MediaBufferUtil.dequeueOutputBuffer(encoder, bufferInfo, 0L);
        switch (result) {
            case MediaCodec.INFO_TRY_AGAIN_LATER: // no output available yet
                return DRAIN_STATE_NONE;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                // this should happen before receiving buffers,
                // and should only happen once
                if (actualVideoOutputFormat != null) {
                    throw new RuntimeException("Video output format changed twice.");
                }
                actualVideoOutputFormat = encoder.getOutputFormat();
                muxRender.setOutputFormat(SampleType.VIDEO, actualVideoOutputFormat);
                muxRender.onSetOutputFormat();
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
        }

        if (actualVideoOutputFormat == null) {
            throw new RuntimeException("Could not determine actual output format.");
        }

        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            isEncoderEOS = true;
            MediaBufferUtil.releaseOutputBuffer(encoder, result, false);
            return DRAIN_STATE_NONE;
        }
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // Simply ignore codec config buffers.
            MediaBufferUtil.releaseOutputBuffer(encoder, result, false);
            return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
        }

        muxRender.writeSampleData(SampleType.VIDEO, MediaBufferUtil.getOutputBuffer(encoder, result), bufferInfo);
        final long presentationTimeUs = bufferInfo.presentationTimeUs;
        // A zero time does not overwrite the mark, so writtenPresentationTimeUs keeps the last
        // nonzero time written.
        if (presentationTimeUs != 0) {
            writtenPresentationTimeUs = presentationTimeUs;
        }

        MediaBufferUtil.releaseOutputBuffer(encoder, result, false);
        return DRAIN_STATE_CONSUMED;
    }

    /**
     * Feeds samples of the chosen track to the decoder, returning 2 after each one so stepPipeline
     * keeps calling until no decoder input buffer is free.
     */
    private int drainExtractor() {
        if (isExtractorEOS) {
            return 0;
        }

        // A sample of another track stops feeding; a negative index means no samples remain.
        int trackIndex = extractor.getSampleTrackIndex();
        if (trackIndex >= 0 && trackIndex != this.trackIndex) {
            return 0;
        }

        int result = MediaBufferUtil.dequeueInputBuffer(decoder, 0L);
        if (result < 0) {
            return 0;
        }

        // The decoder gets an empty end-of-stream buffer, and isExtractorEOS makes later calls
        // return at once until drainReverse or stepPipeline clears it.
        if (trackIndex < 0) {
            isExtractorEOS = true;
            MediaBufferUtil.queueInputBuffer(decoder, result, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return 0;
        }

        int sampleSize = extractor.readSampleData(MediaBufferUtil.getInputBuffer(decoder, result), 0);


        boolean isKeyFrame = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
        // Only the sync flag is carried over into the decoder's buffer flags.
        MediaBufferUtil.queueInputBuffer(decoder, result, 0, sampleSize, extractor.getSampleTime(), isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
        extractor.advance();
        return 2;
    }

    /**
     * Runs while reversing, with three outcomes: finish when no times are pending, resume forward
     * decoding when the cache is used up, or emit the front cached frame.
     */
    private int drainReverse() throws IOException {
        if (bufferStack.isEmpty() || frameStack.isEmpty()) {
            if (frameStack.isEmpty()) {
                // No times pending: an empty end-of-stream buffer goes to the encoder; its
                // allocation uses whatever bufferInfo last held, but queueEncoder copies no bytes
                // for size 0.
                ByteBuffer dummyBuffer = ByteBuffer.allocate(bufferInfo.size);
                MediaCodec.BufferInfo dummyInfo = new MediaCodec.BufferInfo();
                dummyInfo.set(0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                // If the encoder has no free input buffer, reversing stays on and the next call
                // tries again; after success, isDecoderEOS stops drainDecoder for good and
                // drainEncoder waits for the encoder's end of stream.
                if (queueEncoder(dummyBuffer, dummyInfo) == DRAIN_STATE_CONSUMED) {
                    reversing = false;
                    isDecoderEOS = true;
                }
                return DRAIN_STATE_CONSUMED;
            } else {
                reversing = false;
                // After extractor end, both extractor and decoder are rebuilt, setupExtractor
                // seeking to the latest pending time itself; otherwise the decoder is flushed,
                // dropping what it holds, and the extractor seeks back to the sync frame before
                // that time.
                if (isExtractorEOS) {
                    isExtractorEOS = false;
                    setupExtractor();
                    setupDecoder(actualVideoInputFormat);
                } else {
                    decoder.flush();
                    extractor.seekTo(frameStack.getLast(), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                }
                return DRAIN_STATE_NONE;
            }
        } else {
            Pair<ByteBuffer, MediaCodec.BufferInfo> pair = bufferStack.getFirst();
            // A cached frame whose mirrored time is not after the last written one is dropped
            // unencoded; any other is removed only once the encoder takes it, so a busy encoder
            // leaves it for the next call.
            if (pair.second.presentationTimeUs <= writtenPresentationTimeUs || queueEncoder(pair.first, pair.second) == DRAIN_STATE_CONSUMED) {
                bufferStack.removeFirst();
                // Each emitted or dropped frame also pops the latest pending time, pairing the
                // cache front with the end of frameStack.
                frameStack.removeLast();
                return DRAIN_STATE_CONSUMED;
            }
        }
        return DRAIN_STATE_NONE;
    }

    /**
     * Copies one heap sample into a free encoder input buffer and queues it with the sample's time
     * and flags; it returns DRAIN_STATE_NONE when the encoder has ended, has no free buffer or
     * gives a null buffer.
     */
    private int queueEncoder(ByteBuffer sample, MediaCodec.BufferInfo sampleInfo) {
        if (isEncoderEOS) {
            return DRAIN_STATE_NONE;
        }

        int result = MediaBufferUtil.dequeueInputBuffer(encoder, 0L);
        if (result < 0) {
            return DRAIN_STATE_NONE;
        }

        ByteBuffer buffer = MediaBufferUtil.getInputBuffer(encoder, result);
        if (buffer != null) {
            sample.position(sampleInfo.offset);
            // Data longer than the input buffer is cut to fit: a 3,200,000-byte sample into a
            // 3,110,400-byte buffer queues 3,110,400 bytes.
            sample.limit(sampleInfo.offset + Math.min(buffer.capacity(), sampleInfo.size));
            buffer.clear();
            buffer.put(sample);
            MediaBufferUtil.queueInputBuffer(encoder, result, sampleInfo.offset, Math.min(buffer.capacity(), sampleInfo.size), sampleInfo.presentationTimeUs, sampleInfo.flags);
            return DRAIN_STATE_CONSUMED;
        }
        return DRAIN_STATE_NONE;
    }

    /**
     * Creates a decoder for the format's MIME type, configures it without a surface and starts it;
     * an IOException from creation becomes an IllegalStateException.
     */
    private void setupDecoder(@NonNull MediaFormat inputFormat) {
        // A rebuilt decoder replaces the one of the previous pass, which is released first.
        if (decoder != null) {
            decoder.release();
        }
        try {
            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        decoder.configure(inputFormat, null, null, 0);
        decoder.start();
    }

    /**
     * Tries three configurations in turn: the given format; a copy built from MediaFormat's hidden
     * map by reflection; then the given format with width and height rescaled, which also changes
     * the caller's outputFormat. A CodecException from the last attempt propagates.
     */
    private void setupEncoder(@NonNull MediaFormat outputFormat) throws IOException {

        try {
            encoder = MediaCodec.createEncoderByType(outputFormat.getString(MediaFormat.KEY_MIME));
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
        } catch (MediaCodec.CodecException ue) {

            try {
                Method getMapMethod = MediaFormat.class.getDeclaredMethod("getMap");
                getMapMethod.setAccessible(true);
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) getMapMethod.invoke(outputFormat);

                MediaFormat targetFormat = new MediaFormat();
                if (map != null) {
                    for (String key : map.keySet()) {
                        // Profile and level are left out of the retry format.
                        if (key.equals(MediaFormat.KEY_PROFILE)) continue;
                        if (key.equals(MediaFormat.KEY_LEVEL)) continue;
                        Object value = map.get(key);
                        // Only Integer, Float, Long and String values are copied; entries of any
                        // other type are dropped from the retry format.
                        if (value instanceof Integer) {
                            targetFormat.setInteger(key, (Integer) value);
                        } else if (value instanceof Float) {
                            targetFormat.setFloat(key, (float) value);
                        } else if (value instanceof Long) {
                            targetFormat.setLong(key, (long) value);
                        } else if (value instanceof String) {
                            targetFormat.setString(key, (String) value);
                        }
                    }
                }

                try {
                    if (encoder != null) {
                        encoder.release();
                        encoder = null;
                    }
                    encoder = MediaCodec.createEncoderByType(outputFormat.getString(MediaFormat.KEY_MIME));
                    encoder.configure(targetFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    encoder.start();
                } catch (MediaCodec.CodecException e) {

                    String mime = outputFormat.getString(MediaFormat.KEY_MIME);
                    int width = outputFormat.getInteger(MediaFormat.KEY_WIDTH);
                    int height = outputFormat.getInteger(MediaFormat.KEY_HEIGHT);
                    // A missing MIME type is treated as AVC when choosing the scaled size.
                    Size scaleSize = CodecUtil.getScaledSize(mime == null ? VideoFormatMimeType.AVC.getFormat() : mime, width, height);
                    outputFormat.setInteger(MediaFormat.KEY_WIDTH, scaleSize.getWidth());
                    outputFormat.setInteger(MediaFormat.KEY_HEIGHT, scaleSize.getHeight());
                    if (encoder != null) {
                        encoder.release();
                        encoder = null;
                    }
                    encoder = MediaCodec.createEncoderByType(outputFormat.getString(MediaFormat.KEY_MIME));
                    encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    encoder.start();
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
                // If the hidden map cannot be reached, the first CodecException is thrown wrapped
                // in an IOException.
                throw new IOException(ue);
            }

        }
    }

    /**
     * Opens the source, selects its video track and records the track's format.
     */
    private void setupExtractor() throws IOException {
        // Each call opens a fresh extractor, so the one it replaces is released first.
        if (extractor != null) {
            extractor.release();
        }
        extractor = new MediaExtractor();
        extractor.setDataSource(context, uri, null);
        // The metadata duration is in milliseconds: 10,000 ms gives 10,000,000 us, kept only if it
        // is larger than the current value.
        durationUs = Math.max(CodecUtil.getDurationMs(context, uri) * 1000L, durationUs);
        trackIndex = CodecUtil.getVideoTrackIndex(extractor);
        actualVideoInputFormat = extractor.getTrackFormat(trackIndex);
        extractor.selectTrack(trackIndex);
        if (frameStack.isEmpty()) {
            // First pass: collect all sample times, then reopen the extractor positioned at the last frame.
            extractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            while (extractor.getSampleTrackIndex() >= 0) {
                frameStack.addLast(extractor.getSampleTime());
                extractor.advance();
            }
            // Sorting puts the latest time at the end, since extractor sample order can differ
            // from presentation order.
            java.util.Collections.sort(frameStack, (a, b) -> Long.compare(a, b));
            // With no samples there is nothing to reverse (and the muxer could write no file).
            if (frameStack.isEmpty()) {
                throw new IOException("No video samples in " + uri);
            }
            // A last sample time past the metadata duration raises durationUs, so no mirrored time
            // is negative.
            durationUs = Math.max(durationUs, frameStack.getLast());
            // The recursive call sees a filled frameStack and takes the seek branch.
            setupExtractor();
        } else {
            // Decoding starts at the sync frame at or before the latest pending time, since the
            // frames between depend on it.
            extractor.seekTo(frameStack.getLast(), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
    }

    /**
     * Sums cached frame sizes on every call, so each eviction check in drainDecoder walks the
     * whole cache.
     */
    private long stackCapacity() {
        long total = 0L;
        for (Pair<ByteBuffer, MediaCodec.BufferInfo> pair : bufferStack) {
            total += pair.second.size;
        }
        return total;
    }

    /**
     * Replaces the decoder with the one CodecUtil.selectSoftDecoder returns for the input format
     * and starts it; stepPipeline calls it after a forward-decoding failure.
     */
    private void usingSoftDecoder() {
        if (decoder != null) {
            decoder.release();
        }
        decoder = CodecUtil.selectSoftDecoder(actualVideoInputFormat, null);
        decoder.start();
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    /**
     * Builds the muxer, encoder, extractor and decoder, runs the loop and stops the muxer; input
     * always comes from the constructor's uri, while mediaSource or mediaTarget only choose where
     * output goes.
     */
    @Override
    public void compose(Uri mediaSource, String mediaTarget, VideoFormatMimeType videoFormatMimeType, Size frameSize, int frameRate) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = null;
        MediaMuxer mediaMuxer = null;
        try {
            // No rotation tag (null) means no rotation.
            Integer rotation = CodecUtil.getVideoRotation(context, uri);
            if (rotation == null) rotation = 0;
            // From Android O, a non-null mediaSource is opened in "rwt" mode (read-write,
            // truncated) and written through its descriptor; otherwise any file at mediaTarget is
            // deleted and the muxer writes that path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mediaSource != null) {
                parcelFileDescriptor = context.getContentResolver().openFileDescriptor(mediaSource, "rwt");
                MuxerFileAccessHelper.prepare();
                mediaMuxer = MediaMuxerFactory.create(parcelFileDescriptor.getFileDescriptor(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                mediaMuxer.setOrientationHint(rotation);
                muxRender = new MuxRender(mediaMuxer, logger);
            } else {
                File outputFile = new File(mediaTarget);
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                mediaMuxer = new MediaMuxer(mediaTarget, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                mediaMuxer.setOrientationHint(rotation);
                muxRender = new MuxRender(mediaMuxer, logger);
            }
            // The encoder color format falls back in order: the source's decoded color format,
            // then YUV420 semi-planar, then YUV420 flexible with no support check.
            int outputColorFormat = CodecUtil.decodeColorFormat(context, uri);
            MediaFormat outputFormat;
            if (CodecUtil.isSupportedColorFormat(videoFormatMimeType.getFormat(), outputColorFormat)) {
                outputFormat = CodecUtil.createVideoFormat(videoFormatMimeType.getFormat(), frameRate, frameSize, outputColorFormat);
            } else if (CodecUtil.isSupportedColorFormat(videoFormatMimeType.getFormat(), MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)) {
                outputFormat = CodecUtil.createVideoFormat(videoFormatMimeType.getFormat(), frameRate, frameSize, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            } else {
                outputFormat = CodecUtil.createVideoFormat(videoFormatMimeType.getFormat(), frameRate, frameSize, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            }
            setupEncoder(outputFormat);
            // setupExtractor must come before setupDecoder, which reads the actualVideoInputFormat
            // it sets.
            setupExtractor();
            setupDecoder(actualVideoInputFormat);
            runPipelinesNoAudio();
            // The muxer is stopped whenever the loop returns normally, including after cancel.
            muxRender.stop();
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
        } finally {
            // Cleanup runs on success and failure alike; extractor and codecs are released and
            // nulled first, then the muxer, each group in its own try so one failure does not skip
            // the rest.
            try {
                if (extractor != null) {
                    extractor.release();
                    extractor = null;
                }
                if (encoder != null) {
                    encoder.release();
                    encoder = null;
                }
                if (decoder != null) {
                    decoder.release();
                    decoder = null;
                }
            } catch (RuntimeException e) {
                // there's nothing more we can do here.
                logger.error(TAG, "Could not shutdown mediaExtractor, codecs and mediaMuxer pipeline.", e);
            }
            try {
                if (mediaMuxer != null) {
                    mediaMuxer.release();
                }
            } catch (RuntimeException e) {
                logger.error(TAG, "Could not release mediaMuxer.", e);
            }
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    logger.error(TAG, "Could not close output file descriptor.", e);
                }
            }
        }
    }

    public long getWrittenPresentationTimeUs() {
        return writtenPresentationTimeUs;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * The job counts as finished only once the encoder has emitted its end-of-stream buffer.
     */
    public boolean isFinished() {
        return isEncoderEOS;
    }

    /**
     * Polls stepPipeline until finished or canceled; cancel takes effect only between steps.
     */
    public void runPipelinesNoAudio() throws IOException {
        long loopCount = 0;
        // Without a known duration, progress is reported once as -1 and never again.
        if (durationUs <= 0) {
            double progress = PROGRESS_UNKNOWN;
            if (progressCallback != null)
                progressCallback.onProgress(progress);
        }
        while (!canceled && !isFinished()) {
            boolean stepped = stepPipeline();
            loopCount++;
            // Every 10th step reports written time over duration, capped at 1: 2,500,000 of
            // 10,000,000 us gives 0.25.
            if (durationUs > 0 && loopCount % PROGRESS_INTERVAL_STEPS == 0) {
                double videoProgress = isFinished() ? 1.0 : Math.min(1.0, (double) getWrittenPresentationTimeUs() / durationUs);
                Log.d(TAG, "Duration: " + durationUs + ", video: " + getWrittenPresentationTimeUs());
                double progress = videoProgress;
                if (progressCallback != null) progressCallback.onProgress(progress);
            }
            // An interrupt only cuts this sleep short; the loop goes on.
            if (!stepped) {
                try {
                    Thread.sleep(SLEEP_TO_WAIT_TRACK_TRANSCODERS);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    @Override
    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Runs one round in a fixed order: drain all encoder output, handle decoder output until one
     * frame is handled or none waits, then feed the decoder as many samples as it accepts; returns
     * whether anything moved.
     */
    public boolean stepPipeline() throws IOException {
        boolean busy = false;
        int status;
        if (encoder != null) while (drainEncoder() != DRAIN_STATE_NONE) busy = true;
        if (decoder != null) {
            try {
                do {
                    status = drainDecoder();
                    if (status != DRAIN_STATE_NONE) busy = true;
                } while (status == DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY);


                while (drainExtractor() != DRAIN_STATE_NONE) busy = true;
            } catch (IllegalStateException ise) {
                // An IllegalStateException while decoding forward swaps in the decoder from
                // CodecUtil.selectSoftDecoder and decodes the segment again from its sync frame;
                // one while reversing, where the encoder is fed, is passed on.
                if (reversing) throw ise;
                usingSoftDecoder();
                // Cached frames are dropped because their segment is decoded again; their times
                // stay in frameStack.
                bufferStack.clear();
                isExtractorEOS = false;
                if (!frameStack.isEmpty()) {
                    extractor.seekTo(frameStack.getLast(), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                }
            }
        }
        return busy;
    }
}
