/*
 * Keeps the recording controls on screen as overlays during capture: a draggable ball with a
 * pop-up menu, a resizable camera window and a paint board. onCreate measures the screen, posts
 * the foreground notification, builds the ball with its start menu (record, screenshot, home) and
 * pause menu (pause/resume, stop, home), then observes the event view model. Recorder-state
 * changes from that model switch the ball between the two menus, swap icons and turn
 * keep-screen-on on or off. Intent actions in onStartCommand show or hide the ball and toggle the
 * camera and paint overlays. The camera size lives in cameraLayoutParams, which the resize
 * listener and configuration changes both rewrite.
 */
package com.vallelia.screen.record.service

import android.app.Notification
import android.content.Intent
import android.content.res.Configuration
import android.os.Binder
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalnolin.mediakit.prefs.AppPreferences
import com.dalnolin.mediakit.prefs.ScreenUtils
import com.dalnolin.mediakit.prefs.ServiceLauncher
import com.dalnolin.mediakit.recorder2.RecorderState
import com.dalnolin.mediakit.recorder2.RecorderState.State
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.screen.record.R
import com.vallelia.screen.record.base.AppBaseService
import com.vallelia.screen.record.ui.activity.SplashActivity
import com.vallelia.screen.record.util.NotificationUtil
import com.vallelia.screen.record.weight.camera.FloatCameraLayout
import com.vallelia.screen.record.weight.camera.ScaleImage
import com.vallelia.screen.record.weight.easyfloat.EasyFloat
import com.vallelia.screen.record.weight.floaButton.FloatBallManager
import com.vallelia.screen.record.weight.floaButton.FloatBallMsg
import com.vallelia.screen.record.weight.floaButton.floatball.FloatBallCfg
import com.vallelia.screen.record.weight.floaButton.menu.FloatMenuCfg
import com.vallelia.screen.record.weight.floaButton.menu.MenuItem
import com.vallelia.screen.record.weight.paint.PaintFloatManager
import com.vallelia.screen.record.weight.paint.PaintFloatManager.PaintCallback

class FloatingService : AppBaseService() {
    /**
     * Set by createFloatBall and cleared in onDestroy; showFloatBall rebuilds it when it is null.
     */
    private var floatBallManager: FloatBallManager? = null
    /**
     * Layout params of the camera content view, taken when the camera layout is first inflated;
     * ScaleListener and onConfigurationChanged dereference it with !!, so they rely on the camera
     * window having been created first.
     */
    private var cameraLayoutParams: FrameLayout.LayoutParams? = null
    /**
     * Screen size in pixels, refreshed on create and on each configuration change; ScaleListener
     * uses it to cap the camera window size.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Shared by both menus, so createFloatBall must assign it before addStartMenuItems and
     * addPauseMenuItems add it to their lists, or the lateinit access throws.
     */
    private lateinit var mHomeItem: MenuItem
    private lateinit var mCaptureItem: MenuItem
    /**
     * While RECORDING, decides between only restoring the pause icon and rebuilding the recording
     * menu.
     */
    private var recordingPaused = false
    /**
     * Tag the camera window is registered under with EasyFloat; every camera show, dismiss and
     * update call looks it up by this value.
     */
    private val cameraTag = "CAMERA_TAG"

    /**
     * Index 0 of each list is the record or pause item, whose icon refreshMenuIcons,
     * showResumeIcon and showPauseIcon swap by position.
     */
    private val startMenu: MutableList<MenuItem> = ArrayList()
    private val pauseMenu: MutableList<MenuItem> = ArrayList()
    private var binder: LocalBinder? = LocalBinder()

