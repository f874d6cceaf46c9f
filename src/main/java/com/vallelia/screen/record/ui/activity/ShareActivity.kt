/*
 * Shows a just-saved recording or screenshot and offers share, play, compress, edit, GIF and
 * rename actions on it. initView copies the intent extras into ShareViewModel, which the
 * data-bound layout reads, and may start a banner ad whose TTAdListener reveals the ad container
 * once an ad loads. ShareClickHandler is bound as the layout's listener, and its handlers pass the
 * view model's path and optional uri on to other screens or to the sharing helper. Renaming runs
 * through RenameCallback, then performRename and finishRename on delayed posts, and ends by
 * writing the new path, name and uri back to the view model. onDestroy flags the image or video
 * list as changed on appViewModel.
 */
package com.vallelia.screen.record.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import api.express.Express_API_TT
import com.dalnolin.mediakit.ad.AdConfig
import com.dalnolin.mediakit.callback.ItemCallback
import com.dalnolin.mediakit.prefs.DialogHelper
import com.dalnolin.mediakit.prefs.MediaFileUtils
import com.dalnolin.mediakit.prefs.MediaUtils
import com.dalnolin.mediakit.prefs.ScreenUtils
import com.dalnolin.mediakit.prefs.ShareHelper
import com.dalnolin.mediakit.prefs.ToastHelper
import com.dalnolin.mediakit.rom.AppInfo
import com.zenvivel.toutiaolibrary.TT_Express
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.screen.record.R
import com.vallelia.screen.record.base.AppBaseMVVMActivity
import com.vallelia.screen.record.databinding.ActivityShareBinding
import com.vallelia.screen.record.ui.viewmodel.ShareViewModel
import java.io.File

class ShareActivity : AppBaseMVVMActivity<ShareViewModel, ActivityShareBinding>() {

    /**
     * Set from the "is_img" extra in initView, then read by onDestroy, the click handlers and
     * RenameCallback to choose between image and video behaviour.
     */
    private var isImage = false
    /**
     * Defaults to true when the "share_type" extra is absent; here it is only copied into the view
     * model.
     */
    private var shareType = true

    override fun getLayoutId(): Int = R.layout.activity_share

    override fun initView() {
        UMPostUtils.onEvent(applicationContext, "saved_page_show")
        binding.viewModel = viewModel
        binding.listener = ShareClickHandler()

        // The "video_path" extra is required, while "file_uri" is optional and is parsed to a Uri
        // only when present.
        val videoPath = intent.getStringExtra("video_path")
        val fileUri = intent.getStringExtra("file_uri")
        shareType = intent.getBooleanExtra("share_type", true)
        isImage = intent.getBooleanExtra("is_img", false)
        // Without a video path there is nothing to show, so the screen closes before the view model
        // is filled.
        if (videoPath == null) {
            finish()
            return
        }

        viewModel.videoPath.value = videoPath
        fileUri?.let { viewModel.fileUri.value = Uri.parse(it) }
        viewModel.isImage.value = isImage
        viewModel.shareType.value = shareType
        viewModel.fileSize.value = "大小:" + MediaUtils.instance.getFileSizeText(videoPath!!)
        // Takes the last path segment and drops its last four characters, so "/rec/clip.mp4" gives
        // "clip"; this assumes a dot followed by a three-letter suffix.
        viewModel.fileName.value = videoPath.split("/").let { strings ->
            val realName = strings[strings.size - 1]
            // 去掉文件后缀
            realName.substring(0, realName.length - 4)
        }

        if (AdConfig.isAdOpen(applicationContext)) {
            binding.shareTtBody.showAdBanner()
        }
    }

    /**
     * Whatever closed the screen, marks the image list or the video list on the shared
     * appViewModel as changed, according to isImage.
     */
    override fun onDestroy() {
        super.onDestroy()
        DialogHelper.dismissDialog()
        if (isImage) {
            appViewModel.imageListChanged.value = true
        } else {
            appViewModel.videoListChanged.value = true
        }
    }

    override fun onPause() {
        super.onPause()
        UMPostUtils.onActivityPause(this)
    }

    override fun onResume() {
        super.onResume()
        UMPostUtils.onActivityResume(this)
    }

    /**
     * 广告banner的展示
     */
    fun RelativeLayout.showAdBanner() {
        // The real display width in pixels, minus 100, is converted to dp and passed as the ad
        // width, so a 1080 px wide screen asks for 980 px expressed in dp; the height argument is
        // 0.
        val wm = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val wmd: android.view.Display?
        var realWidth: Int
        wmd = wm.defaultDisplay
        val size = Point()
        wmd!!.getRealSize(size)
        realWidth = size.x
        val ttExpress = TT_Express()
        // The flag before the layout is true only when the channel equals "huawei", ignoring case.
        // The receiver layout is both the ad container and the view that TTAdListener makes
        // visible on load.
        ttExpress.LoadTTExpress(this@ShareActivity, "YOUR_CSJ_CODE_ID",
                ScreenUtils.px2dp(
                        applicationContext,
                        realWidth.minus(100).toFloat()
                ),
                0,
                false,
                AppInfo.getChannel(applicationContext).equals("huawei", true),
                this,
                TTAdListener(this, this@ShareActivity))
    }

