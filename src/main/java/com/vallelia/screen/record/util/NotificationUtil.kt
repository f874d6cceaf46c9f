/*
 * Builds and posts two ongoing notifications through one shared singleton: a recording
 * notification whose custom view carries start, pause, resume, stop, screenshot and home buttons,
 * and a floating-window notification that shows only the app label. Each entry point first calls
 * ensureNotificationIds and fetches the NotificationManager if it is still unset, so the ids and
 * the manager are state shared by all calls. The channel methods register a low-importance channel
 * per id before anything is posted. showRecordingNotification must run before the show*State
 * methods, because those edit the stored RemoteViews and re-post the stored notification under the
 * same id.
 */
package com.vallelia.screen.record.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.vallelia.screen.record.R
import com.vallelia.screen.record.ui.activity.SplashActivity

import kotlin.random.Random

/**
 * The private constructor sends every caller through getInstance, so the ids, manager and views
 * below are held once per process.
 */
class NotificationUtil private constructor() {

    /**
     * The last built recording notification, which refreshRecordingNotification re-posts after its
     * views change.
     */
    var recordingNotification: Notification? = null
        private set
    var floatingNotification: Notification? = null
        private set
    private var notificationManager: NotificationManager? = null
    /**
     * Both ids start at 0, which ensureNotificationIds treats as unassigned; once set they stay
     * fixed, so a repeat notify replaces the earlier notification instead of adding another.
     */
    var recordingNotificationId = 0
        private set
    var floatingNotificationId = 0
        private set

    /**
     * The custom view of the recording notification; the show*State methods edit this object, so
     * it has to be the one that was handed to the builder of recordingNotification.
     */
    private var notificationViews: RemoteViews? = null

    companion object {
        private var instance: NotificationUtil? = null
        private const val recordingChannelId: String = "idoRecordingService"
        private const val floatingChannelId: String = "idoFloatingService"

        /**
         * Creates the instance on first use; the second null check inside the lock stops two
         * threads that both passed the first check from each building one.
         */
        fun getInstance(): NotificationUtil {
            if (instance == null) {
                synchronized(NotificationUtil::class.java) {
                    if (instance == null) {
                        instance = NotificationUtil()
                    }
                }
            }
            return instance!!
        }

        fun getRecordingChannelId(): String {
            return recordingChannelId
        }

        fun getFloatingChannelId(): String {
            return floatingChannelId
        }
    }

    // Picks random ids for both notifications, retrying once if they collide
    fun ensureNotificationIds() {
        // Ids are only assigned while either is still 0. Random.nextInt(2, 100) yields 2 to 99, so
        // 0 and 1 are never picked.
        if (floatingNotificationId == 0 || recordingNotificationId == 0) {
            floatingNotificationId = Random.nextInt(2, 100)
            recordingNotificationId = Random.nextInt(2, 100)
            if (recordingNotificationId == floatingNotificationId) {
                recordingNotificationId = Random.nextInt(2, 100)
            }
        }
    }