    /**
     * LocalBinder has no members, so binding only ties the service to its client; onUnbind stops
     * the service.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return binder
    }

    /**
     * Re-reads the screen size so the camera resize limits match the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = ScreenUtils.getDisplayWidth(applicationContext)
            screenHeight = ScreenUtils.getRealHeight(applicationContext)
        } else {
            screenWidth = ScreenUtils.getDisplayWidth(applicationContext)
            screenHeight = ScreenUtils.getRealHeight(applicationContext)
        }
        // A visible camera window is moved to (10,10) and reset to 150x200 dp so it fits the
        // rotated screen.
        if (EasyFloat.isShow(cameraTag)) {
            EasyFloat.updateFloat(cameraTag, 10, 10)
            cameraLayoutParams!!.width = ScreenUtils.dp2px(applicationContext, 150f)
            cameraLayoutParams!!.height = ScreenUtils.dp2px(applicationContext, 200f)
            EasyFloat.updateFloatView(cameraTag, cameraLayoutParams!!.width, cameraLayoutParams!!.height)
        }
        // The paint board adjusts itself to the new configuration.
        PaintFloatManager.getInstance().onConfigurationChanged(this, newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        screenWidth = ScreenUtils.getDisplayWidth(applicationContext)
        screenHeight = ScreenUtils.getRealHeight(applicationContext)
        // startForegroundNotification reads the floating notification with !!, so it must be built
        // here first.
        NotificationUtil.getInstance().showFloatingNotification(this)
        startForegroundNotification()
        // The ball is built before the observers start because resetFloatBall dereferences
        // floatBallManager.
        if (floatBallManager == null) {
            createFloatBall()
        }
        observeViewModel()
    }

    /**
     * Nothing is shown unless the floating-window setting is on.
     */
    private fun showFloatBall() {
        if (getAppViewModel().floatingWindowEnabled.value == true) {
            if (floatBallManager == null) {
                createFloatBall()
            }
            floatBallManager?.show(this)
        }
    }

    private fun hideFloatBall() {
        floatBallManager?.hide()
    }

    /**
     * Restores the idle look: record icon, empty text and the start menu. The pause item's icon is
     * reset too, so the next recording starts with the pause icon.
     */
    private fun refreshMenuIcons() {
        pauseMenu[0].setImageIcon(R.drawable.ic_float_record_button_pause_52dp)
        startMenu[0].setImageIcon(R.drawable.ic_float_record_button_start_52dp)
        floatBallManager?.setFloatBallIcon(applicationContext.getDrawable(R.drawable.ic_float_record_button_52dp))
        floatBallManager?.setFloatBallText("")
        floatBallManager?.setMenu(startMenu)?.buildMenu()
    }

    /**
     * Each overlay is closed and its view-model flag cleared so other screens see it as closed,
     * then the recorder listener is removed.
     */
    override fun onDestroy() {
        hideFloatBall()
        floatBallManager = null
        if (EasyFloat.isShow(cameraTag)) {
            EasyFloat.dismiss(cameraTag)
            getEventViewModel().cameraShown.value = false
        }
        if (getEventViewModel().paintShown.value == true) {
            PaintFloatManager.getInstance().dismissPaintFloat()
        }
        super.onDestroy()
        RecorderState.getRecorder().removeListener("FloatingService")
    }

    /**
     * A null intent, a missing action or an unknown action only re-posts the foreground
     * notification.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && intent.action != null) {
            val action = intent.action
            when (action) {
                "float.services.action.hide" -> hideFloatBall()
                "float.services.action.show" -> showFloatBall()
                "float.services.action.camera.show" -> toggleCameraWindow()
                "float.services.action.paint.show" -> togglePaintBoard()
                else -> {}
            }
        }
        // startForeground runs after every start request, not only the first.
        startForegroundNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The service lives only while bound: once the last client unbinds, it stops itself.
     */
    override fun onUnbind(intent: Intent): Boolean {
        stopSelf()
        return super.onUnbind(intent)
    }

