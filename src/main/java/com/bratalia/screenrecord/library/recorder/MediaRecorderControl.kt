/*
 * Records the screen through the platform MediaRecorder. prepare() configures a recorder that
 * takes its video from a surface, start() points a MediaProjection virtual display at that
 * surface, and the other methods drive pause, resume, stop and teardown. A main-looper Handler
 * runs a one-second runnable that turns the seconds and minutes fields into an "MM:SS" string for
 * onTimeUpdate. Every method shares the isRecording, isPaused and isPrepared flags, and getState()
 * reads them. Calls go prepare(), then start(), with release() last; exceptions are reported
 * through onError().
 */
package com.bratalia.screenrecord.library.recorder

import android.annotation.TargetApi
import android.hardware.display.VirtualDisplay
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.RequiresApi
import com.dalnolin.mediakit.recorder.AudioEncodeConfig
import com.dalnolin.mediakit.recorder2.RecorderState
import com.dalnolin.mediakit.recorder.OrientationUtils
import com.dalnolin.mediakit.recorder.RecordControl
import com.dalnolin.mediakit.recorder.VideoEncodeConfig

/**
 * 使用系统的 MediaRecorder 进行录制
 */
@TargetApi(Build.VERSION_CODES.N)
internal class MediaRecorderControl : RecordControl {
    private val tag = "Recorder"

    /**
     * Created anew in each prepare() and set to null by release().
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Main-looper handler that schedules the timer ticks; release() clears everything posted on
     * it.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var mediaProjection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null

    /**
     * Built in the first prepare() and reused after that; it reposts itself every second, so the
     * clock keeps running until it is removed from the handler.
     */
    private var timerRunnable: Runnable? = null

    private var callback: RecordControl.RecordStatusCallbacks? = null
    private var isRecording = false
    private var isPaused = false
    private var isPrepared = false
    /**
     * Elapsed time reported to callbacks; only stop() resets it to zero.
     */
    private var seconds = 0
    private var minutes = 0
    private var videoEncodeConfig: VideoEncodeConfig? = null
    private var orientation = 0
    /**
     * Computed on first access and fixed after that; the lookup key is orientation + 90, which is
     * 90 while orientation keeps its initial 0.
     */
    val orientationHint: Int by lazy {
        OrientationUtils.getOrientations().get(orientation + 90)
    }
    private var audioRecord: AudioRecord? = null

    override fun pause() {
        try {
            // isRecording stays true while paused, so getState() returns PAUSED rather than
            // STOPPED.
            isRecording = true
            isPaused = true

            // Removing the pending tick freezes the clock at its current value, and resume() posts
            // it again.
            handler.removeCallbacks(timerRunnable!!)
            mediaRecorder?.pause()
            callback!!.onPaused()//通知已暂停录制
        } catch (e: Exception) {
            callback?.onError(e)
        }
    }

    override fun start() {
        try {
            // The virtual display renders into the recorder's input surface, which is only
            // available once prepare() has succeeded.
            virtualDisplay = mediaProjection!!.createVirtualDisplay(
                "idoScreenDisplay",
                videoEncodeConfig!!.width,
                videoEncodeConfig!!.height,
                1,
                videoEncodeConfig!!.densityDpi,
                mediaRecorder!!.surface,
                null,
                null//handler
            )
            // start a timer
            handler.postDelayed(timerRunnable!!, 500L)
            // The first tick was posted at 500 ms, so "00:01" appears half a second in and then
            // once a second; clearing isPrepared moves getState() from READY to RECORDING.
            isRecording = true
            isPaused = false
            isPrepared = false
            mediaRecorder!!.start()
            callback?.onStarted()//开始录制
        } catch (e: Exception) {
            callback?.onError(e)
        }
    }

