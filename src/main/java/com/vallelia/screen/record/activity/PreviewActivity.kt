/*
 * Shows a still preview of one recorded video and lets the user play, share, edit or delete it.
 * initData takes the path and name from the launching intent's "videoPath" and "videoName" extras
 * and loads the preview image. initViews binds the buttons, and every handler works from those two
 * fields. Play and edit pass the path to another activity under the lowercase key "videopath"
 * (play also passes "videoname") and then finish this one. Delete asks for confirmation, removes
 * the file and its record, and sends a broadcast. Most actions also send an analytics event, which
 * is echoed to the log in debug builds.
 */
package com.vallelia.screen.record.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.vallelia.screen.record.R
import com.vallelia.screen.record.base.BaseActivity
import com.umeng.analytics.MobclickAgent
import lib.app.record.common.util.ClickCallback
import lib.app.record.common.util.DialogHelper
import lib.app.record.common.util.OutputPaths
import lib.app.record.common.util.ShareHelper
import lib.app.record.common.util.ToastHelper
import lib.base.config.DebugConfig
import lib.log.tools.print.LogUtil

class PreviewActivity : BaseActivity() {

    private var previewImage: ImageView? = null
    private var closeButton: ImageView? = null
    private var shareButton: ImageView? = null
    private var editButton: ImageView? = null
    private var playLayout: FrameLayout? = null
    private var deleteButton: ImageView? = null

    /**
     * Set only by initData. The click handlers read it, and the share and delete paths unwrap it
     * with !!, which throws if it is still null.
     */
    private var videoPath: String? = null
    private var videoName: String? = null

    override fun getLayoutId(): Int {
        return R.layout.preview_activity
    }

    override fun initViews() {
        // 统计预览页展示
        MobclickAgent.onEvent(applicationContext, "prepage_show")
        // Copies the analytics event into the log only when DebugConfig.isDebug is set; every
        // event below follows the same pattern.
        if (DebugConfig.isDebug) LogUtil.logValue("val:[","prepage_show", ']', "MobclickAgent")

        playLayout = findViewById(R.id.play_layout)
        previewImage = findViewById(R.id.preview_image)
        closeButton = findViewById(R.id.close_button)
        shareButton = findViewById(R.id.share_button)
        editButton = findViewById(R.id.edit_button)
        deleteButton = findViewById(R.id.delete_button)


        // Close just finishes the activity, with no analytics event and no result.
        closeButton!!.setOnClickListener({finish()})

        // 统计预览播放点击
        playLayout!!.setOnClickListener(object : ClickCallback() {
            override fun onSingleClick(v: View) {
                MobclickAgent.onEvent(applicationContext, "prepage_play_click")
                if (DebugConfig.isDebug) LogUtil.logValue("val:[", "prepage_play_click", ']', "MobclickAgent")
                val intent =  Intent(applicationContext, VideoPlayActivity::class.java)
                intent.putExtra("videopath", videoPath)
                intent.putExtra("videoname", videoName)
                startActivity(intent)
                // Finishing after the start leaves the player on the back stack instead of this
                // preview, so leaving playback does not return here.
                finish()
            }
        })

        // 统计预览分享点击
        shareButton!!.setOnClickListener(object : ClickCallback() {
            override fun onSingleClick(v: View) {
                MobclickAgent.onEvent(applicationContext, "prepage_share_click")
                if (DebugConfig.isDebug) LogUtil.logValue("val:[", "prepage_share_click", ']', "MobclickAgent")
                ShareHelper.shareVideo(this@PreviewActivity, videoPath!!)
            }
        })

        // 统计预览删除点击
        deleteButton!!.setOnClickListener(object : ClickCallback() {
            override fun onSingleClick(v: View) {
                DialogHelper.showConfirmDialog(this@PreviewActivity,
                    resources.getString(R.string.dialog_delete_hint),
                    resources.getString(R.string.dialog_delete_video),
                    resources.getString(R.string.dialog_ok),
                    resources.getString(R.string.dialog_no),
                    object : DialogHelper.DialogCallback {
                        override fun onConfirm() {
                            MobclickAgent.onEvent(applicationContext, "prepage_delete_click")
                            if (DebugConfig.isDebug) LogUtil.logValue("val:[", "prepage_delete_click", ']', "MobclickAgent")
                            // deleteVideo reports success as a boolean. The saved record is
                            // removed and the broadcast sent only when the file was deleted;
                            // otherwise a toast is shown and the preview stays open.
                            if (OutputPaths.deleteVideo(applicationContext, videoPath!!)) {
                                OutputPaths.removeRecord(applicationContext, videoPath!!)
                                val intent =  Intent("recorder.activity.action.mainActivity")
                                intent.putExtra(
                                    "activity.value", "recorder.activity.action.refresh ")
                                application.sendBroadcast(intent)
                                finish()
                            } else {
                                ToastHelper.showToast(applicationContext!!,
                                    applicationContext.resources.getString(R.string.delete_error))
                            }
                            // The dialog is dismissed in both outcomes; on success this runs after
                            // finish() has been called.
                            DialogHelper.dismissDialog()
                        }
                        override fun onCancel() {
                            DialogHelper.dismissDialog()
                        }
                    }
                )
            }
        })

        // 预览编辑点击
        editButton!!.setOnClickListener(object : ClickCallback() {
            override fun onSingleClick(v: View) {
                // 进入编辑界面
                val intent = Intent(applicationContext, VideoEditActivity::class.java)
                intent.putExtra("videopath", videoPath)
                startActivity(intent)
                // Unlike the play handler, this passes only the path to the editor, not the name.
                finish()
            }
        })

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initData()
    }

    override fun initData() {
        // Reads the capitalized keys, which differ from the lowercase keys this activity writes
        // when it launches the player and the editor.
        val path = intent.getStringExtra("videoPath")
        if (path != null ) {
            videoPath = intent.getStringExtra("videoPath")
            videoName = intent.getStringExtra("videoName")
        } else {
            finish()
        }

        val glide: RequestManager = Glide.with(applicationContext)
        val glideRequest: RequestBuilder<Drawable> = glide.load(videoPath)
        // Glide is bound to the application context, so this load is not cancelled by this
        // activity's lifecycle. The path string is passed to Glide unchanged.
        glideRequest.into(previewImage!!)
    }


    override fun onPause() {
        super.onPause()
        // Pairs with MobclickAgent.onResume below so the analytics session covers the time this
        // page is visible.
        MobclickAgent.onPause(this)
    }
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

}
