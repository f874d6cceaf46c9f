/*
 * Runs one delete or rename on a single image or video and then closes itself, choosing the
 * operation from the mode extra that the companion factories set. parseIntent reads the uri, path,
 * image flag and mode, loads a MediaData record by the id in the uri, and passes the mode to
 * performOperation. Delete either confirms in a dialog or asks the system for write access, then
 * removes the file with deleteMedia or moves it into an app folder with moveToRecycleBin. Rename
 * checks the new name and calls update. The fields isImage, videoPath, mediaData and pendingName
 * carry state between these steps and the permission callbacks, which rerun the same step once the
 * user grants access. Other screens learn of results through imageListChanged or videoListChanged
 * on the shared AppViewModel.
 */
package com.vallelia.screen.record.ui.activity

import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.dalnolin.mediakit.media.MediaCollection
import com.dalnolin.mediakit.prefs.DialogHelper
import com.dalnolin.mediakit.prefs.MediaFileUtils
import com.dalnolin.mediakit.prefs.ToastHelper
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.screen.record.R
import com.vallelia.screen.record.select.MediaData
import com.vallelia.screen.record.ui.viewmodel.AppViewModel
import com.bratalia.base.BaseActivity
import com.bratalia.base.BaseApp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 删除/重命名
 */
class FileOperationActivity : BaseActivity() {

