/*
 * Plays a video so the user can trim it, and saves the chosen range as a new file. initData loads
 * the path from the intent into the VideoView and the frame strip behind a shared loading dialog,
 * which ThumbnailLoadCallback later dismisses. When the player is prepared, the cut range is set
 * to the whole video. From then on, the seek bars and playback share millisecond positions through
 * cutStartMs, cutEndMs and isPlaying. playbackRunnable, posted on handler3, polls the player every
 * 50 ms to move the seek bar. Saving runs an asynchronous ffmpeg stream copy over the range while
 * a horizontal progress dialog is shown.
 */
package com.vallelia.screen.record.activity

import android.app.AlertDialog
import android.media.MediaPlayer
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.widget.Toolbar

import common.screen.record.ui.utils.ClickCallback
import com.dalnolin.mediakit.prefs.DialogHelper
import common.screen.record.ui.utils.OutputPaths
import common.screen.record.ui.utils.ToastHelper
import common.screen.record.ui.listener.CutRangeChangeListener
import common.screen.record.ui.listener.VideoCutLisenter
import common.screen.record.tools.format.TimeFormatter
import common.log.core.utils.LogUtil
import common.stats.config.DebugConfig

import com.vallelia.screen.record.base.BaseActivity
import com.vallelia.screen.record.weight.edit.video.clip.PreFrameView
import com.vallelia.screen.record.uiview.cut.RangeSeekBar
import com.umeng.analytics.MobclickAgent

import com.vallelia.screen.record.R
import io.microshow.rxffmpeg.RxFFmpegInvoke

import java.text.SimpleDateFormat
import java.util.Calendar

class VideoEditActivity(): BaseActivity(){
    /**
     * Bound in initViews; initData and every listener read these, so initViews has to run before
     * initData or a lateinit access throws.
     */
    lateinit var mSave: TextView
    lateinit var mProgressBarTime:TextView
    lateinit var mCountDuration:TextView
    lateinit var mCutStartTime:TextView
    lateinit var mCutCountTime:TextView
    lateinit var mCutEndTime:TextView
    lateinit var mEditPlayImg:ImageView
    lateinit var mVideoView: VideoView
    lateinit var mSeekBar:SeekBar
    lateinit var mPreFrameView:PreFrameView
    lateinit var mRangeSeekBar:RangeSeekBar
    lateinit var mPreBtn:Button
    /**
     * All times are in milliseconds; the cut bounds stay 0 until onPrepared sets them to 0 and the
     * full duration.
     */
    var videoDuration = 0
    var cutStartMs = 0
    var cutEndMs = 0
    /**
     * Means "previewing the cut range", not "player is running": set by the preview button, and it
     * makes playbackRunnable stop at cutEndMs.
     */
    var isPlaying=false
    var videoPath: String = ""
    /**
     * Lower limit only for the length label in seekToCutPoint; onPrepared gives the range bar its
     * own literal 5000.
     */
    var  minCutDuration=5000
    /**
     * No-argument Handler is tied to the looper of the thread that builds the activity, so the
     * runnable touches views on that thread.
     */
    var handler3: Handler = Handler()

    /**
     * Reposts itself every 50 ms until removed. In preview, with cutEndMs at 12000, a position of
     * 12030 clears the flag, pauses via togglePlayback and snaps the bar and player back to 12000.
     * Outside preview it just follows the player.
     */
    val playbackRunnable = object : Runnable {

        override fun run() {

            val currentPos = mVideoView.currentPosition
            if (isPlaying) {
                if (currentPos < cutEndMs) {
                    updateProgress(currentPos)
                    handler3.postDelayed(this, 50)
                } else {
                    // Cleared before togglePlayback so the next preview has to be started again
                    // from the button.
                    isPlaying = false
                    togglePlayback()
                    setProgressPosition(cutEndMs)
                    handler3.removeCallbacks(this)
                }
            } else {
                // Outside preview there is no end limit; polling only stops when togglePlayback
                // pauses or onCompletion removes the runnable.
                updateProgress(currentPos)
                handler3.postDelayed(this, 50)
            }
        }
    }
    var delayHandler: Handler = Handler()

