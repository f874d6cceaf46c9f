/*
 * Runs screen recording and screenshots as a foreground service driven by start, stop, pause,
 * resume and screenshot actions sent to onStartCommand. A screen-capture permission result arrives
 * as the "intent_data" and "intent_code" extras and is kept in projectionIntent and
 * projectionResultCode; ensureProjection turns it into a MediaProjection. That projection feeds
 * the shared RecorderState recorder or ScreenshotManager. Recorder callbacks update the
 * notification, the view-model LiveData and the media scanner, and release the projection when a
 * recording ends or fails. onDestroy stops any active recording, then releases the projection,
 * binding, sensor and receiver.
 */
package com.vallelia.screen.record.service

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.ServiceInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalnolin.mediakit.prefs.AppPreferences
import com.dalnolin.mediakit.prefs.MediaFileUtils
import com.dalnolin.mediakit.prefs.ServiceLauncher
import com.dalnolin.mediakit.prefs.ToastHelper
import com.dalnolin.mediakit.recorder.RecordConfig
import com.dalnolin.mediakit.recorder2.RecorderController
import com.dalnolin.mediakit.recorder2.RecorderState
import com.dalnolin.mediakit.rom.RomBrandUtils
import com.dalnolin.mediakit.screenshot.ScreenshotManager
import com.zenvivel.umlibrary.UMPostUtils
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.vallelia.screen.record.R
import com.vallelia.screen.record.base.AppBaseService
import com.vallelia.screen.record.ui.activity.GetMediaActivity
import com.vallelia.screen.record.ui.activity.PreviewActivity
import com.vallelia.screen.record.util.NotificationUtil
import com.vallelia.screen.record.weight.easyfloat.EasyFloat
import com.vallelia.screen.record.weight.floaButton.FloatBallMsg
import com.tencent.bugly.crashreport.CrashReport