    /**
     * Each handler first returns if isValidClick(v) is false. Compress, edit and GIF call finish()
     * after starting their screen, so this page is not left behind them on the back stack.
     */
    inner class ShareClickHandler : ItemCallback() {

        /**
         * 分享
         */
        fun onShareClick(v: View) {
            if (!isValidClick(v)) return
            UMPostUtils.onEvent(applicationContext, "saved_page_share_click")
            // One chooser: by the MediaStore uri when there is one, else by the path.
            if (viewModel.fileUri.value != null) {
                // With a uri, the single-item list goes to shareMultiple with the negation of
                // isImage as its flag; the path fallback passes isImage unchanged.
                ShareHelper.instance.shareMultiple(
                        this@ShareActivity,
                        arrayListOf(viewModel.fileUri.value!!),
                        !isImage
                )
            } else {
                ShareHelper.instance.shareVideo(this@ShareActivity, viewModel.videoPath.value!!, isImage)
            }
        }

        /**
         * 关闭
         */
        fun onCloseClick(v: View) {
            // Close only finishes the screen; onDestroy then raises the list-changed flag.
            if (isValidClick(v)) {
                finish()
            }
        }

        /**
         * 播放
         */
        fun onPlayClick(v: View) {
            if (!isValidClick(v)) return
            // Images have nothing to play, so the click is ignored after the validity check.
            if (isImage) return
            UMPostUtils.onEvent(applicationContext, "saved_page_play")
            // The player gets the same path extra this screen received, plus the uri extra when
            // one is known.
            val intent = Intent(applicationContext, VideoPlayActivity::class.java)
            val videoPath: String = viewModel.videoPath.value!!
            intent.putExtra("video_path", videoPath)
            if (viewModel.fileUri.value != null) {
                intent.putExtra("file_uri", viewModel.fileUri.value.toString())
            }
            startActivity(intent)
        }

        /**
         * 压缩
         */
        fun onCompressClick(v: View) {
            if (!isValidClick(v)) return
            UMPostUtils.onEvent(applicationContext, "saved_page_compression_click")
            val intent = Intent(this@ShareActivity, EditVideoCompressActivity::class.java)
            intent.putExtra("video_path", viewModel.videoPath.value)
            if (viewModel.fileUri.value != null) {
                intent.putExtra("file_uri", viewModel.fileUri.value.toString())
            }
            startActivity(intent)
            finish()
        }

        /**
         * 编辑视频
         */
        fun onEditVideoClick(v: View) {
            if (!isValidClick(v)) return
            UMPostUtils.onEvent(applicationContext, "saved_page_video_edit_click")
            val intent = Intent(applicationContext, EditVideoActivity::class.java)
            // The editor takes the path as a one-element string array list under the "video_path"
            // key, while the other screens get a plain string under that key.
            intent.putStringArrayListExtra(
                    "video_path", arrayListOf(
                    viewModel.videoPath.value!!
            )
            )
            if (viewModel.fileUri.value != null) {
                intent.putExtra("file_uri", viewModel.fileUri.value.toString())
            }
            startActivity(intent)
            finish()
        }

        /**
         * gif
         */
        fun onGifClick(v: View) {
            if (!isValidClick(v)) return
            UMPostUtils.onEvent(applicationContext, "saved_page_gif_click")
            val intent = Intent()
            intent.setClass(
                    applicationContext,
                    EditVideoToGifActivity::class.java
            )
            intent.putExtra("video_path", viewModel.videoPath.value)
            if (viewModel.fileUri.value != null) {
                intent.putExtra("file_uri", viewModel.fileUri.value.toString())
            }
            startActivity(intent)
            finish()
        }

        /**
         * 重命名
         */
        fun onRenameClick(v: View) {
            if (!isValidClick(v)) return
            UMPostUtils.onEvent(applicationContext, "saved_page_rename_click")
            // The edit dialog is prefilled with the current name without its suffix;
            // RenameCallback keeps the activity so it can reach the view model.
            DialogHelper.showEditDialog(
                    this@ShareActivity, viewModel.fileName.value!!,
                    RenameCallback(this@ShareActivity)
            )
        }
    }

