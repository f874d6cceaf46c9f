/*
 * Binds one recorded video to a list item and routes taps on that item to the play, rename, share,
 * delete or edit screens. setDataToView fills the binding from a VideoInfo and attaches a new
 * ItemVideoClickListener that holds the same VideoInfo, so every tap acts on the item that was
 * bound last. The listener reads the video's path, uri and duration when the tap happens. It
 * reports a named event for play, share, delete and edit. For play or edit it shows a toast and
 * stays put if the file is gone or the duration is not positive.
 */
package com.vallelia.screen.record.ui.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalnolin.mediakit.callback.ItemCallback
import com.dalnolin.mediakit.prefs.DurationFormatter
import com.dalnolin.mediakit.prefs.MediaFileUtils
import com.dalnolin.mediakit.prefs.ShareHelper
import com.dalnolin.mediakit.prefs.ToastHelper
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.screen.record.R
import com.vallelia.screen.record.bean.VideoInfo
import com.vallelia.screen.record.databinding.ViewItemVideoLayoutBinding
import com.vallelia.screen.record.ui.activity.EditVideoActivity
import com.vallelia.screen.record.ui.activity.FileOperationActivity
import com.vallelia.screen.record.ui.activity.VideoPlayActivity
import com.bratalia.base.BaseVMView

/**
 * The layout id and the binding type must match, since view_item_video_layout generates
 * ViewItemVideoLayoutBinding.
 */
class ItemVideoListView(context: Context) :
    BaseVMView<VideoInfo, ViewItemVideoLayoutBinding>(context) {

    override fun getLayoutId(): Int = R.layout.view_item_video_layout

    @SuppressLint("SetTextI18n")
    override fun setDataToView(data: VideoInfo) {
        dataBinding!!.setData(data)
        // The label is built by joining the localized prefix and the formatted duration, and the
        // SetTextI18n suppression above covers that joining.
        dataBinding!!.durationText.text =
            context.getString(R.string.recorder_length_time) + DurationFormatter.instance.formatDuration(data.duration)
        // Each bind creates a new listener that captures this data, so a recycled view never acts
        // on the item it showed before.
        dataBinding!!.setCallback(ItemVideoClickListener(data))
    }

    // Handles clicks on the item's preview and action buttons
    class ItemVideoClickListener(val info: VideoInfo) : ItemCallback() {
        /**
         * Branches on the tapped view's id, and any id not listed below does nothing.
         */
        override fun onClick(v: View) {
            // Clicks that isValidClick rejects are ignored entirely.
            if (isValidClick(v)) {
                val context = v.context
                when (v.id) {
                    R.id.video_preview_layout -> {
                        // The player opens only if the file at path still exists, and path must be
                        // non-null because it is asserted here. The cast below requires the item
                        // to be hosted in a FragmentActivity.
                        if (MediaFileUtils.INSTANCE.fileExists(info.path!!)) {
                            UMPostUtils.onEvent(context.applicationContext, "videopage_play_click")
                            (context as FragmentActivity).startActivity(
                                Intent(context, VideoPlayActivity::class.java).apply {
                                    // Each extra is added only when its value is present, so the
                                    // player may get path, uri or both under these two keys.
                                    if (info.path != null) {
                                        putExtra("video_path", info.path)
                                    }
                                    if (info.uri != null) {
                                        putExtra("file_uri", info.uri)
                                    }
                                })

                        } else {
                            // When the file is missing, no event is reported and only the
                            // file_miss toast is shown.
                            val tip =
                                context.applicationContext.resources.getString(R.string.file_miss)
                            ToastHelper.showToast(context, tip)
                        }
                    }

                    // Rename and delete both pass uri and path to FileOperationActivity with the
                    // same false flag, but only delete reports an event.
                    R.id.rename_img -> {
                        context.startActivity(
                            FileOperationActivity.createRenameIntent(
                                context,
                                false,
                                info.uri,
                                info.path
                            )
                        )
                    }

                    R.id.shareImg -> {
                        UMPostUtils.onEvent(context.applicationContext, "videopage_share_click")
                        // A uri wins over the path. It goes to shareMultiple in a one-element list
                        // with true, and otherwise the path goes to shareVideo with false.
                        if (info.uri != null) {
                            ShareHelper.instance.shareMultiple(
                                context,
                                arrayListOf(info.uri!!), true
                            )
                        } else {
                            ShareHelper.instance.shareVideo(context, info.path!!, false)
                        }
                    }

                    R.id.deleteImg -> {
                        UMPostUtils.onEvent(context.applicationContext, "videopage_delete_click")
                        context.startActivity(
                            FileOperationActivity.createDeleteIntent(
                                context,
                                false,
                                info.uri,
                                info.path
                            )
                        )
                    }

                    R.id.editImg -> {
                        // && short-circuits, so a duration of 0 is rejected without checking the
                        // file. For example, duration 0 with a missing file shows video_error,
                        // while a positive duration with a missing file shows file_miss.
                        if (info.duration > 0 && MediaFileUtils.INSTANCE.fileExists(info.path!!)) {
                            UMPostUtils.onEvent(
                                context.applicationContext,
                                "videopage_play_edit_click"
                            )
                            // Unlike the player, the editor gets each value as a one-element
                            // string list, with the uri turned into text by toString, so
                            // EditVideoActivity has to read them with getStringArrayListExtra.
                            val intent = Intent(context, EditVideoActivity::class.java)
                            val filePaths = ArrayList<String>()
                            val fileUris = ArrayList<String>()
                            if (info.path != null) {
                                filePaths.add(info.path!!)
                                intent.putStringArrayListExtra(
                                    "video_path",
                                    filePaths
                                )
                            }
                            if (info.uri != null) {
                                fileUris.add(info.uri!!.toString())
                                intent.putStringArrayListExtra(
                                    "file_uri",
                                    fileUris
                                )
                            }
                            context.startActivity(intent)
                        } else {
                            if (info.duration <= 0) {
                                val tip =
                                    context.applicationContext.resources.getString(R.string.video_error)
                                ToastHelper.showToast(context, tip)
                            } else {
                                val tip =
                                    context.applicationContext.resources.getString(R.string.file_miss)
                                ToastHelper.showToast(context, tip)
                            }
                        }
                    }
                }
            }
        }
    }
}