class RecordingService : AppBaseService() {
    /**
     * Saved capture-permission result; it outlives a single projection so later starts on API 30
     * or lower can create a new projection without asking again.
     */
    private var projectionIntent: Intent? = null
    private var projectionResultCode = 0
    private var mediaProjection: MediaProjection? = null
    private var projectionManager: MediaProjectionManager? = null
    /**
     * True only while the FloatingService connection is live; bindRequested instead records that
     * bindService was called and drives the unbind in cleanup.
     */
    private var bound = false
    private var bindRequested = false
    private var sensorManager: SensorManager? = null
    /**
     * Last accelerometer reading; only the latest sample is used, and the speed is computed from
     * its magnitude rather than from a change between samples.
     */
    private var lastX = 0.0
    private var lastY = 0.0
    private var lastZ = 0.0
    /**
     * Time of the last accepted sensor sample in wall-clock milliseconds; starting at 0 makes the
     * first elapsed value huge, so the first sample can never trigger a stop.
     */
    private var lastSensorTime: Long = 0
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes of usable external storage, the floor used both before
     * starting and on every tick.
     */
    private val minFreeSpace = 100 * 1024 * 1024
    /**
     * Process-wide recorder shared with other code, so its state can change outside this service.
     */
    private var recorder = RecorderState.getInstance()
    /**
     * Main-thread handler used to move scanning, preview launch and error reporting off the
     * recorder's callback thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val binder = LocalBinder()
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return binder
    }

    private var notificationUtil = NotificationUtil.getInstance()
    private val intentFilter = IntentFilter()
    private val notificationReceiver = NotificationBroadcast()

    companion object {
        // Compared against speed * 10000, so the shake condition is magnitude / elapsedMs >= 0.3.
        private const val SHAKE_THRESHOLD = 3000
        // Samples closer together than this many milliseconds are dropped before any computation.
        private const val SENSOR_INTERVAL_MS = 100

        // Wires the layout's ok button to dismiss the float with the same tag it was shown under.
        private fun bindDismissClick(tag: String, layout: View) {
            layout.findViewById<TextView>(R.id.ok).setOnClickListener { view: View ->
                dismissFloat(
                    tag,
                    view
                )
            }
        }

        private fun dismissFloat(tag: String, view: View) {
            EasyFloat.dismiss(tag)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // These broadcast actions are only delivered to notificationReceiver; they are separate
        // from the "recorder.services.action.*" actions handled in onStartCommand.
        intentFilter.addAction("ido.record.start")
        intentFilter.addAction("ido.record.pause")
        intentFilter.addAction("ido.record.resume")
        intentFilter.addAction("ido.record.stop")
        intentFilter.addAction("ido.record.screenshot")
        intentFilter.addAction("ido.record.home")
        // On API 26 and above the receiver is registered as not exported, so only this app's
        // broadcasts reach it.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(
                notificationReceiver,
                intentFilter,
                RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(notificationReceiver, intentFilter)
        }
        // startForegroundNotification dereferences recordingNotification with !!, so the recording
        // notification is shown before it is called.
        NotificationUtil.getInstance().showRecordingNotification(this)
        startForegroundNotification()
        // ScreenshotManager is attached once here, so its save, cancel and error handlers stay in
        // place for every screenshot this service takes.
        setupCaptureCallbacks()
        notificationUtil.refreshRecordingNotification()
    }

    private val sensorListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            val now: Long = System.currentTimeMillis()
            val elapsed = now - lastSensorTime
            // Throttle: for example, a sample 40 ms after the last accepted one is ignored, and
            // lastSensorTime keeps its older value.
            if (elapsed < SENSOR_INTERVAL_MS) return
            lastSensorTime = now
            val values: FloatArray = event!!.values
            val x = values[0]
            val y = values[1]
            val z = values[2]
            lastX = x.toDouble()
            lastY = y.toDouble()
            lastZ = z.toDouble()
            // Example: a device at rest reads about 9.81 m/s²; with elapsed = 100 ms that gives
            // 0.0981 * 10000 = 981, below 3000, so a magnitude of at least 30 m/s² is needed at
            // that spacing.
            val speed: Double =
                Math.sqrt(lastX * lastX + lastY * lastY + lastZ * lastZ) / elapsed
            if (speed * 10000 >= SHAKE_THRESHOLD) {
                recorder.stop()
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    private fun registerSensor() {
        // Shake-to-stop is opt-in; with the preference off, no sensor manager is obtained and
        // unregisterSensor does nothing.
        if (!AppPreferences.INSTANCE.isShakeStop(applicationContext)) return
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        val acc = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (acc != null) {
            // Without an accelerometer nothing is registered and shake-to-stop silently does
            // nothing.
            sensorManager!!.registerListener(sensorListener, acc, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    private fun unregisterSensor() {
        // sensorManager is set only when registerSensor passed its preference check.
        if (sensorManager != null) {
            sensorManager!!.unregisterListener(sensorListener)
        }
    }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        // Only the connection state is tracked; the returned binder is not used.
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            bound = true
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            bound = false
        }
    }

    private val projectionCallback: MediaProjection.Callback = object : MediaProjection.Callback() {
        // Fires when the system or user revokes screen capture, ending the recording instead of
        // leaving it running without frames.
        override fun onStop() {
            super.onStop()
            recorder.stop()
        }
    }

    private fun releaseProjection() {
        try {
            if (mediaProjection != null) {
                // The callback is unregistered before stop(), so this service's own stop does not
                // reach projectionCallback and call recorder.stop again.
                mediaProjection!!.unregisterCallback(projectionCallback)
                if (mediaProjection != null) {
                    mediaProjection!!.stop()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cleared even when stop throws, so the next ensureProjection always builds a fresh
        // projection.
        mediaProjection = null
        try {
            // The sensor is released in its own try, so a projection failure never leaves the
            // shake listener active.
            unregisterSensor()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        cleanup()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        //这里强制启动自己的前台service
        startForegroundNotification()
        if (intent == null || intent.action == null) {
            return super.onStartCommand(intent, flags, startId)
        }
        when (intent.action) {
            "recorder.services.action.start" -> {
                // On API 30 or lower a saved permission intent is enough to build a new
                // projection; above that only a live projection counts. Example: on API 33 after a
                // recording stops, mediaProjection is null, so a fresh "intent_data" extra or the
                // picker is required.
                if (projectionIntent != null && (Build.VERSION.SDK_INT <= 30 || mediaProjection != null)) {
                    //启动录制
                    startRecordingFlow()
                } else if (intent.getParcelableExtra<Intent>("intent_data") != null) {
                    projectionIntent = intent.getParcelableExtra("intent_data")
                    projectionResultCode =
                        intent.getIntExtra("intent_code", -1)
                    startRecordingFlow()
                } else {
                    // With no usable permission, GetMediaActivity is opened in video mode to
                    // obtain one.
                    openMediaPicker(false)
                }
            }

            "recorder.services.action.stop" -> {
                recorder.stop()
            }

            "recorder.services.action.screenshot" -> {
                if (projectionIntent != null && (Build.VERSION.SDK_INT <= 30 || mediaProjection != null)) {
                    //启动截图
                    takeScreenshotFlow()
                } else if (intent.getParcelableExtra<Intent>("intent_data") != null) {
                    //启动截图
                    projectionIntent = intent.getParcelableExtra("intent_data")
                    projectionResultCode =
                        intent.getIntExtra("intent_code", -1)
                    takeScreenshotFlow()
                } else {
                    // Same three-way choice as for recording, but the picker is opened in image
                    // mode.
                    openMediaPicker(true)
                }
            }

            "recorder.services.action.resume" -> {
                recorder.resume()
            }

            "recorder.services.action.pause" -> {
                recorder.pause()
            }

            else -> {}
        }
        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * All steps share one try, so an exception in an earlier step skips the ones after it,
     * including unregisterReceiver.
     */
    private fun cleanup() {
        try {
            Log.e("录制service", "onDestroy")
            notificationUtil.cancelNotifications()
            // Tag must match the one used in startRecording's addCallback.
            recorder.removeCallback("RecordingService")

            // A paused or running recording, or one still in its start delay, is stopped during teardown.
            if (RecorderState.getInstance().state === RecorderState.State.READY
                || RecorderState.getInstance().state === RecorderState.State.PAUSED
                || RecorderState.getInstance().state === RecorderState.State.RECORDING
            ) {
                recorder.stop()
            }
            releaseProjection()
            // bindRequested is set once bindService is called, so unbind also runs for a
            // registration that never connected or was disconnected.
            if (bindRequested) {
                unbindService(serviceConnection)
                bindRequested = false
            }
            unregisterReceiver(notificationReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class LocalBinder : Binder()

    /**
     * Precondition: projectionIntent must be set, or the !! throws; both callers reach here only
     * after it is saved or taken from the extras.
     */
    private fun ensureProjection() {
        if (projectionManager == null) {
            projectionManager =
                getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        }
        /**
         * An existing projection is reused, so the saved result is only turned into a projection
         * when none is live.
         */
        if (mediaProjection == null) {
            mediaProjection =
                projectionManager!!.getMediaProjection(projectionResultCode, projectionIntent!!)
        }
        if (mediaProjection != null) {
            mediaProjection!!.registerCallback(projectionCallback, null)
        }
    }

    private fun startForegroundNotification() {
        // From API 30 the foreground start declares media-projection, camera and microphone types;
        // older versions use the untyped overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(
                NotificationUtil.getInstance().recordingNotificationId,
                NotificationUtil.getInstance().recordingNotification!!,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION or
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA or
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            )
        } else startForeground(
            NotificationUtil.getInstance().recordingNotificationId,
            NotificationUtil.getInstance().recordingNotification!!
        )
    }

    private fun startRecordingFlow() {
        // Example: exactly 104,857,600 bytes free blocks a start here, whereas onTick only stops
        // below that value.
        if (Environment.getExternalStorageDirectory()
                .usableSpace <= minFreeSpace
        ) {
            showStorageFull()
            return
        }

        // The floating-window service is bound at most once per connection; BIND_WAIVE_PRIORITY
        // keeps this binding from raising that service's priority.
        if (!bound) {
            bindService(
                Intent(applicationContext, FloatingService::class.java),
                serviceConnection,
                BIND_WAIVE_PRIORITY
            )
            bindRequested = true
        }
        MediaFileUtils.INSTANCE.ensureDir(MediaFileUtils.INSTANCE.getRecordDir())
        var sound = AppPreferences.INSTANCE.getSoundSwitch(applicationContext)
        // Mode 2 is the fallback used whenever sound cannot be recorded; mode 0 additionally needs
        // a free microphone.
        if (sound != 2) {
            if (!XXPermissions.isGrantedPermission(
                    this, PermissionLists.getRecordAudioPermission()
                )
            ) {
                showMessage("没有授予录音权限,不能录制声音")
                sound = 2
            } else if (sound == 0 && !RecordConfig.isMicrophoneAvailable()) {
                if (sound == 0) sound = 2
                showMessage("麦克风被占用,不能录制声音")
            }
        }
        // Prepares the recorder and registers callbacks before the projection is created and start
        // is called, so early callbacks have a listener.
        startRecording(sound)
        // If the projection cannot be created, mediaProjection stays null and the !! in
        // recorder.start throws.
        ensureProjection()
        UMPostUtils.onEvent(applicationContext, "float_pop_screenshot_click")
        val subsection = AppPreferences.INSTANCE.getSubsection(applicationContext)
        var max: Long = 0
        // Size limit in bytes per preference value, for example 3 → 1024³ × 1.5 = 1,610,612,736;
        // any other value gives 0.
        max = when (subsection) {
            1 -> (500 * 1024 * 1024).toLong()
            2 -> 1024 * 1024 * 1024.toLong()
            3 -> (1024 * 1024 * 1024 * 1.5).toLong()
            4 -> 1024 * 1024 * 1024 * 2.toLong()
            5 -> 1024 * 1024 * 1024 * 3.toLong()
            else -> 0
        }
        var maxDurationMs = 0
        val subsectionTime = AppPreferences.INSTANCE.getSubsectionTime(applicationContext)
        // Duration limit in milliseconds: 0 gives 0, 1 gives 1,800,000 (30 min), and any other
        // value gives 3,600,000 (60 min).
        maxDurationMs = when (subsectionTime) {
            0 -> {
                //默认不分段
                0
            }

            1 -> 30 * 60 * 1000
            else -> 60 * 60 * 1000
        }
        var countdown = 0
        // The countdown preference applies only while the floating window is enabled; otherwise
        // recording starts with 0.
        if (appViewModel.floatingWindowEnabled.value == true) {
            countdown = AppPreferences.INSTANCE.getCountdown(applicationContext)
        }

        val resolution = AppPreferences.INSTANCE.getResolution(applicationContext)
        val orientation = AppPreferences.INSTANCE.getOrientation(applicationContext)
        val frameRate = AppPreferences.INSTANCE.getFramerate(applicationContext)
        recorder.start(
            this, countdown, resolution, orientation, frameRate, sound, maxDurationMs, max,
            mediaProjection!!
        )
    }

    private fun startRecording(mode: Int) {
        // The boolean passed is true for modes 1 and 2 and false for mode 0.
        recorder.prepare(
            applicationContext,
            mode == 1 || mode == 2
        )
        recorder.addCallback("RecordingService", object : RecorderController.RecorderCallbacks {
            override fun onSegmentSaved(path: String?, uri: Uri?) {
                if (path != null) {
                    UMPostUtils.onEvent(applicationContext, "split_number")
                    // Media scanning of each saved segment is posted to the main thread.
                    handler.post {
                        MediaFileUtils.INSTANCE.scanMedia(
                            applicationContext,
                            path
                        )
                    }
                }
            }

            override fun onStarted() {
                handler.post { notificationUtil.showStartedState() }
                eventViewModel.recorderState
                    .postValue(RecorderState.State.RECORDING)
            }

            override fun onStopped(path: String?, uri: Uri?) {
                notificationUtil.showIdleState()
                eventViewModel.recorderState.postValue(RecorderState.State.STOPPED)
                eventViewModel.statusText.postValue("")
                UMPostUtils.onEvent(applicationContext, "recorded_success")
                if (null != path) {
                    // Local copy the scan listener can overwrite; the preview task one second
                    // later uses whichever URI is set by then.
                    var uri = uri
                    handler.post {
                        MediaFileUtils.INSTANCE.scanMediaWithListener(
                            applicationContext, path
                        ) { path1: String?, uri1: Uri? ->
                            uri = uri1
                        }
                    }
                    // Preview launch and list refresh wait 1000 ms; releaseProjection below runs
                    // at once, not after this delay.
                    handler.postDelayed({
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context.
                        if (AppPreferences.INSTANCE.isPreviewSwitch(applicationContext)) {
                            //开启预览
                            val intent: Intent = Intent(
                                applicationContext,
                                PreviewActivity::class.java
                            )

                            intent.putExtra("video_path", path)
                            if (uri != null) intent.putExtra("file_uri", uri.toString())
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            applicationContext.startActivity(intent)
                        }

                        appViewModel.videoListChanged.postValue(true)
                    }, 1000)
                }
                releaseProjection()
            }

            override fun onInitialized() {
                eventViewModel.recorderState
                    .postValue(RecorderState.State.READY)
                // The shake sensor is registered only after the recorder reports initialization,
                // so a shake cannot stop a recorder that was never set up.
                registerSensor()
            }

            override fun onPaused() {
                notificationUtil.showPausedState()
                eventViewModel.recorderState.postValue(RecorderState.State.PAUSED)
            }

            override fun onResumed() {
                notificationUtil.showRecordingState()
                eventViewModel.recorderState
                    .postValue(RecorderState.State.RECORDING)
            }

            override fun onTick(duration: String) {
                eventViewModel.statusText.postValue(duration)
                // Checked on every tick; falling below 100 MiB stops the recording and shows the
                // storage dialog.
                if (Environment.getExternalStorageDirectory()
                        .usableSpace < minFreeSpace
                ) {
                    recorder.stop()
                    showStorageFull()
                }
            }

            override fun onError(e: Exception) {
                Log.e("Recording", "onError:" + e.message)
                notificationUtil.showIdleState()
                // LiveData is reset immediately; crash reporting, analytics, the message and
                // projection release are posted to the main thread.
                eventViewModel.recorderState.postValue(RecorderState.State.STOPPED)
                eventViewModel.statusText.postValue("")
                handler.post {
                    CrashReport.postCatchedException(e)
                    val map: MutableMap<String, String> = HashMap()
                    map["error"] = Log.getStackTraceString(e)
                    UMPostUtils.onEventMap(applicationContext, "record_error", map)
                    showMessage("录制出现错误 请重试")
                    releaseProjection()
                }
                e.printStackTrace()
            }
        })
    }

    private fun setupCaptureCallbacks() {
        ScreenshotManager.getInstance()
            .attach(applicationContext, object : ScreenshotManager.SaveCallback {
                override fun onSaved(success: Boolean, path: String?, uri: Uri?) {
                    // A successful save is scanned immediately; the image list refresh is posted
                    // 1000 ms later.
                    if (success) {
                        if (null != path) MediaFileUtils.INSTANCE.scanMedia(applicationContext, path)
                        handler.postDelayed({
                            appViewModel.imageListChanged.postValue(true)
                        }, 1000L)
                    } else {
                        ToastHelper.showToast(applicationContext, "截图保存失败了")
                    }
                }

                override fun onCancel() {
                    ServiceLauncher.instance.showFloatingWindow(applicationContext)
                    // The projection is kept while a recording is active; it is released only when
                    // the state is STOPPED or has never been set.
                    if (eventViewModel.recorderState.value === RecorderState.State.STOPPED || eventViewModel.recorderState.value == null)
                        releaseProjection()
                }

                override fun onError() {
                    // After a failed capture, FloatingService is started in the foreground with
                    // the show action so the hidden floating button comes back.
                    val intent = Intent(applicationContext, FloatingService::class.java)
                    intent.setAction("float.services.action.show")
                    ContextCompat.startForegroundService(applicationContext, intent)
                    ToastHelper.showToast(applicationContext, "截图失败,请重试")
                }
            })
    }

    //开启截图
    private fun takeScreenshotFlow() {
        ensureProjection()
        ServiceLauncher.instance
            .hideFloatingWindow(applicationContext) //隐藏掉悬浮按钮再截图
        MediaFileUtils.INSTANCE.ensureDir(MediaFileUtils.INSTANCE.getScreenshotDir())
        // Hiding the button is not instant; the delay (600 ms on Huawei or Honor, 350 ms
        // otherwise) lets it disappear before the frame is captured.
        val delay = if ((RomBrandUtils.isHuawei() || RomBrandUtils.isHonor())) 600L else 350L
        handler.postDelayed({ captureScreenshot() }, delay)
    }

    private fun captureScreenshot() {
        // Runs after the delay; if a callback released the projection in the meantime, the !!
        // throws.
        ScreenshotManager.getInstance().start(mediaProjection!!)
    }

    private fun showMessage(s: String) {
        try {
            // Uses the floating-ball message while the floating window is enabled, otherwise a
            // toast; any exception from the floating path falls back to a toast.
            if (appViewModel.floatingWindowEnabled.value == true) {
                FloatBallMsg.getSingleton().showMsg(this, s)
            } else {
                ToastHelper.showToast(applicationContext, s)
            }
        } catch (e: Exception) {
            ToastHelper.showToast(applicationContext, s)
        }
    }

    private fun showStorageFull() {
        UMPostUtils.onEvent(applicationContext, "full_rom_pop_show")
        // Full-screen, centered, non-animated float under tag "storage_full", the same tag its ok
        // button dismisses.
        EasyFloat.with(this)
            .setTag("storage_full")
            .setAnimator(null)
            .setMatchParent(true, true)
            .setGravity(Gravity.CENTER, 0, 0)
            .setLayout(
                R.layout.float_storage_full_stop_layout
            ) { layout: View -> bindDismissClick("storage_full", layout) }
            .show()
    }

    private fun openMediaPicker(isImage: Boolean) {
        val intent: Intent = Intent(applicationContext, GetMediaActivity::class.java)
        // Required because the activity is started from the application context rather than an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("is_img", isImage)
        applicationContext.startActivity(intent)
    }
}