    /**
     * Checks the entered name. It either shows a toast and leaves the dialog open, or closes the
     * dialog and schedules performRename.
     */
    class RenameCallback(private val activity: ShareActivity) :
            DialogHelper.InputListener {
        override fun onInput(name: String) {
            // The checks run in this order: empty name, then any space, then a clash with an
            // existing file. Only a name that passes all three dismisses the dialog.
            if (name != "") {
                if (name.contains(
                                " "
                        )
                ) {
                    ToastHelper.showToast(
                            activity.applicationContext,
                            activity.resources.getString(R.string.rename_exist_space)
                    )
                    return
                }
                val oldPath = activity.viewModel.videoPath.value!!
                // The suffix is whatever follows the last dot of the old path. For example,
                // "/rec/clip.mp4" renamed to "trip" becomes the record directory string followed
                // directly by "trip.mp4"; images use the screenshot directory instead.
                val suffix = oldPath.split(
                        "."
                )
                val suffixIdx = suffix[suffix.size - 1]
                val newPath = if (activity.isImage) MediaFileUtils.INSTANCE.getScreenshotDir() + name + "." + suffixIdx
                else MediaFileUtils.INSTANCE.getRecordDir() + name + "." + suffixIdx
                val desFile = File(newPath)
                if (desFile.exists()) {
                    /**
                     * 重名
                     */
                    ToastHelper.showToast(
                            activity.applicationContext,
                            activity.resources.getString(R.string.rename_exist)
                    )
                } else {
                    DialogHelper.dismissDialog()
                    // performRename opens its progress dialog through the same DialogHelper, so it
                    // runs 300 ms after the input dialog has been dismissed rather than at once.
                    activity.postDelayed(Runnable {
                        performRename(
                                activity,
                                oldPath,
                                newPath,
                                name
                        )
                    }, 300)
                }
            } else {
                ToastHelper.showToast(
                        activity.applicationContext,
                        activity.resources.getString(R.string.rename_null_error)
                )
            }
        }

        override fun onCancel() {
            DialogHelper.dismissDialog()
        }

        companion object {
            /**
             * 开始重命名
             */
            fun performRename(
                    activity: ShareActivity,
                    oldPath: String,
                    newPath: String,
                    name: String
            ) {
                // Shows a progress dialog and asks MediaFileUtils to rename the file. If the call
                // returns true, finishRename runs one second later; otherwise the dialog is closed
                // and rename_error is shown.
                DialogHelper.showProgressDialog(
                        activity,
                        "Loading..."
                )
                // Set by the rename listener only when it reports a non-null uri. finishRename
                // reads it after the one-second delay, so it holds whatever was set by then, or
                // null.
                var fileUri: Uri? = null
                val flag = MediaFileUtils.INSTANCE.renameFileWithListener(
                        activity.applicationContext,
                        oldPath,
                        newPath
                ) { _, futureFileUri ->
                    if (futureFileUri != null) {
                        fileUri = futureFileUri
                    }
                }
                if (flag) {
                    activity.postDelayed(Runnable {
                        finishRename(
                                name,
                                activity,
                                newPath,
                                fileUri
                        )
                    }, 1_000)
                } else {
                    DialogHelper.dismissDialog()
                    ToastHelper.showToast(
                            activity.applicationContext,
                            activity.resources.getString(R.string.rename_error)
                    )
                }
            }

            /**
             * 完成重命名
             */
            private fun finishRename(
                    name: String,
                    activity: ShareActivity,
                    newPath: String,
                    fileUri: Uri?
            ) {
                // Writes the new path, name and uri into the view model, so later shares, plays
                // and edits use the renamed file. A null uri makes sharing fall back to the path.
                DialogHelper.dismissDialog()
                HashMap<String, String>().put("reName", name)
                UMPostUtils.onEvent(
                        activity.applicationContext,
                        "video_name"
                )
                activity.viewModel.videoPath.value = newPath
                activity.viewModel.fileName.value = name
                activity.viewModel.fileUri.value = fileUri
            }
        }
    }

    /**
     * 广告banner监听
     */
    class TTAdListener internal constructor(
        private val layout: RelativeLayout,
        private val activity: ShareActivity
    ) :
            Express_API_TT.TTExpressListener {
        /**
         * Failures are logged and reported under "adbjy", with the code and message carried in the
         * type value; the banner container stays as it was.
         */
        override fun onError(code: Int, msg: String?) {
            Log.e(
                    "ShareActivity",
                    "showInfoADV() CSJ code:$code msg:$msg"
            )
            val map: HashMap<String, String> = HashMap()
            map["type"] = "CSJ _error=code:$code msg:$msg"
            UMPostUtils.onEventMap(activity.applicationContext, "adbjy", map)
        }

        override fun onLoad(type: Int) {
            // The container is made visible only here, once an ad has loaded. Load, show and click
            // are all reported under "adfxy" with different type values.
            layout.visibility = View.VISIBLE
            val map: HashMap<String, String> = HashMap()
            map["type"] = "CSJ_load"
            UMPostUtils.onEventMap(activity.applicationContext, "adfxy", map)
        }

        /**
         * Render results and dislike need no handling, so these callbacks are empty.
         */
        override fun onRenderSuccess() {}

        override fun onRenderFail(
            msg: String?,
            code: Int
        ) {
        }

        override fun onObClicked(type: Int) {
            val map: HashMap<String, String> = HashMap()
            map["type"] = "CSJ_click"
            UMPostUtils.onEventMap(activity.applicationContext, "adfxy", map)
        }

        override fun onObShow(type: Int) {
            val map: HashMap<String, String> = HashMap()
            map["type"] = "CSJ_show"
            UMPostUtils.onEventMap(activity.applicationContext, "adfxy", map)
        }

        override fun onDislike() {}
    }
}