    /**
     * The same id is reused each time, so repeat calls update one notification instead of adding
     * another.
     */
    fun startForegroundNotification() {
        val floatingNotificationId: Int = NotificationUtil.getInstance().floatingNotificationId
        val floatingNotification: Notification = NotificationUtil.getInstance().floatingNotification!!
        startForeground(floatingNotificationId, floatingNotification)
    }

    /**
     * The ball is 40 dp and anchored right-centre; the menu config is built from 180 dp and 33 dp.
     */
    fun createFloatBall() {
        val floatBallCfg = FloatBallCfg(ScreenUtils.dp2px(applicationContext, 40f), applicationContext.getDrawable(
            R.drawable.ic_float_record_button_52dp), FloatBallCfg.Gravity.RIGHT_CENTER)
        floatBallCfg.setHideHalfLater(false)
        val floatMenuCfg = FloatMenuCfg(ScreenUtils.dp2px(applicationContext, 180f), ScreenUtils.dp2px(applicationContext, 33f))
        floatBallManager = FloatBallManager(this, floatBallCfg, floatMenuCfg)
        floatBallManager!!.setFixedTrashIconImage(R.mipmap.ic_trash_fixed)
        floatBallManager!!.setActionTrashIconImage(R.mipmap.ic_trash_action)
        // Tapping the ball opens whichever menu was set last.
        floatBallManager!!.setOnFloatBallClickListener { onFloatBallClick() }
        mHomeItem = object : MenuItem(applicationContext) {
            override fun action(view: View) {
                UMPostUtils.onEvent(applicationContext, "floating_window_home_click")
                floatBallManager!!.closeMenu()
                val intent = Intent(applicationContext, SplashActivity::class.java)
                // NEW_TASK is required to start an activity from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                applicationContext.startActivity(intent)
            }
        }
        mCaptureItem = object : MenuItem(applicationContext) {
            override fun action(view: View) {
                floatBallManager!!.closeMenu()
                UMPostUtils.onEvent(applicationContext, "float_screenshot_click")
                ServiceLauncher.instance.takeScreenshot(applicationContext)
            }
        }
        mHomeItem.setImageIcon(R.drawable.ic_float_record_button_home_52dp)
        mCaptureItem.setImageIcon(R.drawable.ic_float_screenshots_button_52dp)
        addStartMenuItems()
        addPauseMenuItems()
        floatBallManager!!.setMenu(startMenu).buildMenu()
    }

    /**
     * Start menu order is record, screenshot, home, which puts record at index 0.
     */
    fun addStartMenuItems() {
        val record: MenuItem = object : MenuItem(applicationContext) {
            override fun action(view: View) {
                floatBallManager!!.closeMenu()
                UMPostUtils.onEvent(applicationContext, "floating_window_record_click")
                ServiceLauncher.instance.startRecording(applicationContext)
            }
        }
        record.setImageIcon(R.drawable.ic_float_record_button_start_52dp)
        startMenu.add(record)
        startMenu.add(mCaptureItem)
        startMenu.add(mHomeItem)
    }

    fun addPauseMenuItems() {
        val pause: MenuItem = object : MenuItem(applicationContext) {
            override fun action(view: View) {
                floatBallManager!!.closeMenu()
                // The action follows the live recorder state rather than the icon, so it sends
                // resume only while actually paused.
                if (RecorderState.getRecorder().state === State.PAUSED) {
                    UMPostUtils.onEvent(applicationContext, "floating_window_resume_click")
                    ServiceLauncher.instance.resumeRecording(applicationContext)
                } else {
                    UMPostUtils.onEvent(applicationContext, "floating_window_pause_click")
                    ServiceLauncher.instance.pauseRecording(applicationContext)
                }
            }
        }
        val stop: MenuItem = object : MenuItem(applicationContext) {
            override fun action(view: View) {
                UMPostUtils.onEvent(applicationContext, "floating_window_stop_click")
                floatBallManager!!.closeMenu()
                ServiceLauncher.instance.stopRecording(applicationContext)
            }
        }
        pause.setImageIcon(R.drawable.ic_float_record_button_pause_52dp)
        stop.setImageIcon(R.drawable.ic_float_record_button_stop_52dp)
        pauseMenu.add(pause)
        pauseMenu.add(stop)
        pauseMenu.add(mHomeItem)
    }