    override fun stop() {
        try {

            // Does nothing unless a recording is running or paused, so a second stop() does not
            // repeat onStopped().
            if (isRecording) {
                isPrepared = false
                isRecording = false
                isPaused = false

                seconds = 0
                minutes = 0
                timerRunnable?.let { handler.removeCallbacks(it) }

                // The listeners are detached first so no error or info events arrive while the
                // recorder is torn down.
                mediaRecorder?.setOnErrorListener(null)
                mediaRecorder?.setOnInfoListener(null)
                mediaRecorder?.setPreviewDisplay(null)
                // MediaRecorder.stop() throws if no valid data was captured; the catch turns that
                // into onError(), and onStopped() is skipped.
                mediaRecorder?.stop()
                audioRecord?.stop()
                callback?.onStopped()

            }
        } catch (e: Exception) {
            callback?.onError(e)
        }

    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun prepare(
        filePath: String,
        mediaProjection: MediaProjection,
        videoEncodeConfig: VideoEncodeConfig,
        audioConfig: AudioEncodeConfig?,
        callbacks: RecordControl.RecordStatusCallbacks
    ): Boolean {
        try {
            // Created only once per instance, so the ticks report to whichever callback the latest
            // prepare() stored.
            if (timerRunnable == null) {
                timerRunnable = Runnable {

                    // Example: at 1 minute 59 seconds the next tick sets minutes to 2 and seconds
                    // to 0, giving "02:00"; values under ten get a leading zero.
                    if (seconds >= 59) {
                        minutes++
                        seconds = 0
                    } else {
                        seconds++
                    }

                    var minutesStr = if (minutes < 10) "0$minutes" else minutes.toString()
                    minutesStr += ":"

                    val secondsStr = if (seconds < 10) "0$seconds" else seconds.toString()

                    callback?.onTimeUpdate(minutesStr + secondsStr)

                    // Reposting itself keeps one tick per second until the runnable is removed
                    // from the handler.
                    handler.postDelayed(timerRunnable!!, 1000L)
                }
            }

            this.mediaProjection = mediaProjection
            this.videoEncodeConfig = videoEncodeConfig
            callback = callbacks

            mediaRecorder = MediaRecorder()


            mediaRecorder?.setOnErrorListener { mr, what, extra ->
                Log.d(tag, "Error: $what, Extra: $extra")
                // Code 800 stops the recording, and every other code is passed to onError().
                if (what == 800) {
                    stop()//如果是达到最大时长，直接处理掉
                } else {
                    //抛出异常
                    callback!!.onError(Exception("$tag  Error-$what, Extra: $extra"))
                }
            }

            // Reaching the duration or size limit, or nearing the size limit, stops the recording
            // and then reports an error, so the callback gets both onStopped() and onError().
            mediaRecorder?.setOnInfoListener { mr, what, extra ->
                when (what) {
                    MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED -> {
                        stop()
                        callback!!.onError(Exception("达到最大录制的时间 已停止录制"))
                    }
                    MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED -> {
                        stop()
                        callback!!.onError(Exception("已达到的最大文件限制 已停止录制"))
                    }
                    MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING -> {
                        stop()
                        callback!!.onError(Exception("达到最大文件大小 已停止录制"))
                    }
                }
            }

            // Audio is captured only when an audio config is given; the source is set before
            // setOutputFormat() because MediaRecorder requires sources first, then the output
            // format, then encoders, then prepare().
            if (audioConfig != null) {
                mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.DEFAULT)
                mediaRecorder?.setAudioSamplingRate(audioConfig.sampleRate)
            }

            // With the SURFACE source, frames come from the recorder's own surface, which start()
            // feeds through the virtual display.
            mediaRecorder?.setVideoSource(MediaRecorder.VideoSource.SURFACE)
            /*设置视频、音频输出格式*/
            mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            /*视频默认格式*/
            mediaRecorder?.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            if (audioConfig != null) {
                //设置录音使用AAC
                mediaRecorder?.setAudioEncodingBitRate(audioConfig.bitRate)
                mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            }


            mediaRecorder?.setOutputFile(filePath)
            /*编码视频图像的宽高*/
            mediaRecorder?.setVideoSize(videoEncodeConfig.width, videoEncodeConfig.height)
            /*编码视频比特率*/
            mediaRecorder?.setVideoEncodingBitRate(videoEncodeConfig.bitRate)
            /*编码视频帧率*/
            mediaRecorder?.setVideoFrameRate(videoEncodeConfig.frameRate)
            mediaRecorder?.setOrientationHint(orientationHint)

            mediaRecorder?.prepare()
            isPrepared = true
            callback?.onPrepared()//准备完成
            return true
        } catch (e: Exception) {
            callback?.onError(e)
        }
        // Reached only after an exception; isPrepared keeps its previous value.
        return false
    }

    /**
     * isPrepared takes priority, so a prepared but unstarted recorder is READY; a running recorder
     * is then PAUSED or RECORDING according to isPaused; with neither flag set it is STOPPED.
     */
    override fun getState(): RecorderState.State {
        return when {
            isRecording || isPrepared -> {
                when {
                    isPrepared -> {
                        RecorderState.State.READY
                    }
                    isRecording && isPaused -> {
                        RecorderState.State.PAUSED
                    }
                    else -> {
                        RecorderState.State.RECORDING
                    }
                }
            }
            else -> {
                RecorderState.State.STOPPED
            }
        }
    }

    /**
     * Also sets isRecording, so getState() reports RECORDING afterwards.
     */
    override fun resume() {
        try {
            isRecording = true
            isPaused = false
            mediaRecorder?.resume()
            // The next tick comes one second after resuming.
            handler.postDelayed(timerRunnable!!, 1000L)
            callback?.onResumed()
        } catch (e: Exception) {
            callback?.onError(e)
        }
    }


    override fun release() {
        try {
            isRecording = false
            isPaused = false
            isPrepared = false

            handler.removeCallbacks(timerRunnable!!)
            handler.removeCallbacksAndMessages(null)

            mediaRecorder?.release()
            audioRecord?.release()
            virtualDisplay?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // These references are dropped even when a release call throws, so the next session
            // has to go through prepare() again.
            mediaRecorder = null
            mediaProjection = null
            virtualDisplay = null
        }

    }
}
