/*
 * Overlays playback controls on a VideoPlayer: a seek bar, play/pause, current and total time,
 * fullscreen and lock buttons, and top and bottom bars. show() sets the panels' visibility,
 * refreshes progress and schedules an auto-hide through hideRunnable. Meanwhile progressRunnable
 * keeps updating the bar and the times while the controls are shown and the player is playing.
 * Dragging the seek bar stops those updates, maps the bar's 0–1000 range onto the duration, and
 * seeks when the drag ends. setMediaPlayer must be called before show, toggle, the play button or
 * seeking, because those paths dereference the player with !!.
 */
package com.vallelia.screen.record.uiview.videoplay.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import base.app.common.ui.video.player.listener.VideoControlListener
import base.app.common.ui.video.player.media.VideoPlayer
import base.app.common.util.time.TimeFormatter
import com.vallelia.screen.record.R
import unnamed.ControlClickListener

class VideoControllerView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private lateinit var topBar: View
    private lateinit var bottomBar: View
    private lateinit var titleView: TextView
    private lateinit var controlPanel: View
    private lateinit var seekBar: SeekBar
    private lateinit var playPauseButton: ImageView
    private lateinit var currentTimeView: TextView
    private lateinit var totalTimeView: TextView
    private lateinit var fullscreenButton: ImageView
    private lateinit var lockButton: ImageView
    private var showing: Boolean = false
    /**
     * Whether the controls are currently on screen; isShowing returns it, and toggle, hide and
     * progressRunnable check it.
     */
    private var shown: Boolean = false
    private var player: VideoPlayer? = null
    private var controlListener: VideoControlListener? = null
    /**
     * True while the user drags the seek bar; it blocks progress refreshes so they cannot
     * overwrite the dragged position.
     */
    private var userSeeking: Boolean = false
    /**
     * Set when playback completes so that refreshes leave the bar pinned at 1000; startPlayback
     * clears it.
     */
    private var progressLocked: Boolean = false
    /**
     * Position picked during a drag, in the same units as getDuration; it is applied on release
     * and then reset to 0.
     */
    private var seekPosition: Long = 0L

    // Refreshes the progress and reschedules itself at the next whole second while playing.
    private val progressRunnable : Runnable = object : Runnable{
        override fun run() {
            val position = updateProgress()
            if (!userSeeking && shown) {
                if (player!!.isPlaying()){
                    // For example, position 2350 gives a delay of 1000 - 350 = 650, so the next
                    // refresh lands at 3000.
                    postDelayed(this, (1000 - position % 1000).toLong())
                }
            }
        }
    }
    private inner class SeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser) return
            val duration = player!!.getDuration().toLong()
            // With duration 120000 and progress 250 this gives 30000; only the time label changes
            // until the drag ends.
            val position = duration * progress / 1000L
            seekPosition = position
            val timeText = TimeFormatter.formatTime(position.toInt())
            currentTimeView.text = timeText
        }

        override fun onStartTrackingTouch(bar: SeekBar) {
            // An hour-long timeout keeps the auto-hide from firing in the middle of a drag.
            show(3600000)
            userSeeking = true
            // Cancels the refresh that show just posted, so it cannot move the bar under the
            // user's finger.
            removeCallbacks(progressRunnable)
        }

        override fun onStopTrackingTouch(bar: SeekBar) {
            val current = player!!
            val position = seekPosition
            val units = position.toInt()
            // Seeks only when the player is in a playback state, but playback restarts either way.
            if (current.isInPlaybackState()) {
                current.mediaPlayer!!.seekTo(units)
            }
            startPlayback()
            userSeeking = false
            seekPosition = 0
            // Restarts the periodic refresh that onStartTrackingTouch cancelled.
            post(progressRunnable)
        }
    }
    private val seekListener : SeekBar.OnSeekBarChangeListener = SeekListener()

    private val hideRunnable = Runnable {
        hide()
    }
    private val playPauseListener : OnClickListener = PlayPauseClickListener()

    init {
        initViews()
    }

    private fun initViews() {
        val themeContext = getContext()
        val inflater = LayoutInflater.from(themeContext)
        inflater.inflate(R.layout.ap_video_controller, this)
        topBar = findViewById(R.id.apvc_top_panel)
        topBar.setOnClickListener(ControlClickListener(0,this))
        bottomBar = findViewById(R.id.apvc_bottom_bar)
        titleView = bottomBar.findViewById(R.id.apvc_title_text)
        controlPanel = findViewById(R.id.apvc_control_panel)
        seekBar = controlPanel.findViewById(R.id.apvc_seekbar)
        playPauseButton = controlPanel.findViewById(R.id.apvc_play_pause)
        currentTimeView = controlPanel.findViewById(R.id.apvc_current_time)
        totalTimeView = controlPanel.findViewById(R.id.apvc_total_time)
        fullscreenButton = controlPanel.findViewById(R.id.apvc_fullscreen)
        playPauseButton.setOnClickListener(playPauseListener)
        playPauseButton.setImageResource(R.drawable.btn_video_play)
        seekBar.setOnSeekBarChangeListener(seekListener)
        fullscreenButton.setOnClickListener(ControlClickListener(1,this))
        lockButton = findViewById(R.id.apvc_unlock)
        lockButton.setOnClickListener(ControlClickListener(2,this))
        // Seek bar works in thousandths of the duration.
        seekBar.max = 1000
    }

    fun isShowing(): Boolean = shown

    /**
     * Clears the completion lock so refreshes move the bar again, starts the player and shows the
     * controls for three seconds.
     */
    fun startPlayback() {
        progressLocked = false
        player!!.start()
        show(3000)
    }

    /**
     * Cancels both the periodic refresh and any pending auto-hide.
     */
    fun removeUpdates() {
        removeCallbacks(progressRunnable)
        removeCallbacks(hideRunnable)
    }

    /**
     * Returns the position, or 0 when there is no player or a drag is in progress. Progress is
     * position*1000/duration, so 45000 of 180000 gives 250. The duration > 0 check avoids a
     * division by zero. The buffer percentage (0–100) is multiplied by 10 to fit the same 0–1000
     * range.
     */
    private fun updateProgress(): Int {
        if (player == null || userSeeking) return 0
        val position = player!!.getCurrentPosition()
        val duration = player!!.getDuration()
        if (duration > 0) {
            val value = position * 1000L / duration
            if (!progressLocked) {
                seekBar.progress = value.toInt()
            }
        }
        val mp = player!!.mediaPlayer
        val percent = if (mp != null) player!!.bufferPercentage else 0
        seekBar.secondaryProgress = percent * 10
        currentTimeView.text = TimeFormatter.formatTime(position)
        totalTimeView.text = TimeFormatter.formatTime(duration)
        return position
    }

    fun toggle() {
        if (shown) hide() else show(3000)
    }

    /**
     * In portrait, the top bar and fullscreen button are shown and the lock is hidden. In any
     * other orientation, the icon switches to exit-fullscreen and the lock appears only while the
     * controls are shown.
     */
    fun updateLayoutForOrientation() {
        val res = context.resources
        val orientation = res.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullscreenButton.setBackgroundResource(R.drawable.ic_fullscreen_black_24dp)
            topBar.visibility = VISIBLE
            fullscreenButton.visibility = VISIBLE
            lockButton.visibility = GONE
        } else {
            fullscreenButton.setBackgroundResource(R.drawable.ic_fullscreen_exit_black_24dp)
            if (shown) lockButton.visibility = VISIBLE
        }
    }

    fun reset() {
    }

    /**
     * Pins the bar at full and sets progressLocked, so later refreshes leave it there until
     * startPlayback.
     */
    fun onPlaybackComplete() {
        progressLocked = true
        seekBar.progress = 1000
        val position = player!!.getCurrentPosition()
        currentTimeView.text = TimeFormatter.formatTime(position)
    }

    fun updatePlayButton(){
        val playing = player!!.isPlaying()
        if (playing){
            playPauseButton.setImageResource(R.drawable.ic_pause_black_24dp)
        }else {
            playPauseButton.setImageResource(R.drawable.ic_play_arrow_black_24dp)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutForOrientation()
    }

    fun setMediaPlayer(player: VideoPlayer) {
        this.player = player
        updatePlayButton()
    }

    fun setOnVideoControlListener(listener: VideoControlListener) {
        this.controlListener = listener
    }

    fun setVideoTitle(name: String) {
        titleView.text = name
    }

    /**
     * Refreshes progress, updates panel visibility, shows the lock when not in portrait, marks the
     * controls shown and starts the periodic refresh. A timeout of 0 or less keeps the controls up
     * until hide is called.
     */
    fun show(timeout: Int = 3000) {
        updateProgress()
        if (!showing) {
            topBar.visibility = VISIBLE
            bottomBar.visibility = VISIBLE
            controlPanel.visibility = VISIBLE
        } else {
            val res = context.resources
            if (res.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                topBar.visibility = GONE
            }
            bottomBar.visibility = GONE
            controlPanel.visibility = GONE
        }
        val res = context.resources
        if (res.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            lockButton.visibility = VISIBLE
        }
        shown = true
        updatePlayButton()
        post(progressRunnable)
        if (timeout > 0) {
            // Removing first leaves only one auto-hide pending, so each call restarts the
            // countdown.
            removeCallbacks(hideRunnable)
            postDelayed(hideRunnable, timeout.toLong())
        }
    }

    /**
     * Does nothing if already hidden. In portrait the top bar stays visible; the other panels and
     * the lock are hidden and the periodic refresh stops.
     */
    fun hide() {
        if (!shown) return
        val res = context.resources
        if (res.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            topBar.visibility = GONE
        }
        bottomBar.visibility = GONE
        controlPanel.visibility = GONE
        lockButton.visibility = GONE
        removeCallbacks(progressRunnable)
        shown = false
    }

    /**
     * Pausing updates the icon and cancels the auto-hide, so the controls stay up while paused.
     * Resuming goes through startPlayback, which sets up a new three-second hide.
     */
    private inner class PlayPauseClickListener : OnClickListener{
        override fun onClick(view: View?) {
            val playing = player!!.isPlaying()
            if (playing) {
                player!!.pause()
                updatePlayButton()
                removeCallbacks(hideRunnable)
            } else {
                startPlayback()
            }
        }
    }

}
