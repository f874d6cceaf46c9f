/*
 * Records the screen to mp4 files through a VideoEncoder, which is wired to a Muxer and, when
 * audio is configured, an AudioWriter. Reports progress through RecorderCallbacks. init must run
 * first: it builds the tick task, stores the limits and prepares an encoder without starting it;
 * start then starts the encoder and the clock. A main-thread tick advances an mm:ss clock, and
 * either the tick count or the bytes written can reach a limit. Reaching one makes finishSegment
 * stop the encoder, report the file, and start a fresh encoder on a new path 300 ms later. release
 * clears the clock and every pending post.
 */
package com.dalnolin.mediakit.recorder2;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;

import com.dalnolin.mediakit.codec.AudioWriter;
import com.dalnolin.mediakit.codec.Encoder;
import com.dalnolin.mediakit.codec.Muxer;
import com.dalnolin.mediakit.codec.VideoEncoder;
import com.dalnolin.mediakit.recorder.RecordConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 屏幕录制器实现类
 *
 * 该类实现了{@link RecorderController}接口，提供具体的屏幕录制实现。
 * 支持视频编码和音频编码，并能处理录制过程中的状态变化。
 */
public final class ScreenRecorder implements RecorderController {

    /**
     * Runs the tick task, delayed restarts and error reports on the main thread, so clearing this
     * handler stops all of them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both callbacks are empty; the listener is only handed to Muxer and AudioWriter.
     */
    public final Encoder.EncoderCallbacks encoderListener = new EncoderListener();

    public VideoEncoder encoder;
    public String outputPath;
    public MediaProjection mediaProjection;
    public VideoConfig videoConfig;
    public AudioConfig audioSource;
    public RecorderCallbacks callbacks;

    /**
     * A value of zero or less turns off size splitting; bytesWritten is compared against it and
     * reset after each size-triggered segment.
     */
    public long sizeLimit;
    public long bytesWritten;

    public Runnable tickTask;
    /**
     * Counts ticks in the current segment only; a maxTicks of -1 means there is no time limit.
     */
    public int tickCount;
    public int maxTicks;

    /**
     * True from the end of init until start, which is the window in which getState reports READY.
     */
    public boolean recording;
    public int minutes;
    public int seconds;
    /**
     * Numbers split file names; it grows on each new path and returns to 0 in release.
     */
    public int segmentIndex;

    public static final class EncoderListener implements Encoder.EncoderCallbacks {
        @Override
        public void onEncodingStarted(Encoder encoder) {
        }

        @Override
        public void onEncodingStopped(Encoder encoder) {
        }
    }

    @Override
    public void stop() {
        try {
            recording = false;
            // Errors, including ones thrown by the callbacks, go to onError on the main thread.
            if (encoder != null) encoder.stop();
            callbacks.onStopped(outputPath, null);
        } catch (final Exception e) {
            mainHandler.post(() -> callbacks.onError(e));
        }
    }

    @Override
    public void resume() {
        try {
            if (encoder != null) encoder.resume();
            // Reposts the tick right away so the clock continues from where pause froze it.
            mainHandler.post(tickTask);
            callbacks.onResumed();
        } catch (final Exception e) {
            mainHandler.post(() -> callbacks.onError(e));
        }
    }

    @Override
    public void pause() {
        try {
            // Removing the tick freezes the clock while the encoder is paused.
            mainHandler.removeCallbacks(tickTask);
            if (encoder != null) encoder.pause();
            callbacks.onPaused();
        } catch (final Exception e) {
            mainHandler.post(() -> callbacks.onError(e));
        }
    }

    @Override
    public boolean init(
            Context context,
            int recordTimeLimit,
            long recordSizeLimit,
            MediaProjection projection,
            VideoConfig videoConfig,
            AudioConfig audioConfig,
            RecorderCallbacks callbacks
    ) {
        try {
            // Created once and reused, so later removeCallbacks calls match the same instance.
            if (tickTask == null) {
                // Advances the mm:ss clock once per run. For example, 03:59 becomes 04:00. It first
                // reposts itself, so a stop from the report below removes the next tick, then reports
                // the clock and ends the segment when tickCount reaches maxTicks.
                tickTask = () -> {
                    mainHandler.postDelayed(tickTask, 990);
                    int second = seconds;
                    int minute = minutes;
                    if (second >= 59) {
                        seconds = 0;
                        minutes = minute + 1;
                    } else {
                        seconds = second + 1;
                    }
                    String timeStamp =
                            (minutes < 10 ? "0" + minutes + ":" : minutes + ":") +
                                    (seconds < 10 ? "0" + seconds : String.valueOf(seconds));

                    tickCount++;
                    if (this.callbacks != null) {
                        this.callbacks.onTick(timeStamp);
                    }
                    // The check needs equality, which -1 never reaches. For a limit of 60000,
                    // maxTicks is 60 and the 60th tick ends the segment.
                    if (tickCount == maxTicks) {
                        finishSegment();
                    }
                };
            }

            tickCount = 0;
            // Ticks are roughly seconds and the limit is in milliseconds. A limit of 0 or less
            // becomes -1, so only a positive limit ends a segment by time.
            maxTicks = recordTimeLimit <= 0 ? -1 : recordTimeLimit / 1000;

            this.callbacks = callbacks;
            this.sizeLimit = recordSizeLimit;

            mediaProjection = projection;
            this.videoConfig = videoConfig;
            audioSource = audioConfig;

            // With false, the encoder is only prepared; start() begins encoding.
            startEncoding(false);
            recording = true;
            this.callbacks.onInitialized();
            return true;
        } catch (final Exception e) {
            // A failure makes init return false.
            mainHandler.post(() -> this.callbacks.onError(e));
        }
        return false;
    }

