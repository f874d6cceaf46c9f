package com.bratalia.screenrecord.library.recorder

import android.annotation.SuppressLint
import android.content.Context
import android.media.projection.MediaProjection
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dalnolin.mediakit.config.EncodeConfigFactory
import com.dalnolin.mediakit.recorder.FallbackRecorderControl
import com.dalnolin.mediakit.recorder.RecordControl
import java.lang.ref.SoftReference

class ScreenRecorderManage private constructor() {
    companion object {
        private const val TAG = "ScreenRecorderManage"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var sInstance: ScreenRecorderManage? = null

        val instance: ScreenRecorderManage
            get() {
                if (sInstance == null) {
                    synchronized(ScreenRecorderManage::class.java) {
                        if (sInstance == null) {
                            sInstance = ScreenRecorderManage()
                        }
                    }
                }
                return sInstance!!
            }
    }

    enum class RecordingState {
        READY,
        RECORDING,
        PAUSED,
        STOPPED
    }

    private var recordControl: RecordControl? = null
    private var mediaProjection: MediaProjection? = null
    var filePath = ""
        private set
    /**
     * Keyed by name; registering the same name again replaces the earlier listener.
     */
    private var callbacks: HashMap<String, RecordControl.RecordStatusCallbacks> = hashMapOf()

    /**
     * startRecording() needs init() to have run and the referenced context to still be held.
     */
    private var contextRef: SoftReference<Context>? = null

    fun registerCallback(className: String, recordStatusCallbacks: RecordControl.RecordStatusCallbacks) {
        callbacks[className] = recordStatusCallbacks
    }

    fun init(context: Context, forceFallback: Boolean) {
        // Only the first context is kept; later calls still replace recordControl.
        if (contextRef == null) {
            contextRef = SoftReference(context)
        }

        recordControl =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !forceFallback) {
                MediaRecorderControl()
            } else {
                FallbackRecorderControl()
            }
    }

    fun pauseRecording() {
        Log.e(TAG, "pauseRecording")
        recordControl?.pause()
    }

    fun getState(): RecordingState? {
        // Reported as STOPPED before init() has run.
        if (recordControl == null) {
            return RecordingState.STOPPED
        }

        return recordControl?.getState()
    }

    fun unregisterCallback(className: String) {
        callbacks.remove(className)
    }

    fun resumeRecording() {
        Log.e(TAG, "resumeRecording")
        recordControl?.resume()
    }

    @SuppressLint("InvalidWakeLockTag")
    fun startRecording(
        filePath: String,
        switchInterval: Int,
        width: Int,
        height: Int,
        bitRate: Int,
        audioBitRate: Int,
        mediaProjection: MediaProjection,
    ) {
        this.filePath = filePath
        this.mediaProjection = mediaProjection
        val configFactory = EncodeConfigFactory
        recordControl!!.prepare(
            this.filePath,
            this.mediaProjection!!,
            configFactory.createVideoConfig( //src分辨率
                contextRef!!.get()!!,
                width,
                height,
                bitRate //src码率
            ),
            configFactory.createAudioConfig(
                contextRef!!.get()!!,
                audioBitRate
            ), object : RecordControl.RecordStatusCallbacks {
                override fun onTimeUpdate(text: String) {
                    // Every event is passed on to all registered listeners.
                    for (entry in callbacks) {
                        entry.value.onTimeUpdate(text)
                    }
                }

                override fun onResumed() {
                    for (entry in callbacks) {
                        entry.value.onResumed()
                    }
                }

                override fun onPaused() {
                    for (entry in callbacks) {
                        entry.value.onPaused()
                    }
                }

                override fun onPrepared() {
                    for (entry in callbacks) {
                        entry.value.onPrepared()
                    }
                    // Start is delayed by switchInterval × 1100 ms, e.g. 3 gives 3300 ms; with 0
                    // it runs on the next main-loop pass.
                    Handler(Looper.getMainLooper()).postDelayed({
                        recordControl!!.start()
                    }, (switchInterval * 1100).toLong())
                }

                override fun onStopped() {
                    for (entry in callbacks) {
                        entry.value.onStopped()
                    }

                    // Released after stopping, but the control object is kept, so the next
                    // startRecording() prepares it again.
                    recordControl!!.release()//直接释放掉
                    this@ScreenRecorderManage.filePath = ""
                }

                override fun onStarted() {
                    for (entry in callbacks) {
                        entry.value.onStarted()
                    }
                }

                override fun onError(e: Exception) {
                    for (entry in callbacks) {
                        entry.value.onError(e)
                    }

                    // Any error ends the session in the same way as a stop.
                    recordControl!!.release()//直接释放掉
                    this@ScreenRecorderManage.filePath = ""
                }

            })
    }

    fun stopRecording() {
        Log.e(TAG, "stopRecording")
        recordControl?.stop()
    }
}
