/*
 * Runs as a started foreground service that shows a floating button over other apps and keeps it
 * in step with the screen recording. Control arrives as MessageEvent strings on the default
 * EventBus. Start, pause, resume and stop messages drive a self-reposting Runnable on a Handler,
 * which refreshes the elapsed-time label every 500 ms. Taps on the ball and on its three menu
 * items either launch GetMediaProjectionActivity or SplashActivity, or post RecordService_* events
 * back onto the bus. onCreate builds the views before registering for events, and onDestroy
 * releases the view and unregisters before clearing pending callbacks.
 */
package com.vallelia.screen.record.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.view.View
import com.zenvivel.umlibrary.StatsAgent
import com.vallelia.screen.record.R
import com.vallelia.screen.record.activity.GetMediaProjectionActivity
import com.vallelia.screen.record.activity.SplashActivity
import com.vallelia.screen.record.event.MessageEvent
import com.vallelia.screen.record.uiview.floaButton.FloatButtonView
import com.vallelia.screen.record.uiview.floaButton.floatball.FloatBall
import com.vallelia.screen.record.uiview.floaButton.menu.MenuItemView
import com.vallelia.screen.record.uiview.floaButton.menu.MenuSize
import com.vallelia.screen.record.util.ActivityUtils
import com.vallelia.screen.record.util.RecordManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("Registered")
class FloatButtonService : Service() {

    /**
     * Returning null means clients cannot bind to this service; it only runs when started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    //浮动按钮
    private var floatView: FloatButtonView? = null
    /**
     * Built once in onCreate; while ticking it reschedules itself, so removeCallbacks with this
     * same instance is what stops it.
     */
    private var recordTicker: Runnable? = null
    private var notificationId = 0
    private var notificationManager: NotificationManager? = null
    private var notificationChannel: NotificationChannel? = null

    private var pauseButton: MenuItemView? = null
    private var homeButton: MenuItemView? = null
    private var stopButton: MenuItemView? = null

    /**
     * startTicker sets this to false and resetFloatView sets it back to true.
     */
    private var isRecordingStopped = true


    /**
     * Handler() binds to the looper of the thread that first reads this property; that first read
     * happens in startTicker or onDestroy, both on the main thread.
     */
    private val handler: Handler by lazy {
        Handler()
    }

