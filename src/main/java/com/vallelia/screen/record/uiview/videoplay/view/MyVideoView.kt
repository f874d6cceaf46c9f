/*
 * MyVideoView inflates a player layout, creates one VideoPlayer and shares it with the controller
 * view. It hands the surface to the player and opens the video once the surface is created. Volume
 * and brightness changes reported by BaseVideoView show an overlay, and state changes hide it
 * again. Touch gestures reach the base class only while the controller bar is hidden. pause and
 * resume share the wasPlaying flag, so resume restarts only what pause itself stopped.
 */
package com.vallelia.screen.record.uiview.videoplay.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.RelativeLayout
import com.vallelia.screen.record.R
import media.app.ui.common.video.play.control.VideoControlListener
import media.app.ui.common.video.play.engine.VideoPlayer
import media.app.ui.common.video.play.engine.VideoPlayerListener

class MyVideoView : BaseVideoView {
    @JvmField
    var surfaceView: SurfaceView? = null
    @JvmField
    var videoContainer: RelativeLayout? = null
    @JvmField
    var loadingView: View? = null
    @JvmField
    var controllerView: VideoControllerView? = null
    @JvmField
    var systemOverlay: VideoSystemOverlay? = null
    @JvmField
    var videoPlayer: VideoPlayer? = null
    /**
     * Pixel size that updateLayout gives the video container; with the initial 0 values the
     * container gets zero width and height.
     */
    @JvmField
    var width: Int = 0
    @JvmField
    var height: Int = 0
    /**
     * Set only by pause when the player was really playing, and cleared by resume, so resume never
     * starts a video that was already paused.
     */
    @JvmField
    var wasPlaying: Boolean = false

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.activity_new_player, this)
        videoContainer = findViewById<RelativeLayout>(R.id.rl_video_container)
        surfaceView = findViewById<SurfaceView>(R.id.surface)
        // Keeps the display awake while this surface is shown.
        surfaceView!!.holder.setKeepScreenOn(true)
        loadingView = findViewById(R.id.pb_video_loading)
        controllerView = findViewById<VideoControllerView>(R.id.view_video_controller)
        systemOverlay = findViewById<VideoSystemOverlay>(R.id.tv_video_system_overlay)

        videoPlayer = VideoPlayer()
        // The listener gets this view, so player events reach the volume, brightness and state
        // callbacks below; the controller drives the same player instance.
        videoPlayer!!.listener = VideoPlayerListener(this, context)
        controllerView!!.setMediaPlayer(videoPlayer!!)

        // The player needs a live surface, so the holder is passed over and openVideo runs here;
        // setVideoSource also calls openVideo, so either order of surface creation and source
        // setting reaches it.
        surfaceView!!.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                videoPlayer?.let {
                    it.surfaceHolder = holder
                    it.openVideo()
                }

            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {

            }
        })
    }

    override fun onVolumeChanged(oldVolume: Int, newVolume: Int) {
        systemOverlay!!.show(VideoSystemOverlay.OverlayType.VOLUME, oldVolume, newVolume)
    }

    override fun onPlayerStateChanged(playerState: Int) {
        when (playerState) {
            // Any other state leaves the overlay as it is.
            BaseVideoView.STATE_VOLUME, BaseVideoView.STATE_BRIGHTNESS -> systemOverlay!!.hide()
        }
    }

    override fun onBrightnessChanged(oldBrightness: Int, newBrightness: Int) {
        systemOverlay!!.show(VideoSystemOverlay.OverlayType.BRIGHTNESS, oldBrightness, newBrightness)
    }

    /**
     * 是否显示控制显示
     */
    fun isControlsShowing(): Boolean {
        return controllerView!!.isShowing()
    }

    /**
     * 退出播放
     */
    fun release() {
        // If no media player exists, only the controller updates are removed; otherwise it is
        // stopped, released and cleared along with the holder, and the state becomes released.
        val player = videoPlayer!!
        val mediaPlayer = player.mediaPlayer
        if (mediaPlayer != null) {
            mediaPlayer.stop()
            player.mediaPlayer!!.release()
            player.mediaPlayer = null
            player.surfaceHolder = null
            player.setState(VideoPlayer.STATE_RELEASED)
        }
        controllerView!!.removeUpdates()
    }

    /**
     * 恢复播放
     */
    fun resume() {
        if (wasPlaying) {
            wasPlaying = false
            videoPlayer!!.start()

        }
    }

    /**
     * 视频暂停
     */
    fun pause() {
        if (videoPlayer!!.isPlaying()) {
            wasPlaying = true
            videoPlayer!!.pause()
        }
    }

    /**
     * 更新布局
     */
    fun updateLayout() {
        // Builds new layout params from width and height, centered in the parent, replacing any
        // earlier params.
        val lp = RelativeLayout.LayoutParams(width, height)
        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
        videoContainer!!.layoutParams = lp
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the container size after rotation or other configuration changes.
        updateLayout()
    }

    override fun onDown(e: MotionEvent): Boolean {
        //控制栏显示时不交给父类处理手势
        if (!isControlsShowing()) {
            super.onDown(e)
        }
        return false
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        //控制栏显示时不交给父类处理手势
        if (!isControlsShowing()) {
            super.onScroll(e1, e2, distanceX, distanceY)
        }
        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // Every tap toggles the controller, then the base class still handles the tap.
        controllerView!!.toggle()
        super.onSingleTapUp(e)
        return false
    }

    fun setOnVideoControlListener(onVideoControlListener: VideoControlListener) {
        controllerView!!.setOnVideoControlListener(onVideoControlListener)
    }

    /**
     * 设置视频源
     * @param videoPath 视频路径
     */
    fun setVideoSource(videoPath: String,videoName:String) {
        // Resets the player first, so the new path and title replace the previous video before
        // openVideo runs.
        videoPlayer!!.reset()
        controllerView!!.setVideoTitle(videoName)
        val player = videoPlayer!!
        player.videoPath = videoPath
        player.openVideo()
    }
}
