/*
 * Keeps one process-wide recorder and passes its events on to listeners registered by name.
 * prepare() picks the implementation and clears any delayed start still pending. start() hands the
 * configs and one forwarding callback to init(); after onInitialized, the real start() is posted
 * after a delay. The stop, completion and error paths release the controller, so each session runs
 * prepare(), start(), then stop(). All of these methods share the callbacks map, contextRef and
 * the main-thread startHandler.
 */
package com.dalnolin.mediakit.recorder2

import android.annotation.SuppressLint
import android.content.Context
import android.media.projection.MediaProjection
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dalnolin.mediakit.recorder.RecordConfig
import java.lang.ref.SoftReference

/**
 * The one recorder of the app: prepare() picks ScreenRecorder2 (MediaRecorder) or, when forced,
 * ScreenRecorder (encoder and muxer); start() builds RecordConfig's video and audio configs and
 * passes every event on to the named callbacks.
 */
class RecorderState private constructor() {
    companion object {
        private const val TAG = "RecorderState"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var sInstance: RecorderState? = null

        /**
         * Double-checked locking: the volatile field lets the unlocked first check see a fully
         * built instance, and the second check inside the lock stops two threads from each
         * creating one.
         */
        @JvmStatic
        fun getInstance(): RecorderState {
                if (sInstance == null) {
                    synchronized(RecorderState::class.java) {
                        if (sInstance == null) {
                            sInstance = RecorderState()
                        }
                    }
                }
                return sInstance!!
            }

        @JvmStatic
        fun getRecorder(): RecorderState = getInstance()
    }

    enum class State {
        READY,
        RECORDING,
        PAUSED,
        STOPPED
    }

    private var recordControl: RecorderController? = null
    private val startHandler = Handler(Looper.getMainLooper())
    private var mediaProjection: MediaProjection? = null
    /**
     * Keyed by name, so adding again under the same name replaces the earlier listener; each event
     * goes to every entry.
     */
    private var callbacks: HashMap<String, RecorderController.RecorderCallbacks> = hashMapOf()

    /**
     * start() needs prepare() to have run and the referenced context to still be held.
     */
    private var contextRef: SoftReference<Context>? = null

    fun addCallback(className: String, recordStatusCallbacks: RecorderController.RecorderCallbacks) {
        callbacks[className] = recordStatusCallbacks
    }

    fun prepare(context: Context, forceFallback: Boolean) {
        // Only the first context is kept, and later prepare() calls do not replace it.
        if (contextRef == null) {
            contextRef = SoftReference(context)
        }
        // Cancels a delayed start left from an earlier session so it cannot fire on the new
        // controller.
        startHandler.removeCallbacksAndMessages(null)

        // On API 24 and up ScreenRecorder2 is chosen unless forceFallback is set; below API 24
        // ScreenRecorder is always chosen.
        recordControl =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !forceFallback) {
                ScreenRecorder2()
            } else {
                ScreenRecorder()
            }
    }

    fun pause() {
        Log.e(TAG, "pauseRecording")
        recordControl?.pause()
    }

    val state: State get() {
        // Reported as READY before prepare() has run: nothing is recording yet.
        if (recordControl == null) {
            return State.READY
        }

        return recordControl!!.getState()
    }

    fun removeCallback(className: String) {
        callbacks.remove(className)
    }

    fun removeListener(className: String) = removeCallback(className)

    fun resume() {
        Log.e(TAG, "resumeRecording")
        recordControl?.resume()
    }

    @SuppressLint("InvalidWakeLockTag")
    fun start(
        context: Context,
        switchInterval: Int,
        resolution: Int,
        orientation: Int,
        frameRate: Int,
        sound: Int,
        maxDuration: Int,
        maxFileSize: Long,
        mediaProjection: MediaProjection,
    ) {
        this.mediaProjection = mediaProjection
        val configFactory = RecordConfig
        // Throws if prepare() has not set recordControl; the video and audio configs are built
        // from the stored context, not the context argument.
        recordControl!!.init(
            context, maxDuration, maxFileSize,
            this.mediaProjection!!,
            configFactory.createVideoConfig( //src分辨率
                contextRef!!.get()!!,
                resolution,
                orientation,
                frameRate
            ),
            configFactory.createAudioConfig(
                contextRef!!.get()!!,
                sound
            ), object : RecorderController.RecorderCallbacks {
                override fun onTick(text: String) {
                    for (entry in callbacks) {
                        entry.value.onTick(text)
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

                override fun onInitialized() {
                    for (entry in callbacks) {
                        entry.value.onInitialized()
                    }
                    // Captures the current controller so that, if prepare() replaces it during the
                    // delay, the scheduled start does nothing; for example, switchInterval 3 waits
                    // 3 × 1100 = 3300 ms.
                    val control = recordControl
                    startHandler.postDelayed({
                        if (recordControl === control) {
                            control?.start()
                        }
                    }, (switchInterval * 1100).toLong())
                }

                override fun onStopped(outputPath: String?, uri: Uri?) {
                    for (entry in callbacks) {
                        entry.value.onStopped(outputPath, uri)
                    }

                    // Released after stopping; the next start() goes through prepare() again.
                    recordControl!!.release()//直接释放掉
                }

                override fun onSegmentSaved(outputPath: String?, uri: Uri?) {
                    for (entry in callbacks) {
                        entry.value.onSegmentSaved(outputPath, uri)
                    }
                }

                override fun onStarted() {
                    for (entry in callbacks) {
                        entry.value.onStarted()
                    }
                }

                override fun onError(e: Exception) {
                    // The pending delayed start is dropped first so a failed session is not
                    // started afterwards.
                    startHandler.removeCallbacksAndMessages(null)
                    for (entry in callbacks) {
                        entry.value.onError(e)
                    }

                    recordControl!!.release()//直接释放掉
                }

            })
    }

    fun stop() {
        Log.e(TAG, "stopRecording")
        // Removes any delayed start before choosing how to stop.
        startHandler.removeCallbacksAndMessages(null)
        if (recordControl != null && state == State.READY) {
            // Stopped during the start delay: nothing was recorded, so the session just ends.
            recordControl!!.release()
            for (entry in callbacks) {
                entry.value.onStopped(null, null)
            }
            return
        }
        // Otherwise the controller stops itself, and its onStopped event triggers the release in
        // the callback set up by start().
        recordControl?.stop()
    }
}
