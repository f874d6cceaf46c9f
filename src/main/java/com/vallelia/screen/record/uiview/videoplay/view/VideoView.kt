/*
 * Embeds a video player in a view: it inflates the layout, creates a VideoPlayer and routes that
 * player's callbacks to the loading indicator, the controller and an error toast. Preparation
 * starts only when the surface is created, so the source that setVideoSource set before then is
 * the one that gets prepared. onPrepared then sizes the video area to the video's pixel dimensions
 * and starts playback. Gesture callbacks from BaseVideoView drive a volume or brightness overlay,
 * and a single tap toggles the controller.
 */
package com.vallelia.screen.record.uiview.videoplay.view

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.RelativeLayout
import com.vallelia.screen.record.R
import com.vallelia.screen.record.uiview.videoplay.listener.PlayerListenerAdapter
import com.vallelia.screen.record.uiview.videoplay.listener.VideoControlListener
import com.vallelia.screen.record.util.ActivityUtils
import com.vallelia.screen.record.util.ToastUtil

class VideoView : BaseVideoView {

    private var videoLayout: RelativeLayout? = null
    private var surfaceView: SurfaceView? = null
    private var loadingView: View? = null
    private var controllerView: VideoControllerView? = null
    private var systemOverlay: VideoSystemOverlay? = null
    private var mediaPlayer: VideoPlayer? = null
    /**
     * Stays 0 until onPrepared fills it, so a layout update before that gives a 0x0 video area.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Set only when pausePlayback actually paused a playing video, so resumePlayback restarts only
     * playback this view itself paused.
     */
    private var wasPlaying = false

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        // The child views must be found before setupPlayer runs, because setupPlayer hands the
        // player to controllerView.
        LayoutInflater.from(context).inflate(R.layout.play_video_view, this)
        videoLayout = findViewById(R.id.video_layout)
        surfaceView = findViewById(R.id.video_surface)
        surfaceView!!.holder!!.setKeepScreenOn(true)
        loadingView = findViewById(R.id.video_loading)
        controllerView = findViewById(R.id.video_controller)
        systemOverlay = findViewById(R.id.video_system_overlay)
        setupPlayer(context)

        surfaceView!!.holder!!.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                if (mediaPlayer != null) {
                    mediaPlayer!!.setDisplay(holder)
                    // This runs again each time the surface is recreated, and the result comes
                    // back through onPrepared.
                    mediaPlayer!!.prepareAsync()
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {

            }
        })
    }

    private fun setupPlayer(context: Context) {
        mediaPlayer = VideoPlayer()
        mediaPlayer!!.setPlayerListener(object : PlayerListenerAdapter() {
            override fun onLoadingChanged(isLoading: Boolean) {
                if (isLoading) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }

            override fun onCompletion(mp: MediaPlayer) {
                controllerView!!.onPlaybackComplete()
                controllerView!!.resetProgress()
            }

            override fun onPrepared(mp: MediaPlayer) {
                videoWidth = mp.videoWidth
                videoHeight = mp.videoHeight
                // Wider than tall goes full screen: 1920x1080 does, 1080x1920 does not. The cast
                // needs this view to be hosted directly in an Activity.
                if (videoWidth > videoHeight) {
                    ActivityUtils.setFullScreen(this@VideoView.context as Activity)
                }
                // Sizes the centered layout to the video's own pixel size, not to the screen size.
                updateLayoutParams()
                mediaPlayer!!.start()
                controllerView!!.show()
                controllerView!!.refresh()
            }

            override fun onError(mp: MediaPlayer, what: Int, extra: Int) {
                // These what/extra pairs return silently, and any other error shows the
                // open-video-error toast.
                if (what == 1 && (extra == -19 || extra == -38) || what == -38 && extra == 0)
                    return
                val applicationContext = context.applicationContext
                val string = applicationContext.resources.getString(R.string.open_video_error)
                ToastUtil.showToast(context, string)
            }

            override fun onAudioFocusChanged(focusChange: Int) {
                // Turns the player's focus signals into AudioManager calls on the music stream.
                if (focusChange == VideoPlayer.AudioFocus.abandon()) {
                    am!!.abandonAudioFocus(null)
                } else if (focusChange == VideoPlayer.AudioFocus.request()) {
                    am!!.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                }
            }
        })
        // The controller drives the same player instance that this view prepares and starts.
        controllerView!!.setMediaPlayer(mediaPlayer!!)
    }

    private fun showLoading() {
        loadingView!!.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        loadingView!!.visibility = View.GONE
    }

    fun pausePlayback() {
        if (mediaPlayer!!.isPlaying) {
            wasPlaying = true
            mediaPlayer!!.pause()
        }
    }

    fun resumePlayback() {
        if (wasPlaying) {
            wasPlaying = false
            mediaPlayer!!.start()
        }
    }

    fun release() {
        // Stops the player and hides the controller, but leaves wasPlaying as it was.
        mediaPlayer!!.stop()
        controllerView!!.hide()
    }

    fun setVideoSource(videoPath: String, videoName: String) {
        // The reset puts a player that was already used back into a state where setDataSource is
        // accepted again.
        mediaPlayer!!.reset()
        controllerView!!.setVideoTitle(videoName)
        mediaPlayer!!.setDataSource(videoPath)
    }

    fun isControllerVisible(): Boolean {
        return controllerView!!.isShowing()
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        controllerView!!.toggleVisibility()
        return super.onSingleTapUp(e)
    }

    override fun onDown(e: MotionEvent): Boolean {
        // While the controller is showing, the gesture is declined instead of passed to the base
        // class, so the volume and brightness gestures do nothing.
        return if (isControllerVisible()) false else super.onDown(e)
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return if (isControllerVisible()) false else super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onGestureStateChanged(state: Int) {
        // The overlay stays up for the whole gesture and hides only when the gesture ends or is
        // cancelled.
        if (state == BaseVideoView.GestureState.endState() || state == BaseVideoView.GestureState.cancelState()) {
            systemOverlay!!.hide()
        }
    }

    override fun onVolumeChanged(value: Int, max: Int) {
        // The overlay takes max before value, the reverse of this callback's order.
        systemOverlay!!.show(VideoSystemOverlay.OverlayType.VOLUME, max, value)
    }

    override fun onBrightnessChanged(value: Int, max: Int) {
        systemOverlay!!.show(VideoSystemOverlay.OverlayType.BRIGHTNESS, max, value)
    }

    fun setOnVideoControlListener(onVideoControlListener: VideoControlListener) {
        controllerView!!.setOnVideoControlListener(onVideoControlListener)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the stored video dimensions after a rotation, so the area stays at the video's
        // pixel size whatever the new screen size.
        updateLayoutParams()
    }

    private fun updateLayoutParams() {
        val params = RelativeLayout.LayoutParams(videoWidth, videoHeight)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        videoLayout!!.layoutParams = params
    }
}