    /**
     * Registers the recording channel only if getNotificationChannel finds none under that id, so
     * repeat calls create nothing new.
     */
    fun createRecordingChannel(context: Context) {
        ensureNotificationIds()
        if (notificationManager == null) {
            notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        if (notificationManager?.getNotificationChannel(recordingChannelId) == null) {
            val notificationChannel = NotificationChannel(
                recordingChannelId, "\u5f55\u5236\u670d\u52a1", NotificationManager.IMPORTANCE_LOW
            )
            // The channel id also serves as the channel's description.
            notificationChannel.description = recordingChannelId
            notificationChannel.enableLights(false)
            notificationChannel.setShowBadge(false)
            notificationManager?.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Gives each of the six buttons a broadcast PendingIntent, then hides pause, resume and stop,
     * so a new view starts idle with only start, screenshot and home visible.
     */
    fun bindActionIntents(context: Context, notificationViews: RemoteViews) {
        try {
            // Request codes 0 to 5 and the six distinct actions keep every button's PendingIntent
            // separate.
            val startIntent = PendingIntent.getBroadcast(
                context,
                0,
                Intent("ido.record.start"),
                PendingIntent.FLAG_IMMUTABLE
            )

            val pauseIntent = PendingIntent.getBroadcast(
                context,
                1,
                Intent("ido.record.pause"),
                PendingIntent.FLAG_IMMUTABLE
            )
            val resumeIntent = PendingIntent.getBroadcast(
                context,
                2,
                Intent("ido.record.resume"),
                PendingIntent.FLAG_IMMUTABLE
            )
            val stopIntent = PendingIntent.getBroadcast(
                context,
                3,
                Intent("ido.record.stop"),
                PendingIntent.FLAG_IMMUTABLE
            )
            val screenshotIntent = PendingIntent.getBroadcast(
                context,
                4,
                Intent("ido.record.screenshot"),
                PendingIntent.FLAG_IMMUTABLE
            )
            val homeIntent = PendingIntent.getBroadcast(
                context,
                5,
                Intent("ido.record.home"),
                PendingIntent.FLAG_IMMUTABLE
            )

            notificationViews.apply {
                setOnClickPendingIntent(R.id.notification_start, startIntent)
                setOnClickPendingIntent(R.id.notification_pause, pauseIntent)
                setOnClickPendingIntent(R.id.notification_resume, resumeIntent)
                setOnClickPendingIntent(R.id.notification_stop, stopIntent)
                setOnClickPendingIntent(R.id.notification_screenshots, screenshotIntent)
                setOnClickPendingIntent(R.id.notification_home, homeIntent)

                setViewVisibility(R.id.notification_pause, View.GONE)
                setViewVisibility(R.id.notification_resume, View.GONE)
                setViewVisibility(R.id.notification_stop, View.GONE)
            }
        } catch (e: Exception) {
            // Any failure is only printed, so the view may be left with some buttons unbound or
            // not hidden.
            e.printStackTrace()
        }
    }


    /**
     * Rebuilds the custom view in its idle state and builds an ongoing, silent notification that
     * opens SplashActivity when tapped. It stores the result and posts it under
     * recordingNotificationId.
     */
    fun showRecordingNotification(context: Context) {
        ensureNotificationIds()
        if (this.notificationManager == null) {
            this.notificationManager =
                context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // notificationViews is replaced here, so state set earlier by a show*State call is lost
        // and has to be applied again after this call.
        notificationViews = RemoteViews(
            context.applicationContext.applicationContext.packageName,
            R.layout.notification_layout
        ).apply {
            // The start label shows the app's name, read from the package manager.
            this.setTextViewText(
                R.id.notification_start_text, context.packageManager.getApplicationLabel(
                    context.applicationInfo
                )
            )
            bindActionIntents(context.applicationContext, this)
        }


        val intent =
            Intent(context.applicationContext.applicationContext, SplashActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            context.applicationContext.applicationContext,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // From API 26 the builder uses setCustomContentView, the channel id and secret lock-screen
        // visibility. Older releases use setContent with setDefaults(0), so no default sound,
        // vibration or lights are used.
        this.recordingNotification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(
                context.applicationContext.applicationContext,
                recordingChannelId
            )
                .setOngoing(true)
                .setTicker("")
                .setCustomContentView(this.notificationViews!!)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setContentIntent(pendingIntent)
                .setContentTitle("")
                .setContentText("")
                .setChannelId(recordingChannelId)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build().apply {
                    // FLAG_NO_CLEAR is added on top of ongoing so that a clear-all from the shade
                    // leaves the notification in place.
                    this?.flags = flags or Notification.FLAG_NO_CLEAR
                }
        } else {
            NotificationCompat.Builder(context.applicationContext, recordingChannelId)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("")
                .setContent(this.notificationViews)
                .setDefaults(0)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setContentIntent(pendingIntent)
                .build().apply {
                    this?.flags = flags or Notification.FLAG_NO_CLEAR
                }
        }

        this.notificationManager?.notify(
            this.recordingNotificationId,
            this.recordingNotification
        )
    }

    /**
     * Re-posts the stored notification under the same id. The show*State methods call this to
     * publish their visibility changes; it does nothing until a manager has been fetched.
     */
    fun refreshRecordingNotification() {
        this.notificationManager?.notify(
            this.recordingNotificationId,
            this.recordingNotification
        )
    }

    /**
     * Started: start is hidden and pause and stop are shown. Resume keeps whatever visibility it
     * had, which is gone when coming from the idle layout.
     */
    fun showStartedState() {
        this.notificationViews?.setViewVisibility(R.id.notification_start, View.GONE)
        this.notificationViews?.setViewVisibility(R.id.notification_pause, View.VISIBLE)
        this.notificationViews?.setViewVisibility(R.id.notification_stop, View.VISIBLE)
        refreshRecordingNotification()
    }

    /**
     * Paused: pause is swapped for resume, and stop stays visible.
     */
    fun showPausedState() {
        this.notificationViews?.setViewVisibility(R.id.notification_pause, View.GONE)
        this.notificationViews?.setViewVisibility(R.id.notification_resume, View.VISIBLE)
        refreshRecordingNotification()
    }

    /**
     * Recording again after a pause: resume is swapped back for pause.
     */
    fun showRecordingState() {
        this.notificationViews?.setViewVisibility(R.id.notification_pause, View.VISIBLE)
        this.notificationViews?.setViewVisibility(R.id.notification_resume, View.GONE)
        refreshRecordingNotification()
    }

    /**
     * Returns to the layout bindActionIntents produces, in which start is the only visible button
     * among the four recording controls.
     */
    fun showIdleState() {
        this.notificationViews?.setViewVisibility(R.id.notification_start, View.VISIBLE)
        this.notificationViews?.setViewVisibility(R.id.notification_resume, View.GONE)
        this.notificationViews?.setViewVisibility(R.id.notification_pause, View.GONE)
        this.notificationViews?.setViewVisibility(R.id.notification_stop, View.GONE)
        refreshRecordingNotification()
    }

    /**
     * Builds a new label-only view on every call and posts it under floatingNotificationId. That
     * view is not stored and no content intent is set, so the only way to change this notification
     * is to call this method again.
     */
    fun showFloatingNotification(context: Context) {
        ensureNotificationIds()
        if (this.notificationManager == null) {
            this.notificationManager =
                context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        val notificationViews = RemoteViews(
            context.applicationContext.applicationContext.packageName,
            R.layout.float_notification_layout
        ).apply {
            this.setTextViewText(
                R.id.notification_name_text, context.packageManager.getApplicationLabel(
                    context.applicationInfo
                )
            )
        }
        // The API split matches the recording notification: a custom content view, channel id and
        // secret visibility from API 26, and setContent with no defaults before it.
        floatingNotification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context.applicationContext, floatingChannelId)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("")
                .setContentTitle("")
                .setContentText("")
                .setCustomContentView(notificationViews)
                .setChannelId(floatingChannelId)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .build().apply {
                    this?.flags = flags or Notification.FLAG_NO_CLEAR
                }
        } else {
            NotificationCompat.Builder(context.applicationContext, floatingChannelId)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("")
                .setContentText("")
                .setContent(notificationViews)
                .setDefaults(0)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build().apply {
                    this?.flags = flags or Notification.FLAG_NO_CLEAR
                }
        }

        this.notificationManager?.notify(
            floatingNotificationId,
            floatingNotification
        )

    }

    /**
     * Follows the same create-once pattern as createRecordingChannel, but the badge setting is
     * left at its default.
     */
    fun createFloatingChannel(context: Context) {
        ensureNotificationIds()
        if (this.notificationManager == null) {
            this.notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        if (this.notificationManager?.getNotificationChannel(floatingChannelId) == null) {
            val notificationChannel2 = NotificationChannel(
                floatingChannelId, "\u60ac\u6d6e\u7a97\u670d\u52a1", NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel2.description = floatingChannelId
            notificationChannel2.enableLights(false)
            this.notificationManager?.createNotificationChannel(notificationChannel2)
        }
    }


    /**
     * cancelAll removes both notifications and any other notification the app has posted; the ids
     * are kept for the next show.
     */
    fun cancelNotifications() {
        notificationManager?.cancelAll()
    }
}