    override fun initData() {
        videoPath=intent.getStringExtra("videopath")
        try {
            // Dialog is kept in DialogHelper.dialog so ThumbnailLoadCallback can dismiss it once
            // PreFrameView has its frames.
            DialogHelper.showProgressDialog(this, resources.getString(R.string.loadIng))
            mVideoView.setVideoPath(videoPath)
            mPreFrameView.setVideo(videoPath)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()

        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_video_edit
    }

    override fun initViews() {
        val toolbar = findViewById<View>(R.id.edit_toolbar) as Toolbar
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        mVideoView=findViewById(R.id.editVideoView)
        mSave=findViewById(R.id.save)
        mProgressBarTime=findViewById(R.id.progressBarTime)
        mEditPlayImg=findViewById(R.id.editPlay)
        mPreBtn=findViewById(R.id.preBtn)
        mSeekBar=findViewById(R.id.topSeekBar)
        mPreFrameView=findViewById(R.id.preView)
        mCountDuration=findViewById(R.id.countDuration)
        mCutStartTime=findViewById(R.id.cutStartTime)
        mCutEndTime=findViewById(R.id.cutEndTime)
        mRangeSeekBar=findViewById(R.id.seekBarView)
        mCutCountTime=findViewById(R.id.cutCountTime)

        mSave.setOnClickListener(object:ClickCallback(){
            override fun onViewClick(v: View) {
                // Disabled at once so repeated taps can't start several ffmpeg runs; nothing in
                // this file enables it again.
                mSave.isEnabled=false
                val videoPath=videoPath
                MobclickAgent.onEvent(this@VideoEditActivity.applicationContext,"edit_save_click")
                if (DebugConfig.DEBUG) {
                    LogUtil.log("val:[", "edit_save_click", ']', "MobclickAgent")
                }
                // Timestamp to the second names each file; the command's -y overwrites a file
                // saved in the same second. The cut bounds go to ffmpeg as whole seconds by
                // integer division, so 12500 ms becomes 12.
                val outPath = OutputPaths.videoDirectory.path() + SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(Calendar.getInstance().time) + ".mp4"
                // each path stays a single argument even when it contains spaces
                val commands = arrayOf("ffmpeg", "-i", videoPath, "-vcodec", "copy", "-acodec", "copy", "-ss", (cutStartMs/1000).toString(), "-to", (cutEndMs/1000).toString(), outPath, "-y")
                val msg=resources.getString(R.string.saveing)
                // Custom dialog: the spinner is hidden and the horizontal bar is shown so ffmpeg
                // progress can be drawn on it.
                val builder: AlertDialog.Builder = AlertDialog.Builder(this@VideoEditActivity, R.style.DialogStyle)
                val view: View = LayoutInflater.from(this@VideoEditActivity).inflate(R.layout.progress_dialog_normal, null, false)
                val msgText:TextView=view.findViewById(R.id.dialog_msg_title)
                val noneProgressBar = view.findViewById<ProgressBar>(R.id.progressBar)
                noneProgressBar.visibility=View.GONE
                val progressHorizontalBar:ProgressBar = view.findViewById(R.id.horizontalProgressBar)
                progressHorizontalBar.visibility=View.VISIBLE
                msgText.text=msg
                DialogHelper.dialog = builder.setView(view).create()
                DialogHelper.dialog!!.setCanceledOnTouchOutside(false) //点击外部不能取消
                // Also blocks the back key, so the dialog stays until code dismisses it.
                DialogHelper.dialog!!.setCancelable(false)
                // Attributes are changed before show() so the first frame is already centered,
                // wrap-content and animated.
                val win = DialogHelper.dialog!!.window
                val params = win!!.attributes
                params.width = WindowManager.LayoutParams.WRAP_CONTENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.CENTER
                params.windowAnimations = R.style.DialogAnimStyle
                DialogHelper.dialog!!.window!!.attributes = params
                DialogHelper.dialog!!.show()

                // Progress and the end of the job are handled by VideoCutLisenter, which gets the
                // bar and the output path.
                RxFFmpegInvoke.getInstance().runCommandAsync(commands,VideoCutLisenter(this@VideoEditActivity,progressHorizontalBar,outPath))
            }

        })

        mPreBtn.setOnClickListener(object:ClickCallback(){
            override fun onViewClick(v: View) {
                // Checks the player itself, so pressing preview while playing only jumps back
                // without pausing.
                if(!mVideoView.isPlaying){
                    togglePlayback();
                }
                setProgressPosition(cutStartMs)
                // Set after the seek; the runnable was only posted, so it first runs with the flag
                // already true.
                isPlaying=true
            }

        })

        mSeekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if(fromUser){
                    // Only user drags seek the player; programmatic progress changes from
                    // updateProgress must not feed back into seeking.
                    setProgressPosition(seekBar!!.progress);
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The last seek is repeated only at or before cutEndMs; positions past it are left
                // to the seeks made during the drag.
                if(seekBar!!.progress<=cutEndMs){
                    setProgressPosition(seekBar.progress)
                }
            }
        })

        mEditPlayImg.setOnClickListener(object:ClickCallback(){
            override fun onViewClick(v: View) {
                togglePlayback()
            }
        })


