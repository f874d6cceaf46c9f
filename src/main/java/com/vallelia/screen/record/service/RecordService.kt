/*
 * Records the screen, and optionally the microphone, into an MP4 file as a foreground service,
 * using a MediaProjection that feeds a MuxerWrapper through a screen encoder and an audio encoder.
 * onStartCommand either asks GetMediaProjectionActivity for capture consent or, when it has
 * consent data and RecordManager reports state 0, starts recording. Stop, pause and resume arrive
 * as EventBus messages, and each change sets RecordManager's state (1 on start and resume, 2 on
 * pause, 0 on stop) and notifies the float service and the record fragment. A Handler ticks an
 * mm:ss timer. On stop, the file is media-scanned, and a second later its info is saved and the
 * service stops itself.
 */
package com.vallelia.screen.record.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.MediaScannerConnection
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import com.zenvivel.umlibrary.StatsAgent
import com.vallelia.library.media.encoder.AudioEncoder
import com.vallelia.library.media.encoder.MediaEncoder
import com.vallelia.library.media.encoder.MuxerWrapper
import com.vallelia.library.media.encoder.ScreenEncoder
import com.vallelia.screen.record.R
import com.vallelia.screen.record.activity.GetMediaProjectionActivity
import com.vallelia.screen.record.event.MessageEvent
import com.vallelia.screen.record.util.FileStorage
import com.vallelia.screen.record.util.MicrophoneChecker
import com.vallelia.screen.record.util.RecordManager
import com.vallelia.screen.record.util.RecordSettings
import com.vallelia.screen.record.util.ToastUtil
import com.tools.permissions.library.PermissionChecker
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("Registered")
class RecordService : Service() {
    /**
     * Epoch seconds truncated to Int, used only as the foreground notification id.
     */
    private var startTime = 0
    private var mediaProjection: MediaProjection? = null
    private var recorder: MuxerWrapper? = null
    private var windowManager: WindowManager? = null
    /**
     * Set by updateScreenSize before ScreenEncoder is built; Ints are passed by value, so later
     * changes don't reach an encoder already running.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var densityDpi = 0
    private var resultCode = 0
    private var projectionData: Intent? = null
    private var notificationManager: NotificationManager? = null
    private var notificationChannel: NotificationChannel? = null

    /**
     * Elapsed counters advanced by timerRunnable; pause keeps them, so resume continues from the
     * same time.
     */
    private var minutes = 0
    private var seconds = 0
    /**
     * Set at start and read later for scanning, saving the video info and deleting the file on a
     * failed stop.
     */
    private var outputPath = ""
    private var timeStamp = ""
    /**
     * Built once and reused, so removeCallbacks in pause and stop always targets the same instance
     * that was posted.
     */
    private var timerRunnable: Runnable? = null
    /**
     * Created with the looper of the thread that constructs the service, so timer ticks and the
     * finish callback run on that thread.
     */
    private val handler = Handler()

