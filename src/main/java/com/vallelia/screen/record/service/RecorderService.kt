/*
 * Runs screen recording as a started and bound service. onStartCommand turns action strings into
 * start, pause, resume and stop calls on a ScreenRecorder chosen by API level in onCreate. The
 * recorder reports back through the RecordListener methods this class implements. Those methods
 * hold or release a full wake lock and post state changes to registered listeners on the main
 * thread. When recording ends they insert the file through OutputPaths and broadcast a refresh to
 * the main activity. The screen capture result code and Intent are cached after the first start,
 * so later starts skip asking again.
 */
package com.vallelia.screen.record.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.util.Log

import app.record.lib.common.util.RecorderPrefs
import app.record.lib.common.util.OutputPaths
import app.record.lib.common.util.RecordSettings
import app.record.lib.common.util.ToastHelper
import app.record.lib.common.capture.LegacyRecorder
import app.record.lib.common.capture.NougatRecorder
import app.record.lib.common.capture.ScreenRecorder
import app.record.lib.common.capture.ScreenRecorder.RecordListener

import com.vallelia.screen.record.R
import com.vallelia.screen.record.activity.GetMediaActivity
import com.umeng.umcrash.UMCrash

import java.text.SimpleDateFormat
import java.util.Calendar

@SuppressLint("Registered")
class RecorderService : Service(), RecordListener {
    private var recorder: ScreenRecorder? = null
    private val logTag = RecorderService::class.java.simpleName
    private var outputPath = ""
    private var projectionData: Intent ? = null
    private var resultCode: Int = 0
    private var timestamp = ""
    private val binder = LocalBinder()

    /**
     * Listeners keyed by a caller-chosen name. Registering the same name again replaces the
     * earlier listener, and onDestroy clears all of them.
     */
    private val callbacks = HashMap<String, RecordListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Every field is zero-padded and separated by dots, so file names have a fixed width, sort by
     * time as text and contain no colons.
     */
    private val mFormat = SimpleDateFormat("yyyy.MM.dd.HH.mm.ss")
    private var wakeLock: PowerManager.WakeLock? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    /**
     * Event codes that notifyCallbacks uses to choose which listener method to call.
     */
    companion object {
        private const val callbackEventStarted = 0
        private const val callbackEventPaused = 1
        private const val callbackEventResumed = 2
        private const val callbackEventFinished = 3
    }