    /**
     * Set from the intent on each parseIntent call. It chooses the image or video branch in delete
     * and rename, and which list-changed flag is posted.
     */
    private var isImage = false
    /**
     * Raw file path from the intent, or null when only a uri was given. It is read by the scan
     * broadcast below Android 11, by deleteMedia's fallback and by moveToRecycleBin, where it
     * takes priority over mediaData's path.
     */
    private var videoPath: String? = null
    /**
     * Record looked up from the uri's id. It stays null for path-only intents, so every branch
     * that dereferences it with !! depends on a uri being supplied.
     */
    private var mediaData: MediaData? = null
    /**
     * Name last passed to update. onActivityResult uses it to retry the rename after the user
     * approves the access prompt.
     */
    private var pendingName: String? = null
    /**
     * Resolved on first use from the application's shared provider, so every screen built on
     * BaseApp sees the same list-changed LiveData. Throws if the application is not a BaseApp.
     */
    private val viewModel: AppViewModel by lazy {
        val app = application as? BaseApp
            ?: throw NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法")
        app.createAppViewModelProvider().get(AppViewModel::class.java)
    }
    /**
     * Receives the result of a MediaStore write request. On approval the delete resumes along the
     * branch that asked for it: images go to deleteMedia and videos to moveToRecycleBin. Any other
     * result closes the screen.
     */
    private val intentSenderLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // 用户允许了权限，执行删除操作
                if (isImage) {
                    deleteMedia()
                } else {
                    moveToRecycleBin()
                }
            } else {
                // 用户拒绝了权限，关闭 Activity
                finish()
            }
        }

    /**
     * Nothing is set up here; all work starts from initView through parseIntent.
     */
    override fun setupContent() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_file_operation
    }

    override fun initView() {
        parseIntent()
    }

    /**
     * Handles the access prompt that update launches with request code 77. On approval the rename
     * is retried with the stored record and pendingName; otherwise the screen closes. Both !!
     * assume that update has already run.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 77) {
            if (resultCode == RESULT_OK) {
                update(mediaData!!, isImage, pendingName!!)
            } else {
                finish()
            }
        }
    }

    /**
     * Reads the extras and routes to performOperation. If there is neither a uri nor a path, the
     * screen closes at once. With a uri, its trailing numeric segment is the MediaStore id, so a
     * uri ending in /42 with the image flag false leads to getVideoById(42).
     */
    private fun parseIntent() {
        val uri = intent.getStringExtra(FILE_URI_PATH)
        videoPath = intent.getStringExtra(FILE_PATH)
        isImage = intent.getBooleanExtra(IS_IMG, false)
        val mode = intent.getIntExtra(FILE_OPERATION_MODE, -1)
        //参数错误直接关闭
        if (uri.isNullOrEmpty() && videoPath.isNullOrEmpty()) {
            finish()
            return
        }
        // 如果是从 系统uri操作文件
        if (uri != null && uri.isNotEmpty()) {
            val id = ContentUris.parseId(Uri.parse(uri))
            // 没有查找到 直接返回
            if (id <= -1) {
                finish()
                return
            }
            // The lookup runs only while mediaData is null, so a later onNewIntent keeps the first
            // record that was found.
            if (mediaData == null) {
                mediaData =
                    if (isImage) MediaCollection.INSTANCE.getImageById(
                        applicationContext,
                        id
                    ) else MediaCollection.INSTANCE.getVideoById(applicationContext, id)
            }
            // A null lookup means no matching record exists. The same delete-failure toast is
            // shown whatever the mode is.
            if (mediaData != null) {
                performOperation(mode)
            } else {
                ToastHelper.showToast(applicationContext, "删除失败 请重试")
                finish()
            }
        } else {
            // Path-only intents skip the lookup and leave mediaData null.
            performOperation(intent.getIntExtra(FILE_OPERATION_MODE, -1))
        }
    }

    /**
     * Dispatches on the mode. Any value other than delete or rename, including the -1 default,
     * does nothing and leaves the screen open.
     */
    private fun performOperation(mode: Int) {
        when (mode) {
            MODE_DELETE_FILE -> {
                // On Android 11 and later, an image is deleted after confirmation if write access
                // to its uri is already held; otherwise the system write request runs first and
                // intentSenderLauncher resumes the delete. Videos go through
                // requestWritePermission toward the recycle bin without a confirm dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (isImage) {
                        // 如果是 Android 11+，请求写权限
                        if (
                            MediaFileUtils.INSTANCE.hasUriPermission(
                                applicationContext,
                                arrayListOf(mediaData!!.uri!!),
                                "w"
                            )
                        ) {
                            DialogHelper.showConfirmDialog(
                                this,
                                false,
                                resources.getString(R.string.dialog_delete_hint),
                                resources.getString(R.string.dialog_delete_video),
                                resources.getString(R.string.ok),
                                resources.getString(R.string.cancel),
                                object : DialogHelper.ConfirmListener {
                                    override fun onConfirm() {
                                        DialogHelper.dismissDialog()
                                        deleteMedia()
                                    }

                                    override fun onCancel() {
                                        DialogHelper.dismissDialog()
                                        finish()
                                    }
                                })
                        } else {
                            // 请求写入权限
                            val pendingIntent = MediaStore.createWriteRequest(
                                contentResolver, arrayListOf(
                                    mediaData!!.uri
                                )
                            )
                            intentSenderLauncher.launch(
                                IntentSenderRequest.Builder(pendingIntent.intentSender).build()
                            )
                        }
                    } else {
                        requestWritePermission()
                    }
                } else {
                    // 如果是 Android 10-，确认后删除
                    DialogHelper.showConfirmDialog(
                        this,
                        false,
                        resources.getString(R.string.dialog_delete_hint),
                        resources.getString(R.string.dialog_delete_video),
                        resources.getString(R.string.ok),
                        resources.getString(R.string.cancel),
                        object : DialogHelper.ConfirmListener {
                            // Before anything is removed, a scan broadcast is sent for the file at
                            // videoPath through the packageName.fileprovider authority. This step
                            // therefore reads the path extra, not the record.
                            override fun onConfirm() {
                                DialogHelper.dismissDialog()
                                val intent =
                                    Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                                intent.flags = 2
                                intent.data = FileProvider.getUriForFile(
                                    applicationContext,
                                    "${applicationContext.packageName}.fileprovider",
                                    File(videoPath)
                                );
                                sendBroadcast(intent)
                                // Images are then deleted. Videos go to requestWritePermission,
                                // which at this API level moves them to the recycle bin straight
                                // away.
                                if (isImage) {
                                    deleteMedia();
                                } else {
                                    requestWritePermission();
                                }
                            }

                            override fun onCancel() {
                                DialogHelper.dismissDialog()
                                finish()
                            }
                        })
                }
            }

            // Opens an edit dialog filled with the current file name. The dialog stays open after
            // each rejected input and is dismissed only once update is called or on cancel.
            MODE_RENAME_FILE -> {
                DialogHelper.showEditDialog(
                    this,
                    mediaData!!.fileName!!,
                    object : DialogHelper.InputListener {
                        override fun onInput(content: String) {
                            // An empty input shows the empty-name toast and leaves the dialog
                            // open.
                            if (content != "") {
                                if (content.contains(" ")) {
                                    ToastHelper.showToast(
                                        applicationContext,
                                        applicationContext.resources.getString(R.string.rename_exist_space)
                                    )
                                    return
                                }
                                // The duplicate check always looks in the record directory with an
                                // .mp4 suffix, whatever the media type or the file's real folder.
                                // For example, the input clip1 tests getRecordDir() + clip1.mp4.
                                if (File(MediaFileUtils.INSTANCE.getRecordDir() + content + ".mp4").exists()) {
                                    ToastHelper.showToast(
                                        applicationContext,
                                        resources.getString(R.string.rename_exist)
                                    )
                                    return
                                }
                                update(mediaData!!, isImage, content)
                                DialogHelper.dismissDialog()
                            } else {
                                ToastHelper.showToast(
                                    applicationContext,
                                    resources.getString(R.string.rename_null_error)
                                )
                            }
                        }

                        override fun onCancel() {
                            DialogHelper.dismissDialog()
                            finish()
                        }
                    })
            }
        }
    }

    /**
     * Deletes the file at mediaData's realPath if a record was loaded, otherwise at videoPath, and
     * then always closes the screen.
     */
    private fun deleteMedia() {
        val isSuccess = if (mediaData != null) {
            MediaFileUtils.INSTANCE.deleteFileAndNotify(applicationContext, mediaData!!.realPath!!)
        } else {
            MediaFileUtils.INSTANCE.deleteFileAndNotify(applicationContext, videoPath!!)
        }
        // On honor devices or API 34 this reports deletion and posts imageListChanged even when
        // deleteFileAndNotify returned false.
        if (isSuccess || Build.MANUFACTURER.equals("honor", ignoreCase = true) || Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            viewModel.imageListChanged.postValue(true);
            ToastHelper.showToast(
                applicationContext,
                "已删除"
            );
        } else {
            if (isSuccess) {
                viewModel.imageListChanged.postValue(true);
                ToastHelper.showToast(applicationContext, "已删除");
            } else {
                ToastHelper.showToast(applicationContext, "删除失败 请重试");
            }
        }
        finish()
    }

    /**
     * Renames the file in place, keeping its old extension and parent folder. For example,
     * displayName a.b.mp4 with mediaName clip gives the extension .mp4 and the newName clip.mp4 in
     * the same directory. On Android 10 and later the rename goes through MediaCollection using
     * the record id; earlier releases rename the file on disk.
     */
    private fun update(mediaData: MediaData, isImage: Boolean, mediaName: String) {
        // Stored before any other work so that a retry from onActivityResult reuses the same name.
        this.pendingName = mediaName
        try {
            val oldFullName = mediaData.displayName!!
            // Only the text after the last dot is kept, so a name with no dot turns into its own
            // extension: clip becomes .clip.
            val extension = "." + oldFullName.split(".").last()
            val newName = mediaName + extension
            val oldPath = mediaData.realPath
            val newPath = MediaFileUtils.INSTANCE.getParentDirPath(oldPath) + "/" + newName
            if (newPath.isEmpty()) {
                ToastHelper.showToast(
                    applicationContext,
                    resources.getString(R.string.rename_error)
                )
                return
            }

            val isRename = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    if (isImage) {
                        MediaCollection.INSTANCE.renameImage(
                            applicationContext,
                            mediaData.id,
                            mediaName,
                            extension
                        )
                    } else {
                        MediaCollection.INSTANCE.renameVideo(
                            applicationContext,
                            mediaData.id,
                            mediaName,
                            extension
                        )
                    }
                }

                else -> MediaFileUtils.INSTANCE.renameFile(applicationContext, oldPath!!, newPath)
            }
            // On success images post imageListChanged and videos post videoListChanged; on failure the
            // screen closes with an error toast.
            when (isRename) {
                true -> {
                    // This analytics event is recorded on every successful rename, images
                    // included.
                    UMPostUtils.onEvent(applicationContext, "video_name")
                    when {
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                            // 拉起扫描
                            MediaFileUtils.INSTANCE.scanMediaWithListener(applicationContext, oldPath!!, null)
                            mediaData.fileName = mediaName
                            mediaData.displayName = newName
                            // 重新扫描新文件
                            MediaFileUtils.INSTANCE.scanMediaWithListener(
                                applicationContext,
                                newPath
                            ) { _, uri1 -> // 添加扫描完成监听
                                mediaData.uri = uri1
                                // Waits half a second before posting the list change and closing.
                                postDelayed({
                                    if (isImage) {
                                        viewModel.imageListChanged.postValue(true)
                                    } else {
                                        viewModel.videoListChanged.postValue(true)
                                    }
                                    finish()
                                }, 500L)
                            }
                        }

                        else -> {
                            mediaData.fileName = mediaName
                            mediaData.displayName = newName
                            // The uri is rebuilt from the record's unchanged id in either the
                            // external images collection or the external video collection.
                            mediaData.uri = if (isImage) {
                                ContentUris.withAppendedId(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    mediaData.id
                                )
                            } else {
                                ContentUris.withAppendedId(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    mediaData.id
                                )
                            }
                            postDelayed({
                                if (isImage) {
                                    viewModel.imageListChanged.postValue(true)
                                } else {
                                    viewModel.videoListChanged.postValue(true)
                                }
                                finish()
                            }, 500L)
                        }
                    }
                }

                false -> {
                    ToastHelper.showToast(
                        applicationContext,
                        resources.getString(R.string.rename_error)
                    )
                    finish()
                }
            }
        } catch (e: SecurityException) {
            // 检查是否需要用户授权
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A RecoverableSecurityException carries a user prompt, which is launched with
                // request code 77 while the screen stays open for onActivityResult. Any other
                // SecurityException is rethrown.
                if (e is RecoverableSecurityException) {
                    // 请求用户授权
                    startIntentSenderForResult(
                        e.userAction.actionIntent.intentSender,
                        77, null, 0, 0, 0, null
                    )
                } else {
                    throw e
                }
            } else {
                // Below Android 10, a security failure ends with the rename error toast and closes
                // the screen.
                e.printStackTrace()
                ToastHelper.showToast(
                    applicationContext,
                    resources.getString(R.string.rename_error)
                )
                finish()
            }
        }
    }

    /**
     * Entry point for moving videos to the recycle bin. Below Android 11 the move happens at once.
     * On 11 and later it happens only with write access to mediaData's uri; otherwise
     * createWriteRequest asks the user, and intentSenderLauncher calls moveToRecycleBin if they
     * agree.
     */
    private fun requestWritePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            moveToRecycleBin()
            return
        }
        // 判断是否有写入权限
        if (MediaFileUtils.INSTANCE.hasUriPermission(
                applicationContext,
                arrayListOf(mediaData!!.uri!!),
                "w"
            )
        ) {
            moveToRecycleBin()
        } else {
            // 在 Android 11 及以上版本，请求写入权限
            val editPendingIntent = MediaStore.createWriteRequest(
                contentResolver,
                arrayListOf(mediaData!!.uri)
            )
            intentSenderLauncher.launch(
                IntentSenderRequest.Builder(editPendingIntent.intentSender).build()
            )
        }
    }

    /**
     * Moves the file into the recovery folder under the app's external Movies directory on an IO
     * coroutine. Back on the main thread it rescans the old path, closes the progress dialog and
     * finishes. Because it runs in GlobalScope, the work is not cancelled when the activity is
     * destroyed.
     */
    private fun moveToRecycleBin() {
        // 显示进度对话框
        DialogHelper.showProgressDialog(applicationContext, "正在放入回收站...");
        GlobalScope.launch(Dispatchers.IO) {
            val recycleBinDir =
                getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!.absolutePath +
                        File.separator +
                        MediaFileUtils.INSTANCE.getRecoveryDir()
            MediaFileUtils.INSTANCE.ensureDir(recycleBinDir)
            val recycleBin = File(recycleBinDir)
            // Without the path extra, the path of the record loaded from the uri is used.
            val path = videoPath ?: mediaData!!.realPath!!
            val file = File(path)
            MediaFileUtils.INSTANCE.moveFiles(file, recycleBin, false)
            withContext(Dispatchers.Main) {
                MediaFileUtils.INSTANCE.scanMedia(applicationContext, path)
                DialogHelper.dismissDialog()
                ToastHelper.showToast(applicationContext, "已移入回收站 在设置中查看")
                // Only videos reach this method, so videoListChanged is the flag that is posted.
                viewModel.videoListChanged.postValue(true)
                finish()
            }
        }
    }

    /**
     * Also closes any DialogHelper dialog that is still showing before finishing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        DialogHelper.dismissDialog()
        finish()
    }

    override fun onDestroy() {
        // 去除 动画
        overridePendingTransition(0, 0)
        super.onDestroy()
    }

    /**
     * A new intent reruns parseIntent with the new extras, but the earlier mediaData is kept
     * because the lookup only runs while it is null.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        parseIntent()
    }

    /**
     * Extra keys and mode values shared by the two factory methods and parseIntent.
     */
    companion object {

        private const val FILE_URI_PATH = "file_uri"
        private const val FILE_PATH = "video_path"
        private const val IS_IMG = "is_img"
        private const val MODE_DELETE_FILE = 0
        private const val MODE_RENAME_FILE = 1
        private const val FILE_OPERATION_MODE = "file_operation_mode"

        /**
         * Builds a delete intent. Either the uri or the path may be null, but with both null the
         * activity closes at once. The image delete on Android 11 and later reads mediaData, so it
         * needs the uri.
         */
        fun createDeleteIntent(
            context: Context,
            isImage: Boolean,
            uri: Uri?,
            path: String?
        ): Intent {
            return Intent(context, FileOperationActivity::class.java).apply {
                putExtra(IS_IMG, isImage)
                if (uri != null) {
                    putExtra(FILE_URI_PATH, uri.toString())
                }
                if (path != null) {
                    putExtra(FILE_PATH, path)
                }
                putExtra(FILE_OPERATION_MODE, MODE_DELETE_FILE)
            }
        }

        /**
         * Puts in the same extras as createDeleteIntent but with the rename mode. Rename reads
         * mediaData, so a uri has to be supplied.
         */
        fun createRenameIntent(
            context: Context,
            isImage: Boolean,
            uri: Uri?,
            path: String?
        ): Intent {
            return Intent(context, FileOperationActivity::class.java).apply {
                putExtra(IS_IMG, isImage)
                if (uri != null) {
                    putExtra(FILE_URI_PATH, uri.toString())
                }
                if (path != null) {
                    putExtra(FILE_PATH, path)
                }
                putExtra(FILE_OPERATION_MODE, MODE_RENAME_FILE)
            }
        }
    }
}
