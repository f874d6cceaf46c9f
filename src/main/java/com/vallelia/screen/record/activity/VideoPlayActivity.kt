/*
 * Plays one video whose path and name come from the launching intent's "videopath" and "videoname"
 * extras. It ties the player's pause, resume and release to the activity lifecycle. It also
 * switches between portrait and landscape, going full screen in landscape. initData reads the
 * lateinit videoView, so initViews must run before it.
 */
package com.vallelia.screen.record.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.WindowManager
import app.core.screen.record.player.control.listener.VideoControlListener
import com.vallelia.screen.record.R
import com.vallelia.screen.record.base.BaseActivity
import com.vallelia.screen.record.uiview.videoplay.view.MyVideoView
import com.umeng.analytics.MobclickAgent

class VideoPlayActivity : BaseActivity(){

    /**
     * Set in initViews. Any lifecycle callback that reaches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoView: MyVideoView
    private var videoPath:String = ""
    private var videoName:String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_videoplay
    }

    override fun onDestroy() {
        // Releases the player as the activity is torn down; the view is not used again after this.
        videoView.release()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Playback follows onStart and onStop, not onResume and onPause. A partly covered activity
        // keeps playing, and only analytics are told about the pause.
        videoView.resume()
    }

    override fun onStop() {
        super.onStop()
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun initViews() {
        videoView = findViewById(R.id.videoplay_videoview)

    }

    override fun initData() {
        videoPath = intent.getStringExtra("videopath")
        videoName = intent.getStringExtra("videoname")
        videoView.setOnVideoControlListener( object : VideoControlListener  {
            override fun onOrientationToggle() {
                // Example: in portrait this requests landscape. In landscape, or any other
                // reported orientation, it requests portrait. onConfigurationChanged then adds or
                // clears full screen to match.
                requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        })
        videoView.setVideoSource(videoPath, videoName)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientations other than landscape and portrait leave the full-screen flag as it was.
        when(newConfig.orientation){
            Configuration.ORIENTATION_LANDSCAPE -> window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            Configuration.ORIENTATION_PORTRAIT -> window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