    inner class LocalBinder : Binder() {
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    @SuppressLint("InvalidWakeLockTag")
    override fun onCreate() {
        super.onCreate()
        // API 24 and above get NougatRecorder, earlier versions get LegacyRecorder; after this
        // point both are used only as ScreenRecorder.
        recorder = if (Build.VERSION.SDK_INT >= 24) {
            NougatRecorder()
        } else {
            LegacyRecorder()
        }
        // BIND_AUTO_CREATE creates FloatingService if it is not running and keeps it bound until
        // onDestroy unbinds it.
        bindService(Intent(applicationContext, FloatingService::class.java), connection, Context.BIND_AUTO_CREATE)
        // FULL_WAKE_LOCK keeps the screen and CPU on. It is acquired in onRecordStart and released
        // in onRecordEnd, onRecordError or onDestroy.
        wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.FULL_WAKE_LOCK, "ScreenRecord Lock")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "onDestroy")
        callbacks.clear()
        // The isHeld check matters because releasing a wake lock that is not held throws.
        if (wakeLock?.isHeld == true) wakeLock?.release()
        recorder?.release()
        unbindService(connection)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as delivered when a sticky service is restarted, or an intent with no
        // action is ignored.
        if (intent != null && intent.action != null) {
            when (intent.action) {
                "recorder.services.action.start" -> {
                    // Reuse the screen capture permission once granted, otherwise ask for it
                    if (projectionData == null) {
                        // The capture grant is stored in projectionData and resultCode on first
                        // use. Without it, GetMediaActivity is launched in a new task, because a
                        // service has no activity task of its own.
                        if (intent.getParcelableExtra<Intent>("intent_data") != null) {
                            projectionData = intent.getParcelableExtra("intent_data")
                            // -1 is used when the extra is missing.
                            resultCode = intent.getIntExtra("intent_code", -1)
                           startRecording(projectionData!!, resultCode)
                        }else {
                            val intent = Intent(applicationContext, GetMediaActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            applicationContext.startActivity(intent)
                        }
                    }else {
                        startRecording(projectionData!!, resultCode)
                    }
                }
                "recorder.services.action.pause" -> {
                    pauseRecording()
                }
                "recorder.services.action.resume" -> {
                    resumeRecording()
                }
                "recorder.services.action.stop" -> {
                    stopRecording()
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which delivers
        // the null intent handled above.
        return START_STICKY
    }

    override fun onRecordStart() {
        Log.e(logTag, "onRecordStart")
        // Wake locks are reference counted, so the guard stops repeated starts from stacking
        // acquisitions that the single release in onRecordEnd would not undo.
        if (!wakeLock!!.isHeld) {
            wakeLock?.acquire()
        }
        notifyCallbacks(callbackEventStarted)
    }

    override fun onRecordResume() {
        Log.e(logTag, "onRecordResume")
        notifyCallbacks(callbackEventResumed)
    }

    /**
     * Unlike the state events, messages are not posted to the main handler; listeners get them on
     * whatever thread calls this method.
     */
    override fun onRecordMessage(text: String) {
        for ((key, value) in callbacks) {
            value.onRecordMessage(text)
        }
    }

    override fun onRecordPause() {
        Log.e(logTag, "onRecordPause")
        notifyCallbacks(callbackEventPaused)
    }

    override fun onRecordEnd() {
        Log.e(logTag, "onRecordEnd")
        if (wakeLock!!.isHeld) wakeLock?.release()
        recorder!!.release()
        notifyCallbacks(callbackEventFinished)
        val sharedPreferences = applicationContext.getSharedPreferences(
            "tools_config",
            Context.MODE_PRIVATE
        )
        // Preview is on unless tools_config stores preview_switch as false. The chooser is posted
        // to the main looper and started with NEW_TASK because the service has no activity.
        if (sharedPreferences.getBoolean("preview_switch", true)) {
            Handler(Looper.getMainLooper()).post {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.setDataAndType(
                    OutputPaths.insertVideo(applicationContext, outputPath),
                    "video/*"
                )
                startActivity(
                    Intent.createChooser(
                        intent,
                        getString(R.string.preview)
                    )
                )
            }
        }
        OutputPaths.insertVideo(
            applicationContext,
            outputPath
        )
        // Broadcasts to the main activity's action with a refresh value so that its list can pick
        // up the new file.
        val intent = Intent("recorder.activity.action.mainActivity")
        intent.putExtra("activity.value", "recorder.activity.action.refresh ")
        application.sendBroadcast(intent)
    }

    /**
     * Sends the exception to the crash log and releases the lock and the recorder. It then passes
     * the error to listeners directly on the calling thread and shows a toast.
     */
    override fun onRecordError(e: Exception) {
        UMCrash.generateCustomLog(e,"RecorderServiceException")
        if (wakeLock!!.isHeld) wakeLock?.release()
        recorder!!.release()
        for ((key, value) in callbacks) {
            value.onRecordError(e)
        }
        ToastHelper.show(
            applicationContext,
            "录制出错"
        )
    }

    /**
     * stop, pause and resume only forward to the recorder. Because prepare was given this service
     * as the listener, the resulting state changes come back through the RecordListener methods
     * above.
     */
    private fun stopRecording() {
        Log.e(logTag, "stopRecording")
        recorder!!.stop()
    }

    private fun pauseRecording() {
        Log.e(logTag, "pauseRecording")
        recorder!!.pause()
    }

    private fun resumeRecording() {
        Log.e(logTag, "resumeRecording")
        recorder!!.resume()
    }

    /**
     * Returns null only while recorder is unassigned, which is before onCreate.
     */
    fun getRecordState(): RecorderPrefs.RecordState ? = recorder?.getState()

    fun registerCallback(className: String, recordStatusCallbacks: RecordListener) {
        callbacks[className] = recordStatusCallbacks
    }

    fun unregisterCallback(className: String) {
        callbacks.remove(className)
    }

    // Delivers a recorder state change to every registered callback on the main thread
    private fun notifyCallbacks(code: Int) {
       // Posting moves iteration of callbacks to the main thread. A listener removed before the
       // post runs is skipped; for example, code 3 calls onRecordEnd on each listener still
       // registered at that moment.
       mainHandler.post {
            when (code) {
                callbackEventPaused -> for ((key, value) in callbacks) {
                    value.onRecordPause()
                }
                callbackEventResumed -> for ((key, value) in callbacks) {
                    value.onRecordResume()
                }
                callbackEventFinished -> for ((key, value) in callbacks) {
                    value.onRecordEnd()
                }
                callbackEventStarted -> for ((key, value) in callbacks) {
                    value.onRecordStart()
                }
            }
        }
    }

    fun getOutputPath() = outputPath

    private fun startRecording(data: Intent, resultCode: Int) {
        // The directory is created first so the recorder can write into it.
        OutputPaths.createDir(OutputPaths.outputDir())
        timestamp = mFormat.format(Calendar.getInstance().time)
        // No separator is added, so the path is outputDir() followed directly by the timestamp and
        // ".mp4".
        outputPath = OutputPaths.outputDir() + timestamp + ".mp4"
        // When this setting is on, the main activity is told to finish before capture begins.
        if (RecorderPrefs.shouldFinishMainActivity()) {
            Intent("recorder.activity.action.mainActivity").run {
                putExtra("activity.value", "recorder.services.action.finish")
                application.sendBroadcast(this)
            }
        }
        // start runs only if prepare returns true. On false, nothing starts and this method sends
        // no callback.
        if (recorder!!.prepare(
                applicationContext,
                resultCode,
                data,
                outputPath,
                RecordSettings.getRecordConfig(applicationContext),
                RecordSettings.getRecordOptions(
                    applicationContext
                ), this)) {
            recorder!!.start()
        }
    }

}