    /**
     * Both observers are bound to this service's lifecycle. Status text goes onto the ball. READY
     * starts the recording UI, RECORDING sets the icon or menu, PAUSED shows the resume icon, and
     * any other state, including null, resets to idle.
     */
    fun observeViewModel() {
        getEventViewModel().statusText.observe(this) { floatText: String? ->
            floatBallManager?.setFloatBallText(floatText)
        }
        getEventViewModel().recorderState.observe(this) { state: State? ->
            when (state) {
                State.READY -> startRecordingUi()
                State.RECORDING -> if (recordingPaused) showPauseIcon() else showRecordingMenu()
                State.PAUSED -> showResumeIcon()
                else -> resetFloatBall()
            }
        }
    }

    fun startRecordingUi() {
        floatBallManager?.setKeepScreenOn()
        // Keep-screen-on is set even when the floating window is disabled; the early return skips
        // only the ball handling.
        if (getAppViewModel().floatingWindowEnabled.value != true) {
            return
        }
        val countdown = AppPreferences.INSTANCE.getCountdown(applicationContext)
        // With a countdown, the ball stays hidden until the countdown ends, then reappears only if
        // the hide-window preference is off; without one, the same holds at once.
        if (countdown > 0) {
            // the ball stays hidden while the countdown window is shown
            hideFloatBall()
            // The callback runs when the countdown ends; showFloatBall then still checks the
            // floating-window setting.
            FloatBallMsg.getSingleton().showCountDownWindow(this, countdown) { restartIfPermitted() }
        } else if (AppPreferences.INSTANCE.isHideWindow(applicationContext)) {
            hideFloatBall()
        } else {
            showFloatBall()
        }
    }

    /**
     * The hide-window preference is checked here and the floating-window setting inside
     * showFloatBall, so both must allow the ball.
     */
    private fun restartIfPermitted() {
        if (!AppPreferences.INSTANCE.isHideWindow(applicationContext)) {
            showFloatBall()
        }
    }

    /**
     * Only the icon changes; the item's action reads the recorder state, so the icon is for
     * display only.
     */
    fun showResumeIcon() {
        pauseMenu[0].setImageIcon(R.drawable.ic_float_record_button_resume_52dp)
    }

    fun showPauseIcon() {
        pauseMenu[0].setImageIcon(R.drawable.ic_float_record_button_pause_52dp)
    }

    /**
     * With hide-window on, the ball keeps its previous icon and menu.
     */
    fun showRecordingMenu() {
        if (!AppPreferences.INSTANCE.isHideWindow(applicationContext)) {
            floatBallManager?.setFloatBallIcon(applicationContext.getDrawable(R.drawable.ic_float_record_bg_52dp))
            pauseMenu[0].setImageIcon(R.drawable.ic_float_record_button_pause_52dp)
            floatBallManager?.setMenu(pauseMenu)?.buildMenu()
        }
    }

    fun resetFloatBall() {
        refreshMenuIcons()
        // Assumes the ball was created; onCreate guarantees that before observing, and onDestroy
        // clears it only after the observers have stopped.
        if (!floatBallManager!!.isShow && getAppViewModel().floatingWindowEnabled.value == true) {
            showFloatBall()
        }
        // Clears the keep-screen-on that startRecordingUi set when recording began.
        floatBallManager?.setKeepScreenOff()
    }

    private fun onFloatBallClick() {
        floatBallManager!!.showMenu()
    }