    @Override
    public void start() {
        try {
            recording = false;
            // The first tick comes 500 ms after start, then the task repeats every 990 ms.
            mainHandler.postDelayed(tickTask, 500);
            encoder.start();
            callbacks.onStarted();
        } catch (final Exception e) {
            mainHandler.post(() -> callbacks.onError(e));
        }
    }

    @Override
    public RecorderState.State getState() {
        if (encoder == null && !recording) {
            return RecorderState.State.STOPPED;
        }
        // encoder may still be null here, since init could fail before creating it.
        if (recording) {
            return RecorderState.State.READY;
        }
        if (!encoder.isRunning()) {
            return RecorderState.State.STOPPED;
        }
        return encoder.isPaused()
                ? RecorderState.State.PAUSED
                : RecorderState.State.RECORDING;
    }

    public String buildOutputPath(final String dir) {
        final SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
        final Date date = Calendar.getInstance().getTime();
        final String now = dateFormat.format(date);
        // dir is joined without a separator, so it must end with one. With either limit set, each
        // call gives a new index, e.g. the first file is dir + "分段1_" + time + ".mp4".
        final boolean splitBySize = sizeLimit > 0 || maxTicks > 0;
        if (splitBySize) {
            segmentIndex++;
            return dir + "分段" + segmentIndex + "_" + now + ".mp4";
        }
        return dir + now + ".mp4";
    }

    public void startEncoding(boolean force) {
        final RecordConfig cfg = RecordConfig.INSTANCE;

        // The path must be set before createEncoder, which passes outputPath to the encoder.
        outputPath = buildOutputPath(cfg.getRecordDir());

        createEncoder();

        // The Muxer is built only for its work against the encoder and projection; no reference to
        // it is kept.
        new Muxer(
                encoder,
                encoderListener,
                mediaProjection,
                videoConfig.width,
                videoConfig.height,
                1,
                videoConfig.bitRate,
                videoConfig.frameRate,
                videoConfig.iFrameInterval
        );

        if (audioSource != null) {
            new AudioWriter(audioSource, encoder, mediaProjection, encoderListener);
        }

        encoder.prepare();

        // finishSegment passes true so the next segment records at once.
        if (force) {
            encoder.start();
        }
    }

    @Override
    public void release() {
        outputPath = null;
        segmentIndex = 0;
        seconds = 0;
        minutes = 0;
        recording = false;
        mainHandler.removeCallbacks(tickTask);
        // Also drops a restart that finishSegment posted but that has not run yet.
        mainHandler.removeCallbacksAndMessages(null);
        if (encoder != null && encoder.isRunning()) {
            encoder.stop();
        }
    }

    /**
     * Called both from the tick task and from the encoder's byte callback.
     */
    public void finishSegment() {
        if (encoder != null) {
            encoder.stop();
        }

        // Only the segment tick count resets; minutes and seconds keep running, so the shown time
        // spans all segments.
        tickCount = 0;

        if (callbacks != null) {
            callbacks.onSegmentSaved(outputPath, null);
        }

        // Waits 300 ms, then builds a new path and encoder and starts it.
        mainHandler.postDelayed(() -> startEncoding(true), 300);
    }

    public void createEncoder() {
        // The byte-counting callback is attached only when a size limit is set.
        encoder = sizeLimit > 0
                ? new VideoEncoder(
                ".mp4",
                outputPath,
                bytes -> {
                    bytesWritten += bytes;
                    // For example, with a sizeLimit of 1000, a running total of 1000 or more ends
                    // the segment, and the total then restarts at 0.
                    if (bytesWritten >= sizeLimit) {
                        finishSegment();
                        bytesWritten = 0;
                    }
                }
        )
                : new VideoEncoder(".mp4", outputPath, null);
    }
}
