/*
 * Drives a video transcoding job: a VideoDecoder set up with an output Surface and EGLContext, a
 * VideoEncoder that writes into a MuxRender, and an optional RemixAudioCodec alongside. Callers
 * run setupDecoder and setupEncoder first. They then either step the pipelines themselves through
 * stepPipeline, or hand control to runPipelines or runPipelinesNoAudio, which loop until every
 * present codec reports finished or cancel is called. Progress comes from written presentation
 * times measured against the decoder's duration and is reported through a ProgressListener.
 */
package com.dalnolin.mediakit.codec.media;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnolin.mediakit.logger.AndroidLogger;
import com.dalnolin.mediakit.logger.Logger;
import com.dalnolin.mediakit.render.utils.CodecUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class VideoCodec {
    public static final String TAG = "VideoCodec";
    /**
     * Return codes of the drain calls. NONE means nothing was done, SHOULD_RETRY_IMMEDIATELY makes
     * decodePipeline drain the decoder again at once, and any other non-zero value counts as work
     * done.
     */
    public static final int DRAIN_STATE_NONE = 0;
    public static final int DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY = 1;
    public static final int DRAIN_STATE_CONSUMED = 2;
    /**
     * Sent once before looping when the decoder reports no positive duration, since no fraction
     * can be computed then.
     */
    private static final double PROGRESS_UNKNOWN = -1.0;
    private static final long SLEEP_TO_WAIT_TRACK_TRANSCODERS = 10;
    /**
     * Progress is computed and reported on every tenth pass of the main loop.
     */
    private static final long PROGRESS_INTERVAL_STEPS = 10;

    private final Context context;
    @Nullable
    private final RemixAudioCodec audioCodec;
    @NonNull
    private final Logger logger;

    /**
     * Volatile so that a cancel from another thread is seen by the loops that poll this flag.
     */
    private volatile boolean canceled;
    private MuxRender muxRender;
    private VideoDecoder videoDecoder;
    private VideoEncoder videoEncoder;
    private ProgressListener progressListener;

    public VideoCodec(@NonNull Context context) {
        this(context, null, new AndroidLogger());
    }

    public VideoCodec(@NonNull Context context, @Nullable RemixAudioCodec audioCodec, @NonNull Logger logger) {
        this.context = context;
        this.audioCodec = audioCodec;
        this.logger = logger;
    }

    public void cancel() {
        canceled = true;
    }

    /**
     * Drains decoder output while it asks for an immediate retry, then feeds the decoder from the
     * extractor until that returns NONE. Returns true if either step did work. An
     * IllegalStateException from either step switches the decoder to its software path instead of
     * propagating.
     */
    public boolean decodePipeline() {
        boolean stepped = false;
        int status;

        if (videoDecoder != null) {
            try {
                do {
                    status = videoDecoder.drainDecoder();
                    if (status != DRAIN_STATE_NONE) {
                        stepped = true;
                    }
                } while (status == DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY);

                while (videoDecoder.drainExtractor() != DRAIN_STATE_NONE) {
                    stepped = true;
                }
            } catch (IllegalStateException e) {
                videoDecoder.usingSoftDecoder();
            }
        }
        return stepped;
    }

    public boolean encodePipeline() {
        boolean stepped = false;

        // Loops until the encoder drain returns DRAIN_STATE_NONE (0). A missing encoder counts as
        // no work.
        while (videoEncoder != null && videoEncoder.drainEncoder() != 0) {
            stepped = true;
        }
        return stepped;
    }

    public Surface getEncoderSurface() {
        Surface surface = null;
        if (videoEncoder != null) {
            surface = videoEncoder.getSurface();
        }
        return surface;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * Prefers the encoder's written time and falls back to the decoder's; returns 0 when neither
     * has been set up.
     */
    public long getWrittenPresentationTimeUs() {
        long timeUs = 0;
        if (videoEncoder != null) {
            timeUs = videoEncoder.getWrittenPresentationTimeUs();
        } else if (videoDecoder != null) {
            timeUs = videoDecoder.getWrittenPresentationTimeUs();
        }
        return timeUs;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * A codec that was never set up counts as finished, so with no audio codec only the video side
     * decides.
     */
    public boolean isFinished() {
        return (videoEncoder == null || videoEncoder.isFinished()) &&
            (videoDecoder == null || videoDecoder.isFinished()) &&
            (audioCodec == null || audioCodec.isFinished());
    }

    /**
     * Only the video decoder and encoder are released and cleared; the audio codec and mux render
     * are left untouched.
     */
    public void release() {
        if (videoEncoder != null) {
            videoEncoder.release();
            videoEncoder = null;
        }
        if (videoDecoder != null) {
            videoDecoder.release();
            videoDecoder = null;
        }
    }

    /**
     * Requires setupDecoder to have run, because videoDecoder is used here without a null check.
     */
    public void runPipelines() {
        long loopCount = 0;
        if (videoDecoder.getDurationUs() <= 0 && progressListener != null) {
            progressListener.onProgress(PROGRESS_UNKNOWN);
        }

        // Audio job: steps the audio codec until it finishes or the job is canceled.
        Mp4Codec.runJob(() -> {
            while (!canceled) {
                if (audioCodec == null) break;
                if (audioCodec.isFinished()) break;
                audioCodec.stepPipeline();
            }
        });

        Mp4Codec.runJob(() -> {
            while (!canceled) {
                if (videoEncoder == null) break;
                if (videoEncoder.isFinished()) break;
                // The encoder is not drained until the mux render has an audio track index, so
                // this loop spins until the audio side has added its track.
                if (muxRender.getAudioTrackIndex() < 0) continue;
                encodePipeline();
            }
        });

        // Decoding runs in this loop while the encoder and audio are handed to the jobs above. The
        // loop ends when all present codecs finish.
        while (!canceled && !isFinished()) {
            if (!videoDecoder.isFinished()) {
                decodePipeline();
            }

            loopCount++;
            if (videoDecoder.getDurationUs() > 0 && loopCount % PROGRESS_INTERVAL_STEPS == 0) {
                Log.d(TAG, "Duration: " + videoDecoder.getDurationUs()
                        + ", video: " + getWrittenPresentationTimeUs()
                        + ", audio: " + audioCodec.getWrittenPresentationTimeUs()
                );

                double videoProgress = isFinished() ? 1.0
                        : Math.min(1.0, (double) getWrittenPresentationTimeUs() / videoDecoder.getDurationUs());
                double audioProgress = audioCodec.isFinished() ? 1.0
                        : Math.min(1.0, (double) audioCodec.getWrittenPresentationTimeUs() / videoDecoder.getDurationUs());
                // Averages the two fractions. For example, a duration of 10,000,000 us with video
                // written to 4,000,000 and audio to 6,000,000 gives (0.4 + 0.6) / 2 = 0.5.
                double progress = (videoProgress + audioProgress) / 2.0;
                if (progressListener != null) progressListener.onProgress(progress);
            }
        }
    }

    public void runPipelinesNoAudio() {
        long loopCount = 0;

        if (videoDecoder.getDurationUs() <= 0 && progressListener != null) {
            progressListener.onProgress(PROGRESS_UNKNOWN);
        }

        Mp4Codec.runJob(() -> {
            // Unlike runPipelines, this job does not wait for an audio track and uses videoEncoder
            // directly, so setupEncoder must have run.
            while (!canceled && !videoEncoder.isFinished()) {
                encodePipeline();
            }
        });

        while (!canceled && !isFinished()) {
            if (!videoDecoder.isFinished()) {
                decodePipeline();
            }

            loopCount++;
            if (videoDecoder.getDurationUs() > 0 && loopCount % PROGRESS_INTERVAL_STEPS == 0) {
                // Progress is the video fraction alone, capped at 1.0 and set to 1.0 once
                // everything is finished.
                double progress = isFinished() ? 1.0
                        : Math.min(1.0, (double) getWrittenPresentationTimeUs() / videoDecoder.getDurationUs());
                if (progressListener != null) progressListener.onProgress(progress);
            }
        }
    }

    /**
     * Does nothing until setupDecoder has created the decoder; the same holds for
     * setDecoderListener.
     */
    public void seekTo(long offsetUs) {
        if (videoDecoder != null) {
            videoDecoder.seekTo(offsetUs);
        }
    }

    public void setDecoderListener(VideoDecoder.DecodeListener listener) {
        if (videoDecoder != null) {
            videoDecoder.setListener(listener);
        }
    }

    public void setProcessListener(ProgressListener listener) {
        progressListener = listener;
    }

    /**
     * The decoder is set up and started before the audio codec receives the same item list.
     */
    public void setupDecoder(@NonNull List<VideoItem> item, @NonNull Surface surface, @NonNull EGLContext eglContext) {
        videoDecoder = new VideoDecoder(context, item, logger);
        videoDecoder.setup(surface, eglContext);
        videoDecoder.start();

        if (audioCodec != null) {
            audioCodec.setupDecoder(item);
        }
    }

    /**
     * Makes up to three attempts: the given format, then a copy without profile and level, then
     * the given format with width and height scaled by CodecUtil for its mime type.
     */
    public void setupEncoder(@NonNull MuxRender muxRender, @NonNull MediaFormat newFormat) {
        this.muxRender = muxRender;
        videoEncoder = new VideoEncoder(muxRender, logger);
        try {
            videoEncoder.setup(newFormat);
            videoEncoder.start();
        } catch (MediaCodec.CodecException ex) {
            // Retry without profile and level, then with a size the encoder supports
            try {
                // Reads the format's internal key map through reflection so that it can be copied
                // without profile and level. If the reflection fails, the original error is thrown.
                Method getMap = MediaFormat.class.getDeclaredMethod("getMap");
                getMap.setAccessible(true);
                Map<String, ?> map = (Map<String, ?>) getMap.invoke(newFormat);
                MediaFormat defaultFormat = new MediaFormat();
                if (map != null) {
                    // Only Integer, Float, Long and String values are copied; entries of any other
                    // type are left out of the fallback format.
                    for (String key : map.keySet()) {
                        if (key.equals(MediaFormat.KEY_PROFILE) || key.equals(MediaFormat.KEY_LEVEL)) {
                            continue;
                        }
                        Object value = map.get(key);
                        if (value instanceof Integer) {
                            defaultFormat.setInteger(key, (Integer) value);
                        } else if (value instanceof Float) {
                            defaultFormat.setFloat(key, (Float) value);
                        } else if (value instanceof Long) {
                            defaultFormat.setLong(key, (Long) value);
                        } else if (value instanceof String) {
                            defaultFormat.setString(key, (String) value);
                        }
                    }
                }

                try {
                    // The failed encoder is released before it is set up again.
                    videoEncoder.release();
                    videoEncoder.setup(defaultFormat);
                    videoEncoder.start();
                } catch (MediaCodec.CodecException e2) {
                    // The last attempt edits the caller's format in place and keeps its profile
                    // and level. A CodecException thrown here is not caught and reaches the
                    // caller.
                    String mineType = newFormat.getString(MediaFormat.KEY_MIME);
                    int width = newFormat.getInteger(MediaFormat.KEY_WIDTH);
                    int height = newFormat.getInteger(MediaFormat.KEY_HEIGHT);
                    // Falls back to the AVC mime type when the format has none.
                    Size newSize = CodecUtil.getScaledSize(mineType == null ? VideoFormatMimeType.AVC.getFormat() : mineType, width, height);
                    newFormat.setInteger(MediaFormat.KEY_WIDTH, newSize.getWidth());
                    newFormat.setInteger(MediaFormat.KEY_HEIGHT, newSize.getHeight());
                    videoEncoder.release();
                    videoEncoder.setup(newFormat);
                    videoEncoder.start();
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException reflectionError) {
                // On a reflection failure, the original codec error is rethrown with the
                // reflection error attached as suppressed.
                ex.addSuppressed(reflectionError);
                throw ex;
            }
        }

        // Audio is set up once the video encoder has started.
        if (audioCodec != null) {
            audioCodec.setupEncoder(muxRender, 1.0f, false);
        }
    }

    public void signalEncoderEOS() {
        if (videoEncoder != null) {
            videoEncoder.signalEOS();
        }
    }

    /**
     * Drains the encoder before the decoder, and the |= keeps the decoder step running even when
     * the encoder already did work. Returns true if either advanced.
     */
    public boolean stepPipeline() {
        boolean busy = false;

        if (videoEncoder != null) {
            busy = encodePipeline();
        }
        if (videoDecoder != null) {
            busy |= decodePipeline();
        }

        return busy;
    }

    public void usingSoftDecoder() {
        if (videoDecoder != null) {
            videoDecoder.usingSoftDecoder();
        }
    }

    /**
     * Receives fractions capped at 1.0, or PROGRESS_UNKNOWN (-1.0) when the duration is unknown.
     */
    public interface ProgressListener {
        void onProgress(double progress);
    }
}