    /**
     * Started only, never bound; control comes through intents and EventBus messages.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "RecordService_Record_Stop" -> {
                Log.e(TAG, "停止")
                stopRecording()
            }
            "RecordService_Record_Pause" -> pauseRecording()
            "RecordService_Record_Resume" -> resumeRecording()
        }
    }


    @SuppressLint("WrongConstant")
    override fun onCreate() {
        // Registered for the service's lifetime; releaseResources unregisters it.
        EventBus.getDefault().register(this)
        // From Android O, a foreground notification needs a channel; it is created at low
        // importance with no sound, lights or vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startTime = (System.currentTimeMillis() / 1000).toInt()
            notificationChannel = NotificationChannel(TAG, resources.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            notificationChannel?.enableLights(false)
            notificationChannel?.setSound(null, null)
            notificationChannel?.enableLights(false)
            notificationChannel?.enableVibration(false)
            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager?.createNotificationChannel(notificationChannel)
            val notification = Notification.Builder(applicationContext, notificationChannel?.id).setOngoing(true).build()
            startForeground(startTime, notification)
        } else {
            startTime = (System.currentTimeMillis() / 1000).toInt()
            startForeground(startTime, Notification())
        }
    }

    /**
     * Expects the consent result as the extras "intent_data" and "intent_code"; if either is
     * missing, consent is asked for again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            projectionData = intent.getParcelableExtra("intent_data")
            resultCode = intent.getIntExtra("intent_code", -1)
            // A non-zero state means a recording is active or paused, so no second recording
            // starts; the consent activity is opened instead.
            if (projectionData == null || RecordManager.getRecordState() != 0) {
                launchProjectionRequest()
            } else {
                // The save directory must exist before MuxerWrapper opens its output file there.
                FileStorage.createDir(FileStorage.getSaveDir())
                startRecording(projectionData!!, resultCode)
            }
        } else {
            launchProjectionRequest()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun launchProjectionRequest() {
        val showActivityIntent = Intent(applicationContext, GetMediaProjectionActivity::class.java)
        // NEW_TASK is required to start an activity from a service context.
        showActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(showActivityIntent)
    }

    @SuppressLint("SimpleDateFormat")
    private fun startRecording(data: Intent, resultCode: Int) {
        if (timerRunnable == null) {
            // Advances the mm:ss elapsed time once per second
            timerRunnable = object : Runnable {
                override fun run() {
                    try {
                        // Rolls 59 seconds over into a minute: after a tick at 00:59 the counters
                        // become 1 and 0, giving "01:00".
                        if (seconds >= 59) {
                            minutes++
                            seconds = 0
                        } else seconds++
                        var time = ""
                        // Pads each field to two digits, e.g. 3 minutes and 7 seconds give
                        // "03:07"; from 100 minutes on, the minute field has three digits.
                        if (minutes < 10) {
                            time += "0" + minutes.toString() + ":"
                        } else time += minutes.toString() + ":"
                        if (seconds < 10) {
                            time += "0$seconds"
                        } else time += seconds.toString()
                        RecordManager.setRecordTime(time)
                        // Reschedules itself, so ticks continue until removeCallbacks in pause or
                        // stop.
                        handler.postDelayed(timerRunnable, 1000)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Bitrate depends on the chosen quality setting
        var bit = 8000000
        // Quality 0 gives 5 Mbps, 1 gives 8 Mbps and 2 gives 10 Mbps; any other value keeps the 8
        // Mbps default.
        when (RecordSettings.getRecordQuality(applicationContext)) {
            0 -> bit = 5000000
            1 -> bit = 8000000
            2 -> bit = 10000000
        }
        // Must run before the encoders are built, because it fills screenWidth, screenHeight and
        // densityDpi.
        applyRecordSettings()
        val mProjectManager = applicationContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // A null projection returns with no state change, no events and no timer.
        mediaProjection = mProjectManager.getMediaProjection(resultCode, data)

        if (mediaProjection != null) {
            try {
                val sdf = SimpleDateFormat("yyyy.MM.dd.HH.mm.ss")
                val cal: Calendar = Calendar.getInstance()
                timeStamp = sdf.format(cal.time)
                // File name is the save directory plus the timestamp and ".mp4"; the same
                // timestamp is later passed to saveVideoInfo.
                outputPath = FileStorage.getSaveDir() + timeStamp + ".mp4"
                RecordManager.setRecordPath(outputPath)
                recorder = MuxerWrapper(outputPath)
                ScreenEncoder(recorder, encoderListener, mediaProjection, screenWidth, screenHeight, densityDpi, bit, 30)
                // Audio is added only when the setting is on, RECORD_AUDIO is granted and the
                // microphone is free; otherwise a toast is shown and only the screen encoder is
                // attached.
                if (RecordSettings.isRecordAudio(applicationContext)) {
                    if (PermissionChecker.getInstance().hasPermission(this@RecordService, Manifest.permission.RECORD_AUDIO)) {
                        if (MicrophoneChecker.isMicrophoneAvailable()) {
                            AudioEncoder(recorder, encoderListener)
                        } else ToastUtil.showToast(this@RecordService, "麦克风被占用")
                    } else ToastUtil.showToast(this@RecordService, "没有开启录音权限")
                }
                // Encoders are created with the recorder first; the muxer is then prepared and
                // started in that order.
                recorder?.prepare()
                recorder?.startRecording()
            } catch (e: IOException) {
                Log.w(TAG, "IOException")
                e.printStackTrace()
                stopRecording()
                return
            }

        } else return
        // State and start events are published only after the muxer has started.
        RecordManager.setRecordState(1)
        EventBus.getDefault().post(MessageEvent("FloatService_Record_Start"))
        EventBus.getDefault().post(MessageEvent("RECORD_FRAGMENT_STATE"))
        // The first tick runs at once, so the displayed time reaches "00:01" right away.
        handler.post(timerRunnable)
    }

    private fun pauseRecording() {
        // Sets state 2 and notifies listeners before pausing the muxer; stopping the timer freezes
        // the counters.
        RecordManager.setRecordState(2)
        EventBus.getDefault().post(MessageEvent("FloatService_Record_Pause"))
        EventBus.getDefault().post(MessageEvent("RECORD_FRAGMENT_STATE"))
        recorder?.pauseRecording()
        handler.removeCallbacks(timerRunnable)
        val error = resources.getString(R.string.record_pause)
        ToastUtil.showToast(this@RecordService, error)
    }


    private fun resumeRecording() {
        RecordManager.setRecordState(1)
        EventBus.getDefault().post(MessageEvent("RECORD_FRAGMENT_STATE"))
        EventBus.getDefault().post(MessageEvent("FloatService_Record_Resume"))
        recorder?.resumeRecording()
        // Waits a full second before the next tick, so resuming adds no extra second.
        handler.postDelayed(timerRunnable, 1000)
    }

    /**
     * Also called from encoder errors and from onDestroy. The projection is stopped whenever one
     * exists.
     */
    private fun stopRecording() {
        // Stops the muxer before the projection, then the timer, then sets state 0.
        try {
            if (recorder != null) {
                recorder?.stopRecording()
            }
            if (mediaProjection != null) {
                mediaProjection?.stop()
                mediaProjection = null
            }
            handler.removeCallbacks(timerRunnable)
            Log.w(TAG, "RecordStop")
            RecordManager.setRecordState(0)
            val stats: MutableMap<String, String> = HashMap()
            // The duration is read for the stats map before the next line clears it.
            stats["record_duration"] = RecordManager.getRecordTime()
            RecordManager.setRecordTime("")
            EventBus.getDefault().post(MessageEvent("FloatService_Record_Stop"))
            EventBus.getDefault().post(MessageEvent("RECORD_FRAGMENT_STATE"))
            StatsAgent.onEventWithMap(applicationContext, "record_duration", stats)
            // Schedules the delayed finish that ends with stopSelf.
            scanAndFinish()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "录屏结束保存异常")
            val error = resources.getString(R.string.save_error)
            ToastUtil.showToast(this@RecordService, error)
            // On any exception, the partial file at outputPath is deleted after the error toast.
            FileStorage.deleteFile(applicationContext, outputPath, null)
        }
    }

    private fun scanAndFinish() {
        // Scans the file so it shows up in the media store; the listener ignores the result.
        MediaScannerConnection.scanFile(applicationContext, arrayOf(outputPath), null, ScanCompletedListener)
        // After 1000 ms, notifies the video list, saves the video info and stops the service,
        // which leads to onDestroy.
        handler.postDelayed(object : Runnable {
            override fun run() {
                EventBus.getDefault().post(MessageEvent("VIDEO_FRAGMENT_ACTION"))
                EventBus.getDefault().post(MessageEvent("RecordService_StopAndPlay"))
                FileStorage.saveVideoInfo(FileStorage.getFile(outputPath), timeStamp)
                stopSelf()
            }
        }, 1000L)
    }

    private fun applyRecordSettings() {
        // Setting 0 follows the current configuration, 1 forces portrait and 2 forces landscape;
        // in case 0 an orientation that is neither leaves the size fields unchanged.
        when (RecordSettings.getScreenOrientation(applicationContext)) {
            0 -> {
                val orientation = resources.configuration.orientation
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) updateScreenSize(true) else if (orientation == Configuration.ORIENTATION_PORTRAIT) updateScreenSize(false)
            }
            1 -> updateScreenSize(false)
            2 -> updateScreenSize(true)
        }
        // Only logs an analytics event for the chosen quality; the bitrate itself is chosen in
        // startRecording.
        when (RecordSettings.getRecordQuality(applicationContext)) {
            0 -> StatsAgent.onEvent(applicationContext, "normal_record")
            1 -> StatsAgent.onEvent(applicationContext, "hd_record")
            2 -> StatsAgent.onEvent(applicationContext, "superhd_record")
        }
    }


    /**
     * Displays wider than 720 px get a fixed 1920x1080 for landscape or 1080x1920 for portrait;
     * narrower ones use the raw metrics unswapped, e.g. 720x1280 even when isHorizontal is true.
     */
    private fun updateScreenSize(isHorizontal: Boolean) {
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager!!.defaultDisplay.getMetrics(dm)
        densityDpi = dm.densityDpi
        if (isHorizontal) {
            StatsAgent.onEvent(applicationContext, "horizontal_record")
            if (dm.widthPixels > 720) {
                screenWidth = 1920
                screenHeight = 1080
            } else {
                screenWidth = dm.widthPixels
                screenHeight = dm.heightPixels
            }
        } else {
            StatsAgent.onEvent(applicationContext, "vertical_record")
            if (dm.widthPixels > 720) {
                screenWidth = 1080
                screenHeight = 1920
            } else {
                screenWidth = dm.widthPixels
                screenHeight = dm.heightPixels
            }
        }
    }

    private fun removeNotification() {
        // From O the channel is deleted; before O all of the service's notifications are
        // cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationChannel != null) notificationManager?.deleteNotificationChannel(notificationChannel?.id)
        } else notificationManager?.cancelAll()
    }

    /**
     * Drops the timer. A pending scanAndFinish callback still runs, so the recording is saved.
     */
    private fun releaseResources() {
        // No more control events arrive after this.
        EventBus.getDefault().unregister(this)
        removeNotification()
        handler.removeCallbacks(timerRunnable)
        // Leaves the foreground state and removes its notification.
        stopForeground(true)
    }

    /**
     * Only updates the size fields, which take effect on the next startRecording and not on a
     * recording in progress.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        when (newConfig?.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> updateScreenSize(true)
            Configuration.ORIENTATION_PORTRAIT -> updateScreenSize(false)
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Shared by both encoders; only an error changes state, by stopping the recording.
     */
    private val encoderListener: MediaEncoder.EncoderListener = object : MediaEncoder.EncoderListener {
        override fun onPrepared(encoder: MediaEncoder) {
            Log.w(TAG, "onPrepared:encoder=$encoder")
        }

        override fun onError(error: String?) {
            Log.e(TAG, "onError:$error")
            ToastUtil.showToast(applicationContext, "录制出现了错误")
            stopRecording()
        }

        override fun onStopped(encoder: MediaEncoder) {
            Log.w(TAG, "onStopped:encoder=$encoder")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Finishes and saves a recording still active or paused before resources are released.
        if (RecordManager.getRecordState() != 0) {
            stopRecording()
        }
        releaseResources()
        Log.w(TAG, "录屏进程结束")
    }

    companion object {
        private const val TAG = "RecordService"
    }
}