    /**
     * ThreadMode.MAIN delivers every event on the main thread, so the view updates and Handler
     * posts below run there. A message that matches no branch is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {

        when (messageEvent.message) {
            "FloatService_Record_Start"//开始录屏
            -> {
                // The first tick is posted at once, so the label updates right away instead of
                // after 500 ms.
                startTicker()
                floatView!!.reset()
            }
            "FloatService_Record_Pause"//暂停录屏
            -> {
                // Removing the ticker's callbacks ends its repost chain. Resume restarts it with a
                // fresh post.
                pauseTicker()
            }
            "FloatService_Record_Resume"//恢复录屏
            -> {
                resumeTicker()
            }
            "FloatService_Record_Stop"//停止录屏
            -> {
                Log.w("FloatButtonService", "FloatStopRecording")
                resetFloatView()
            }
            "FloatService_Stop"//结束浮动按钮
            -> {
                // stopSelf leads to onDestroy, which releases the view and unregisters from
                // EventBus.
                stopSelf()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // initFloatViews must run first because initFloatState dereferences floatView with !!.
        initFloatViews()
        initFloatState()

        //录制计时器
        if (recordTicker == null)
            recordTicker = object : Runnable {
                override fun run() {
                    try {
                        // If setTime or getRecordTime throws, the postDelayed call is skipped and
                        // the chain stops until the next post.
                        floatView!!.setTime(RecordManager.getRecordTime())
                        handler.postDelayed(this, 500)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }


        // On O and later, startForeground needs a notification posted to an existing channel, so
        // the channel is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Seconds rather than milliseconds keep the value inside Int range, e.g. 5,000,123 ms
            // gives id 5000. Before O the same formula sets the id.
            notificationId = (System.currentTimeMillis() / 1000).toInt()
            // IMPORTANCE_LOW together with the disabled lights, sound and vibration keeps the
            // notification from interrupting the user.
            notificationChannel = NotificationChannel("FloatService",
                    resources.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel!!.enableLights(false)
            notificationChannel!!.setSound(null, null)
            notificationChannel!!.enableLights(false)
            notificationChannel!!.enableVibration(false)
            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager!!.createNotificationChannel(notificationChannel!!)
            // The notification carries only the ongoing flag and is built against the channel id
            // just registered.
            val notification = Notification.Builder(applicationContext, notificationChannel!!.id)
                    .setOngoing(true)
                    .build()
            startForeground(notificationId, notification)
        } else {
            notificationId = (System.currentTimeMillis() / 1000).toInt()
            startForeground(notificationId, Notification())
        }
        // Registration comes after the views exist, because every Event branch that touches the
        // view dereferences floatView.
        EventBus.getDefault().register(this)
    }

    //初始化view
    private fun initFloatViews() {
        // 40 dp is converted to pixels for the ball's size argument, and the menu below uses
        // 180×33 dp.
        val paddingSizePx = ActivityUtils.dpToPx(this, 40f)
        val floatBall = FloatBall(paddingSizePx,
                getDrawable(R.mipmap.float_button),
                FloatBall.Position.RIGHT_CENTER)
        // Dragging is disabled, so the ball stays at the right-centre position.
        floatBall.setDraggable(false)
        val menuSize = MenuSize(ActivityUtils.dpToPx(this, 180f), ActivityUtils.dpToPx(this, 33f))
        floatView = FloatButtonView(applicationContext, floatBall, menuSize)
        floatView!!.setClickListener(object : FloatButtonView.ClickListener {
            override fun onClick() {
                // When the record state is 0, tapping the ball starts the projection request; in
                // any other state it opens the menu.
                if (RecordManager.getRecordState() == 0) {
                    StatsAgent.onEvent(this@FloatButtonService.applicationContext, "floating_window_record_click")
                    launchMediaProjection()
                } else {
                    floatView!!.showMenu()
                }
            }
        })
        //pauseButton
        pauseButton = object : MenuItemView(applicationContext) {
            override fun onClick(v: View) {
                // State 2 is handled as paused: the tap posts a resume event and shows the pause
                // icon. Any other state posts a pause event and shows the resume icon.
                if (RecordManager.getRecordState() == 2) {
                    v.setBackgroundResource(R.mipmap.float_button_pause)
                    StatsAgent.onEvent(this@FloatButtonService.applicationContext, "floating_window_resume_click")
                    EventBus.getDefault().post(MessageEvent("RecordService_Record_Resume"))
                } else {
                    v.setBackgroundResource(R.mipmap.float_button_resume)
                    StatsAgent.onEvent(this@FloatButtonService.applicationContext, "floating_window_pause_click")
                    EventBus.getDefault().post(MessageEvent("RecordService_Record_Pause"))
                }
                floatView!!.hideMenu()
            }
        }
        pauseButton!!.setIcon(R.mipmap.float_button_pause)

        //stop button
        stopButton = object : MenuItemView(applicationContext) {
            override fun onClick(v: View) {
                StatsAgent.onEvent(this@FloatButtonService.applicationContext, "floating_window_stop_click")
                EventBus.getDefault().post(MessageEvent("RecordService_Record_Stop"))
                floatView!!.hideMenu()
                // The time label is cleared here at once, without waiting for the
                // FloatService_Record_Stop message.
                floatView!!.setTime("")
            }
        }
        stopButton!!.setIcon(R.mipmap.float_button_stop)

        //home button
        homeButton = object : MenuItemView(applicationContext) {
            override fun onClick(v: View) {
                StatsAgent.onEvent(this@FloatButtonService.applicationContext, "floating_window_home_click")
                val intentHome = Intent(this@FloatButtonService.applicationContext, SplashActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a Service
                // context, not an Activity.
                intentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                this@FloatButtonService.startActivity(intentHome)
                floatView!!.hideMenu()
            }
        }
        homeButton!!.setIcon(R.mipmap.float_button_home)

        // The menu items are added in the order pause, stop, home, and show is called only after
        // all three are attached.
        floatView!!
                .addMenuItem(pauseButton!!)
                .addMenuItem(stopButton)
                .addMenuItem(homeButton)
                .show()
    }

    private fun initFloatState() {
        floatView!!.collapse()
        floatView!!.reset()
    }

    //开启录屏请求
    private fun launchMediaProjection() {
        val intent = Intent(applicationContext, GetMediaProjectionActivity::class.java)
        // Passes false for "goHome" to GetMediaProjectionActivity, and NEW_TASK is set for the
        // same reason as the home button.
        intent.putExtra("goHome", false)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * 开启计时
     */
    private fun startTicker() {
        isRecordingStopped = false
        handler.post(recordTicker)
        floatView!!.setBackgroundDrawable(getDrawable(R.mipmap.float_resume_bg))
    }

    /**
     * 暂停计时
     */
    private fun pauseTicker() {
        floatView!!.setBackgroundDrawable(getDrawable(R.mipmap.float_pause_bg))
        // While paused, the icon changes to resume, matching the pause button's toggle.
        floatView!!.setMode(0).setIcon(R.mipmap.float_button_resume)
        handler.removeCallbacks(recordTicker)
    }

    /**
     * 恢复计时
     */
    private fun resumeTicker() {
        floatView!!.setBackgroundDrawable(getDrawable(R.mipmap.float_resume_bg))
        floatView!!.setMode(0).setIcon(R.mipmap.float_button_pause)
        handler.post(recordTicker)
    }

    /**
     * Returns the button to its idle look: default background, pause icon, ticker stopped and
     * label cleared.
     */
    private fun resetFloatView() {
        isRecordingStopped = true
        floatView!!.setBackgroundDrawable(getDrawable(R.mipmap.float_button))
        floatView!!.setMode(0).setIcon(R.mipmap.float_button_pause)
        handler.removeCallbacks(recordTicker)
        floatView!!.setTime("")
    }

    private fun cancelNotification() {
        // On O and later, deleting the channel removes its notifications. Before O, cancelAll is
        // used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationChannel != null && notificationManager != null) {
                notificationManager!!.deleteNotificationChannel(notificationChannel!!.id)
            }
        } else {
            if (notificationManager != null) {
                notificationManager!!.cancelAll()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("录屏", "悬浮窗结束")
        floatView!!.release()
        EventBus.getDefault().unregister(this)
        // The explicit notification cleanup runs only when Build.BRAND is exactly "OPPO".
        if (Build.BRAND == "OPPO") {
            cancelNotification()
        }
        // A null token removes every pending callback and message on this handler, including any
        // queued tick.
        handler.removeCallbacksAndMessages(null)
        // Passing true removes the foreground notification along with leaving the foreground
        // state.
        stopForeground(true)
    }
}
