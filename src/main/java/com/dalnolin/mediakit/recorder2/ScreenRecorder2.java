/*
 * Records the screen into MP4 files with a MediaRecorder that is fed by a VirtualDisplay from a
 * MediaProjection. init prepares the recorder and the display, then start, pause, resume and stop
 * drive the recorder, while three booleans feed getState. When a duration or size limit is set and
 * reached, the info listener tears the recorder down. About 300 ms later, on the main-thread
 * handler, it reports the finished segment and builds a new recorder whose surface replaces the
 * display's, so capture continues in a new file. A self-rescheduling runnable on the same handler
 * counts minutes and seconds for onTick, and release frees the recorder, descriptor and display.
 */
package com.dalnolin.mediakit.recorder2;

import android.content.ContentResolver;
import android.content.Context;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.dalnolin.mediakit.recorder.RecordConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class ScreenRecorder2 implements RecorderController {
    public final String tag = "Recorder";
    public VideoConfig videoConfig;
    public AudioConfig audioConfig;
    /**
     * RotationTable index of the orientation hint; 1, the default, records without rotation.
     */
    public int rotationIndex = 1;
    /**
     * ready is true between a successful init and the first start, stop or release. getState
     * checks it before recording, so the state reads READY until then.
     */
    public boolean ready;
    public boolean recording;
    public boolean paused;
    public MediaRecorder mediaRecorder;
    public VirtualDisplay virtualDisplay;
    public MediaProjection mediaProjection;
    public String outputPath;
    public Uri outputUri;
    public ParcelFileDescriptor outputFd;
    /**
     * maxDuration (ms) and maxFileSize (bytes) are applied only when above zero. Either one above
     * zero also switches createFileName to numbered segment names.
     */
    public int maxDuration;
    public long maxFileSize;
    /**
     * seconds and minutes are the elapsed count sent to onTick. stop and release clear them, but
     * nothing clears them between segments, so the count keeps running across files.
     */
    public int seconds;
    public int minutes;
    /**
     * Incremented before use, so the first file is numbered 1; release sets it back to 0.
     */
    public int segmentIndex; // 分段索引
    public RecorderCallbacks callbacks;
    /**
     * Created once in init and reused. Each run reschedules itself, so removing it from the
     * handler stops the count.
     */
    public Runnable timerTask;
    /**
     * Bound to the main looper, so timer ticks and the delayed segment restarts run on the main
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Computed once, on the first getOrientation, from the rotationIndex at that moment; later
     * changes to rotationIndex are not seen. With the default index 1 the hint is 0 degrees.
     */
    public final Lazy orientation = LazyKt.lazy(
            new Function0() {

                @NotNull
                @Override
                public Integer invoke() {
                    return RotationTable.getRotationMap().get(rotationIndex);
                }
            }
    );


    /**
     * Stores the limits, projection, configs and callbacks, then prepares a first recorder and
     * virtual display without starting the recorder. On success it calls onInitialized and returns
     * true. On any exception, including the IOException rethrown from prepare, it clears
     * outputPath, reports onError and returns false.
     */
    @Override
    public boolean init(Context context,
                        int maxDuration,
                        long maxFileSize,
                        MediaProjection mediaProjection,
                        VideoConfig videoConfig,
                        AudioConfig audioConfig,
                        RecorderCallbacks callbacks) {
        try {
            if (this.timerTask == null) {
                this.timerTask = () -> updateTimer(ScreenRecorder2.this);
            }
            this.maxDuration = maxDuration;
            this.maxFileSize = maxFileSize;
            this.mediaProjection = mediaProjection;
            this.videoConfig = videoConfig;
            this.audioConfig = audioConfig;
            this.callbacks = callbacks;
            startRecorder(context, false);
            this.ready = true;
            if (this.callbacks != null) {
                this.callbacks.onInitialized();
            }
            return true;
        } catch (Exception e) {
            this.outputPath = null;
            if (this.callbacks != null) {
                this.callbacks.onError(e);
            }
            return false;
        }
    }

    /**
     * Builds, configures and prepares a new MediaRecorder that writes to a new output file. For
     * the first recording (isSegment false) it creates the virtual display on the recorder's
     * surface and leaves starting to start(). For a segment it moves the existing display onto the
     * new surface and starts at once.
     */
    public void startRecorder(Context context, boolean isSegment) {
        try {
            // 初始化 MediaRecorder
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 31) {// 或 >= Build.VERSION_CODES.S (31)
                IdleHelper.noop();
                // From SDK 31 the recorder comes from MediaRecorderFactory with the application
                // context; older versions use the no-argument constructor.
                this.mediaRecorder = MediaRecorderFactory.create(context.getApplicationContext());
            } else {
                this.mediaRecorder = new MediaRecorder();
            }
            assert mediaRecorder != null;
            // 准备输出文件和URI
            setupOutputFile(context);
            ScreenRecorder2 that = this;
            // The listeners capture this object and the context, so info and error events can
            // start the next segment or rebuild the recorder.
            mediaRecorder.setOnInfoListener((final MediaRecorder mr, final int what, final int extra) -> onRecorderInfo(that, context, mr, what, extra));

            mediaRecorder.setOnErrorListener((final MediaRecorder mr, final int what, final int extra) -> onRecorderError(that, context, mr, what, extra));
            // 配置音频
            if (this.audioConfig != null) {
                // Sources are set before setOutputFormat and encoders after it, as MediaRecorder
                // requires. All audio steps are skipped when audioConfig is null, which gives a
                // video-only file.
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                assert this.audioConfig != null;
                mediaRecorder.setAudioSamplingRate(this.audioConfig.sampleRate);
            }

            // 配置视频
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            if (this.audioConfig != null) {
                assert this.audioConfig != null;
                mediaRecorder.setAudioEncodingBitRate(this.audioConfig.bitRate);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }

            // 设置视频参数
            assert this.videoConfig != null;
            mediaRecorder.setVideoSize(this.videoConfig.width, this.videoConfig.height);
            assert this.videoConfig != null;
            mediaRecorder.setVideoEncodingBitRate(this.videoConfig.bitRate);
            assert this.videoConfig != null;
            mediaRecorder.setVideoFrameRate(this.videoConfig.frameRate);
            // 设置录制的视频方向
            mediaRecorder.setOrientationHint(getOrientation());

            // 设置最大时长
            if (this.maxDuration > 0) {
                mediaRecorder.setMaxDuration(this.maxDuration);
            }

            // 设置最大文件大小
            if (this.maxFileSize > 0) {
                mediaRecorder.setMaxFileSize(this.maxFileSize);
            }

            // 设置输出文件
            if (sdk >= 29) {
                assert outputFd != null;
                mediaRecorder.setOutputFile(this.outputFd.getFileDescriptor());
            } else {
                mediaRecorder.setOutputFile(this.outputPath);
            }
            if (mediaRecorder != null) {
                mediaRecorder.prepare();
            }

            // 如果是分段录制，重新配置VirtualDisplay
            if (isSegment) {
                try {
                    if (this.virtualDisplay != null) {
                        assert this.mediaRecorder != null;
                        // The display keeps running and only its target surface moves to the new
                        // recorder, so screen capture is not recreated for each segment.
                        this.virtualDisplay.setSurface(mediaRecorder.getSurface());
                    }
                    assert mediaRecorder != null;
                    mediaRecorder.start();
                    assert timerTask != null;
                    // Restarts the timer that was removed when the previous segment ended; minutes
                    // and seconds carry on from their last values.
                    this.handler.postDelayed(this.timerTask, 800);
                } catch (Exception e) {
                    e.printStackTrace();
                    assert callbacks != null;
                    // Failures here are reported instead of thrown, so they never reach the catch
                    // in startNextSegment.
                    this.callbacks.onError(new Exception("录制分段开始出现错误 " + e.getMessage()));
                }
            } else {
                // 设置VirtualDisplay
                assert this.mediaProjection != null;
                // The display name gets the seconds since the epoch appended, densityDpi is 1, and
                // no callback or handler is passed. The recorder writes nothing until start() is
                // called.
                this.virtualDisplay = this.mediaProjection.createVirtualDisplay("idoVideoScreenDisplay" + System.currentTimeMillis() / 1000,
                        this.videoConfig.width,
                        this.videoConfig.height,
                        1,
                        this.videoConfig.flags,
                        mediaRecorder.getSurface(),
                        null,
                        null);
            }
        } catch (IOException e) {
            // 不声明受检异常，原样抛给调用方
            throw sneakyThrow(e);
        }
    }

    /**
     * Handles MediaRecorder info events. On max duration or max file size it stops the finished
     * recorder, closes its descriptor, resets, detaches and releases it, and pauses the timer; 300
     * ms later it reports the segment and starts the next one. Code 802 is only logged, and other
     * codes are ignored.
     */
    public static void onRecorderInfo(ScreenRecorder2 that, Context context, MediaRecorder mr, int what, int extra) {
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                try {
                    Log.e("sssss", "达到最大时间大小 重新开始新的");
                    if (that.mediaRecorder != null) {
                        // stop finalizes the MP4 before the descriptor it writes to is closed.
                        that.mediaRecorder.stop();
                    }
                    if (that.outputFd != null) {
                        that.outputFd.close();
                    }
                    if (that.mediaRecorder != null) {
                        that.mediaRecorder.reset();
                    }
                    if (that.mediaRecorder != null) {
                        that.mediaRecorder.setOnErrorListener(null);
                    }
                    if (that.mediaRecorder != null) {
                        that.mediaRecorder.setOnInfoListener(null);
                    }
                    if (that.mediaRecorder != null) {
                        that.mediaRecorder.setPreviewDisplay(null);
                    }
                    if (that.mediaRecorder != null) {
                        that.mediaRecorder.release();
                    }
                    that.mediaRecorder = null;
                    that.handler.removeCallbacks(that.timerTask);
                    // outputPath and outputUri still name the finished file here. They change only
                    // when startNextSegment calls setupOutputFile, after onSegmentSaved has read
                    // them.
                    that.handler.postDelayed(() -> onSegmentDurationReached(that, context), 300);
                } catch (Exception e) {
                    // A failure anywhere in the teardown is reported, and since postDelayed is the
                    // last step, no next segment is scheduled.
                    that.callbacks.onError(new Exception("分段录制出现错误 " + e.getMessage()));
                    e.printStackTrace();
                }
                break;
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                try {
                    Log.e("sssss", "达到最大文件大小 重新开始新的");
                    if (that.mediaRecorder != null) {
                        that.mediaRecorder.stop();
                    }
                    if (that.outputFd != null) {
                        that.outputFd.close();
                    }
                    if (that.mediaRecorder != null) {
                        that.mediaRecorder.reset();
                    }
                    if (that.mediaRecorder != null) {
                        that.mediaRecorder.setOnErrorListener(null);
                    }
                    if (that.mediaRecorder != null) {
                        that.mediaRecorder.setOnInfoListener(null);
                    }
                    if (that.mediaRecorder != null) {
                        that.mediaRecorder.setPreviewDisplay(null);
                    }
                    if (that.mediaRecorder != null) {
                        that.mediaRecorder.release();
                    }
                    that.mediaRecorder = null;
                    that.handler.removeCallbacks(that.timerTask);
                    that.handler.postDelayed(() -> onSegmentSizeReached(that, context), 300);
                } catch (Exception e) {
                    that.callbacks.onError(new Exception("分段录制出现错误 " + e.getMessage()));
                    e.printStackTrace();
                }
                break;
            case 802:
                Log.e("sssss", "已设置最大文件大小，当前记录的文件大小已达到限制的90%重新开始新的");
                break;
            default:
                break;
        }
    }

    /**
     * Reports the file that just ended, then starts recording the next one.
     */
    public static void onSegmentDurationReached(ScreenRecorder2 that, Context context) {
        assert that.callbacks != null;
        that.callbacks.onSegmentSaved(that.outputPath, that.outputUri);
        startNextSegment(that, context);
    }

    public static void onSegmentSizeReached(ScreenRecorder2 that, Context context) {
        assert that.callbacks != null;
        that.callbacks.onSegmentSaved(that.outputPath, that.outputUri);
        startNextSegment(that, context);
    }

    /**
     * A next segment that cannot get its file (see setupOutputFile) is reported through onError.
     */
    private static void startNextSegment(ScreenRecorder2 that, Context context) {
        try {
            that.startRecorder(context, true);
        } catch (Exception e) {
            that.callbacks.onError(e);
        }
    }

    /**
     * Handles MediaRecorder error events. When the media server dies, the old recorder is detached
     * and released and replaced by a fresh unconfigured one, and only onError is raised;
     * recording, paused and ready keep their values. Any other error calls stop, which finalizes
     * the file and sends onStopped, and then raises onError with both codes.
     */
    public static void onRecorderError(ScreenRecorder2 that, Context context, MediaRecorder mr, int what, int extra) {
        Log.e(that.tag, "Error: " + what + ", Extra: " + extra);
        if (what == MediaRecorder.MEDIA_ERROR_SERVER_DIED) {
            try {
                if (that.mediaRecorder != null) {
                    that.mediaRecorder.setOnErrorListener(null);
                }
                if (that.mediaRecorder != null) {
                    that.mediaRecorder.setOnInfoListener(null);
                }
                if (that.mediaRecorder != null) {
                    that.mediaRecorder.setPreviewDisplay(null);
                }
                if (that.mediaRecorder != null) {
                    that.mediaRecorder.reset();
                }
                if (that.mediaRecorder != null) {
                    that.mediaRecorder.release();
                }
                if (Build.VERSION.SDK_INT >= 31) {
                    IdleHelper.noop();
                    // This path passes the context given to startRecorder, not its application
                    // context.
                    that.mediaRecorder = MediaRecorderFactory.create(context);
                } else {
                    that.mediaRecorder = new MediaRecorder();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(that.tag, "Error: 媒体服务器已停止 已停止录制");
            assert that.callbacks != null;
            that.callbacks.onError(new Exception("Error 媒体服务器已停止 已停止录制"));
        } else {
            that.stop();
            assert that.callbacks != null;
            that.callbacks.onError(new Exception(that.tag + "  Error-" + what + ", Extra: " + extra));
        }
    }


    /**
     * Runs once per tick on the main handler. It first reschedules itself 990 ms later, then
     * advances the count and sends it as mm:ss. After 09:59 the next tick gives minutes 10 and
     * seconds 0, so "10:00"; minutes 3 with seconds 7 gives "03:07". Minutes are not capped, so
     * 100 minutes print as "100:00".
     */
    public static void updateTimer(ScreenRecorder2 that) {
        that.handler.postDelayed(that.timerTask, 990);
        // Seconds roll over from 59 to 0 and carry one minute, which keeps seconds within 0..59.
        if (that.seconds >= 59) {
            that.minutes++;
            that.seconds = 0;
        } else {
            that.seconds++;
        }
        StringBuilder time = new StringBuilder();
        if (that.minutes >= 10) {
            time.append(that.minutes).append(":");
        } else {
            time.append("0").append(that.minutes).append(":");
        }
        if (that.seconds >= 10) {
            time.append(that.seconds);
        } else {
            time.append("0").append(that.seconds);
        }
        if (that.callbacks != null) {
            that.callbacks.onTick(time.toString());
        }
    }

    /**
     * ready is checked first, so the state reads READY after init even though recording is false.
     * After start, recording plus paused gives PAUSED, recording alone gives RECORDING, and
     * anything else gives STOPPED.
     */
    public RecorderState.State getState() {
        if (ready) return RecorderState.State.READY;
        if (recording) {
            if (paused) return RecorderState.State.PAUSED;
            else return RecorderState.State.RECORDING;
        } else return RecorderState.State.STOPPED;
    }


    /**
     * Starts the recorder prepared by init. The flags are set before mediaRecorder.start. The
     * first tick comes after 800 ms and later ones every 990 ms. Any exception, including one
     * raised when no recorder was prepared, goes to onError.
     */
    public void start() {
        try {
            this.recording = true;
            this.paused = false;
            this.ready = false;
            assert mediaRecorder != null;
            this.mediaRecorder.start();
            assert this.timerTask != null;
            this.handler.postDelayed(this.timerTask, 800);
            assert this.callbacks != null;
            this.callbacks.onStarted();
        } catch (Exception e) {
            if (this.callbacks != null) {
                this.callbacks.onError(e);
            }
        }
    }

    /**
     * Removing the timer freezes the displayed time while the recorder is paused. recording stays
     * true, so getState reports PAUSED.
     */
    public void pause() {
        try {
            this.recording = true;
            this.paused = true;
            assert this.timerTask != null;
            this.handler.removeCallbacks(this.timerTask);
            if (this.mediaRecorder != null) {
                this.mediaRecorder.pause();
            }
            assert this.callbacks != null;
            this.callbacks.onPaused();
        } catch (Exception e) {
            if (this.callbacks != null) {
                this.callbacks.onError(e);
            }
        }
    }

    /**
     * The timer is posted without delay, so the count advances one second at the moment of resume:
     * if paused at 00:05, the first tick after resume shows 00:06.
     */
    public void resume() {
        try {
            this.recording = true;
            this.paused = false;
            if (this.mediaRecorder != null) {
                this.mediaRecorder.resume();
            }
            assert this.timerTask != null;
            this.handler.post(this.timerTask);
            assert this.callbacks != null;
            this.callbacks.onResumed();
        } catch (Exception e) {
            if (this.callbacks != null) {
                this.callbacks.onError(e);
            }
        }
    }


    /**
     * Acts only while recording, so a stop after init but before start does nothing. It clears the
     * counters, finalizes the file and then reports its path and uri. The recorder, descriptor and
     * virtual display stay allocated until release.
     */
    public void stop() {
        try {
            if (this.recording) {
                this.ready = false;
                this.recording = false;
                this.paused = false;
                this.seconds = 0;
                this.minutes = 0;
                if (this.mediaRecorder != null) {
                    this.mediaRecorder.stop();
                }
                if (this.callbacks != null) {
                    this.callbacks.onStopped(this.outputPath, this.outputUri);
                }
            }
        } catch (Exception e) {
            if (this.callbacks != null) {
                this.callbacks.onError(e);
            }
        }
    }


    /**
     * Clears all state and drops every pending message on the handler, including a segment restart
     * posted by onRecorderInfo. It then detaches and releases the recorder and closes the output
     * descriptor. The finally block releases the virtual display and nulls both references even
     * when an earlier step throws.
     */
    public void release() {
        try {
            this.outputPath = null;
            this.segmentIndex = 0;
            this.seconds = 0;
            this.minutes = 0;
            this.recording = false;
            this.paused = false;
            this.ready = false;
            assert this.timerTask != null;
            this.handler.removeCallbacks(this.timerTask);
            // A null token removes every callback and message of this handler, not just the timer.
            this.handler.removeCallbacksAndMessages(null);
            if (this.mediaRecorder != null) {
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);
                mediaRecorder.reset();
                mediaRecorder.release();
            }
            // The last segment's descriptor is closed once its recorder is gone.
            if (this.outputFd != null) {
                this.outputFd.close();
                this.outputFd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (this.virtualDisplay != null) {
                virtualDisplay.release();
            }
            this.virtualDisplay = null;
            this.mediaRecorder = null;
        }
    }

    /**
     * 设置输出文件和URI
     */
    public void setupOutputFile(Context context) throws FileNotFoundException {
        // 创建文件名
        String fileName = createFileName();
        // 拼接输出路径
        this.outputPath = RecordConfig.INSTANCE.getRecordDir() + fileName;
        // outputPath is set on every SDK level and is handed to onSegmentSaved and onStopped,
        // although from SDK 29 the recorder writes through outputFd instead.
        if (Build.VERSION.SDK_INT >= 29) {
            // The previous segment's descriptor is closed: it is dropped here, so a failure below
            // can never leave it (or null) to the recorder.
            this.outputFd = null;
            this.outputUri = RecordConfig.INSTANCE.insertMediaUri(context, true, fileName);
            // A null uri is thrown, so the caller reports it through onError and sets up no recorder.
            if (this.outputUri == null) {
                throw new FileNotFoundException("Create ScreenRecorderUri Error");
            }
            ContentResolver resolver = context.getContentResolver();
            assert outputUri != null;
            // Opened for read and write. This descriptor is closed when its segment ends in
            // onRecorderInfo, or in release.
            outputFd = resolver.openFileDescriptor(this.outputUri, "rw");
            if (outputFd == null) {
                throw new FileNotFoundException("Create ScreenRecorder FileDescriptor Error");
            }
        }
    }

    /**
     * Names the file after the current time to the second. With any limit above zero it first
     * increments segmentIndex, so the first file gets the prefix 分段1_ and the next one 分段2_.
     */
    public String createFileName() {
        // 获取当前时间并格式化为文件名
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
        String date = format.format(Calendar.getInstance().getTime());

        // 分段录制时添加分段序号前缀
        if (this.maxFileSize > 0 || this.maxDuration > 0) {
            // 添加分段信息前缀
            String segmentPrefix = "分段" + (++this.segmentIndex) + "_";
            // 构建带有分段前缀的文件名
            return segmentPrefix + date + ".mp4";
        } else {
            // 构建普通文件名
            return date + ".mp4";
        }
    }

    /**
     * Unboxes the lazily computed rotation. SparseIntArray.get returns 0 for an index it lacks, so
     * any rotationIndex outside 0..3 gives no rotation.
     */
    public int getOrientation() {
        return ((Number)this.orientation.getValue()).intValue();
    }

    /**
     * The cast to the generic T is removed by erasure, so a checked exception leaves without a
     * throws clause. The RuntimeException return type only lets callers write throw
     * sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