    /**
     * Handles three cases: the window exists but is hidden, so show it; it is showing, so dismiss
     * it; it was never created, so inflate it at (10,100) and show it. Each case updates
     * cameraShown.
     */
    fun toggleCameraWindow() {
        if (EasyFloat.getFloatView(cameraTag) != null) {
            if (!EasyFloat.isShow(cameraTag)) {
                EasyFloat.show(cameraTag)
                getEventViewModel().cameraShown.value = true
            } else {
                EasyFloat.dismiss(cameraTag)
                getEventViewModel().cameraShown.value = false
            }
        } else {
            // Smallest size the resize handle allows: 100x150 dp.
            val minWidth = ScreenUtils.dp2px(applicationContext, 100f)
            val minHeight = ScreenUtils.dp2px(applicationContext, 150f)
            EasyFloat.with(applicationContext)
                .setTag(cameraTag)
                .setLocation(10, 100)
                .setLayout(R.layout.float_camera_layout) { view: View ->
                    val floatCameraLayout = view.findViewById<FloatCameraLayout>(R.id.rlContent)
                    floatCameraLayout.initViews()
                    // Kept so that resizing and rotation can change the window size later.
                    cameraLayoutParams = floatCameraLayout.layoutParams as FrameLayout.LayoutParams
                    val enlarge = view.findViewById<ScaleImage>(R.id.float_camera_enlarge)
                    view.findViewById<ImageView>(R.id.float_camera_close).setOnClickListener { v: View -> onCameraCloseClick(v) }
                    enlarge.setOnScaledListener(ScaleListener(this, minWidth, minHeight))
                }
                .show()
            getEventViewModel().cameraShown.value = true
        }
    }

    /**
     * A nested class holding the service explicitly, so it reads the service's size fields and
     * camera params through that reference.
     */
    private class ScaleListener(
        private val service: FloatingService,
        private val minWidth: Int,
        private val minHeight: Int
    ) : ScaleImage.OnScaledListener {
        /**
         * The drag delta is truncated to whole pixels, and each axis is clamped up to its minimum.
         * Example: width 400 with dx 30.7 gives 430; on a 1080-px-wide screen the cap is 980, so
         * it applies. If either axis passes its cap, the whole step is dropped and both sizes stay
         * unchanged.
         */
        override fun onScaled(dx: Float, dy: Float, e: MotionEvent) {
            var width: Int = service.cameraLayoutParams!!.width
            val realWidth: Int
            realWidth = maxOf(width + dx.toInt(), minWidth)
            var height: Int = service.cameraLayoutParams!!.height
            val realHeight: Int
            realHeight = maxOf(height + dy.toInt(), minHeight)
            // the camera window may not grow past the screen width less 100px or half the screen height
            if (realWidth <= service.screenWidth - 100 && realHeight <= service.screenHeight / 2) {
                width = realWidth
                service.cameraLayoutParams!!.width = width
                height = realHeight
                service.cameraLayoutParams!!.height = height
                EasyFloat.updateFloatView(service.cameraTag, service.cameraLayoutParams!!.width, service.cameraLayoutParams!!.height)
            }
        }
    }

    /**
     * Same as the dismiss branch of toggleCameraWindow, plus an analytics event.
     */
    private fun onCameraCloseClick(v: View) {
        UMPostUtils.onEvent(applicationContext, "cam_close_click")
        EasyFloat.dismiss(cameraTag)
        getEventViewModel().cameraShown.value = false
    }

    /**
     * The callback is replaced on each call before showing, so paintShown follows the board's own
     * show and dismiss events.
     */
    fun togglePaintBoard() {
        PaintFloatManager.getInstance()
            .setCallback(object : PaintCallback {
                override fun show() {
                    getEventViewModel().paintShown.value = true
                }

                override fun dismiss() {
                    UMPostUtils.onEvent(applicationContext, "board_close_click")
                    getEventViewModel().paintShown.value = false
                }
            })
        PaintFloatManager.getInstance().showPaintFloat(this)
    }

    /**
     * Has no members; see onBind.
     */
    private inner class LocalBinder : Binder()
}
