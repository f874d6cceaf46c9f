/*
 * Binds one recycle-bin video row and handles its three tappable areas: preview, restore and
 * delete. A RecoveryVideoClickListener is created on each bind with the row's VideoInfo and the
 * row view, so its actions can reach the listener set through setRecoveryVideoItemChangeListener.
 * Restore moves the file in an IO coroutine and reports back on the main thread. Delete goes
 * through a confirm dialog whose DeleteConfirmCallback removes the file. Both paths tell the
 * change listener only when they succeed, and otherwise show a toast.
 */
package com.vallelia.screen.record.ui.viewholder

import android.content.Context
import android.content.Intent
import android.view.View
import com.dalnolin.mediakit.callback.ItemCallback
import com.dalnolin.mediakit.prefs.DialogHelper
import com.dalnolin.mediakit.prefs.MediaFileUtils
import com.dalnolin.mediakit.prefs.ToastHelper
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.screen.record.R
import com.vallelia.screen.record.bean.VideoInfo
import com.vallelia.screen.record.databinding.ViewItemRecoveryVideoLayoutBinding
import com.vallelia.screen.record.ui.activity.VideoPlayActivity
import com.bratalia.base.BaseVMView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ItemRecoveryVideoListView(context: Context) : BaseVMView<VideoInfo, ViewItemRecoveryVideoLayoutBinding>(context) {

    /**
     * This listener is optional. When it is null, restores and deletes still happen but nobody is
     * told.
     */
    private var changeListener: RecoveryVideoItemChangeListener? = null

    override fun getLayoutId(): Int {
        return R.layout.view_item_recovery_video_layout
    }

    fun setRecoveryVideoItemChangeListener(listener: RecoveryVideoItemChangeListener?) {
        changeListener = listener
    }

    override fun setDataToView(data: VideoInfo) {
        dataBinding!!.data = data
        // Creating a new listener on each bind ties click handling to the VideoInfo now shown, so
        // a recycled row never acts on its previous item.
        dataBinding!!.callback = RecoveryVideoClickListener(data, this)
    }

    class RecoveryVideoClickListener(private val data: VideoInfo, private val view: ItemRecoveryVideoListView) : ItemCallback() {
        override fun onClick(v: View) {
            // Every click is dropped unless isValidClick(v) returns true.
            if (isValidClick(v)) {
                val context = v.context
                when (v.id) {
                    R.id.recovery_video_preview_layout -> {
                        // Playback opens only if the file is still on disk. A missing file shows
                        // the file_miss toast instead.
                        if (MediaFileUtils.INSTANCE.fileExists(data.path!!)) {
                            val intent = Intent(context, VideoPlayActivity::class.java)
                            intent.putExtra("video_path", data.path)
                            context.startActivity(intent)
                        } else {
                            val message = context.applicationContext.resources.getString(R.string.file_miss)
                            ToastHelper.showToast(context, message)
                        }
                    }
                    R.id.recoveryText -> {
                        // 恢复
                        UMPostUtils.onEvent(context.applicationContext, "recycle_moveback")
                        DialogHelper.showProgressDialog(context, "正在恢复中...")
                        // The file move runs on the IO dispatcher so it does not block the UI. The
                        // dialog and toasts are handled back on Main.
                        GlobalScope.launch(Dispatchers.IO) {
                            val targetPath: MutableList<String> = MediaFileUtils.INSTANCE.moveFiles(File(data.path!!), File(MediaFileUtils.INSTANCE.recordDir), false)
                            withContext(Dispatchers.Main) {
                                DialogHelper.dismissDialog()
                                // An empty list from moveFiles means nothing was moved, so the
                                // item keeps its old path.
                                if (targetPath.isEmpty()) {
                                    ToastHelper.showToast(context.applicationContext, "恢复失败了")
                                } else {
                                    // The first moved path replaces the old one, so a later
                                    // preview or delete of this VideoInfo uses the file in the
                                    // record directory.
                                    data.path = targetPath[0]
                                    ToastHelper.showToast(context.applicationContext, "恢复成功")
                                    view.changeListener?.onRestore(data)
                                }
                            }
                        }
                    }
                    R.id.deleteText -> {
                        // 删除
                        val title = context.resources.getString(R.string.dialog_delete_hint)
                        val content = context.resources.getString(R.string.dialog_recovery_delete_video)
                        val ok = context.resources.getString(R.string.ok)
                        val cancel = context.resources.getString(R.string.cancel)
                        DialogHelper.showConfirmDialog(context, false, title, content, ok, cancel, DeleteConfirmCallback(context, data, view))
                    }
                }
            }
        }

        /**
         * Performs the delete once the user confirms, using the same context, VideoInfo and row as
         * the click that opened the dialog.
         */
        class DeleteConfirmCallback(private val context: Context, private val data: VideoInfo, private val view: ItemRecoveryVideoListView) : DialogHelper.ConfirmListener {
            override fun onConfirm() {
                UMPostUtils.onEvent(context.applicationContext, "recycle_video_delete")
                val result = MediaFileUtils.INSTANCE.deleteFileAndNotify(context.applicationContext, data.path!!)
                if (result) {
                    view.changeListener?.onDelete(data)
                } else {
                    val message = context.resources.getString(R.string.delete_error)
                    ToastHelper.showToast(context.applicationContext, message)
                }
                // The dialog is dismissed whether or not the delete worked, after the listener
                // call or the error toast.
                DialogHelper.dismissDialog()
            }

            override fun onCancel() {
                DialogHelper.dismissDialog()
            }
        }
    }


    /**
     * Implemented by the owner of the list. onRestore receives the VideoInfo with its new path,
     * and onDelete receives the one whose file was removed.
     */
    interface RecoveryVideoItemChangeListener {
        fun onRestore(data: VideoInfo)
        fun onDelete(data: VideoInfo)
    }
}