        mVideoView.setOnPreparedListener(object :MediaPlayer.OnPreparedListener{
            // Resets the range to the full video. For a 30000 ms clip, the seek bar max and the
            // range are both 0..30000 and the player sits at 0. A clip under 5000 ms still gets
            // the range, plus an error toast.
            override fun onPrepared(mediaPlayer: MediaPlayer) {
                videoDuration=mediaPlayer.duration
                mSeekBar.max=videoDuration
                cutStartMs=0
                cutEndMs=videoDuration
                mVideoView.seekTo(cutStartMs)
                mCountDuration.text=resources.getString(R.string.video_count_duration_msg)+TimeFormatter.format(videoDuration)
                mCutEndTime.text=TimeFormatter.format(videoDuration)
                mRangeSeekBar.min_cut_time=5000
                mRangeSeekBar.setRange(0, cutEndMs.toLong())
                mRangeSeekBar.setOnRangeSeekBarChangeListener(
                    CutRangeChangeListener(
                        this@VideoEditActivity
                    )
                )
                if(videoDuration<5000){
                    ToastHelper.show(this@VideoEditActivity,applicationContext.resources.getString(R.string.edit_time_error))
                }
            }
        })

        mVideoView.setOnCompletionListener(object :MediaPlayer.OnCompletionListener{
            // Polling stops and the icon shows play; isPlaying keeps its value.
            override fun onCompletion(mediaPlayer: MediaPlayer) {
                mEditPlayImg.setImageResource(R.drawable.player_play_icon)
                handler3.removeCallbacks(playbackRunnable)
            }
        })
        mVideoView.setOnErrorListener(object :MediaPlayer.OnErrorListener{
            override fun onError(p0: MediaPlayer?, p1: Int, p2: Int): Boolean {
                // Any player error closes the editor after the toast.
                ToastHelper.show(this@VideoEditActivity,applicationContext.resources.getString(R.string.edit_error))
                finish()
                return false
            }
        })

        mPreFrameView.setOnThumbnailLoadingComplete(ThumbnailLoadCallback())

    }

    /**
     * Both handlers are emptied so no pending post reaches views of a destroyed activity. The
     * player is stopped only if running, then suspended.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler3.removeCallbacks(playbackRunnable)
        handler3.removeCallbacksAndMessages(null)
        delayHandler.removeCallbacksAndMessages(null)
        if(mVideoView.isPlaying){
            mVideoView.stopPlayback()
        }
        mVideoView.suspend()
    }

    override fun onPause() {
        MobclickAgent.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        MobclickAgent.onResume(this)
        super.onResume()
    }


    /**
     * Keeps the seek bar, the player and the time label in step for one position.
     */
    fun setProgressPosition(pos: Int) {
        mSeekBar.progress=pos
        mVideoView.seekTo(pos)
        mProgressBarTime.text=TimeFormatter.format(pos)
    }


    /**
     * Option 0 moves to the cut start and 1 to the end; any other value only refreshes the length
     * label. The label never goes below minCutDuration: start 3000 and end 6000 give 3000 ms,
     * shown as 5000.
     */
    fun seekToCutPoint(option: Int) {

        when (option) {
            0 -> {
                mSeekBar.progress=cutStartMs
                mVideoView.seekTo(cutStartMs)
                mProgressBarTime.text=TimeFormatter.format(mVideoView.currentPosition)
                mCutStartTime.text=TimeFormatter.format(mVideoView.currentPosition)
            }

            1 -> {
                mSeekBar.progress=cutEndMs
                mVideoView.seekTo(cutEndMs)
                mProgressBarTime.text=TimeFormatter.format(mVideoView.currentPosition)
                mCutEndTime.text=TimeFormatter.format(mVideoView.currentPosition)
            }

        }
        var cutTime = cutEndMs - cutStartMs
        if (cutTime < minCutDuration) {
            cutTime = minCutDuration
        }
        mCutCountTime.text = TimeFormatter.format(cutTime)
    }

    /**
     * Updates the UI without seeking, so polling from playbackRunnable never disturbs playback.
     */
    fun updateProgress(pos: Int) {
        mSeekBar.progress=pos
        mProgressBarTime.text = TimeFormatter.format(pos)
    }


    /**
     * Chooses by the player's own state, not isPlaying. Starting posts the runnable right away,
     * and pausing removes it, so there is at most one polling loop.
     */
    fun togglePlayback() {
        if(!mVideoView.isPlaying){
            mVideoView.start()
            mEditPlayImg.setImageResource(R.drawable.player_pause_icon)
            handler3.post(playbackRunnable)
        }else{
            handler3.removeCallbacks(playbackRunnable)
            mVideoView.pause()
            mEditPlayImg.setImageResource(R.drawable.player_play_icon)
        }
    }

}
