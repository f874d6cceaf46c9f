/*
 * Lets the user trim a video to a range and export that range as a GIF. initView reads the source
 * path and optional content URI from the intent, loads them into the GL player and range bar, and
 * wires listeners that keep the view model's range, progress and play state in step with the
 * player. Saving creates a media-store entry, runs the converter on an IO coroutine, and reports
 * progress, completion or failure back through a callback that opens the share screen on success.
 * Back presses go through a save-or-discard dialog whenever the view model reports a valid range.
 */
package com.vallelia.screen.record.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Toast
import com.dalnolin.mediakit.gif.VideoGifConverter
import com.dalnolin.mediakit.callback.ItemCallback
import com.dalnolin.mediakit.prefs.DialogHelper
import com.dalnolin.mediakit.prefs.DurationFormatter
import com.dalnolin.mediakit.prefs.MediaFileUtils
import com.dalnolin.mediakit.prefs.ToastHelper
import com.dalnolin.mediakit.recorder.RecordConfig
import com.dalnolin.mediakit.render.gl.GlMediaItem
import com.dalnolin.mediakit.render.gl.GlMergeVideoView
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.screen.record.R
import com.vallelia.screen.record.base.AppBaseMVVMActivity
import com.vallelia.screen.record.databinding.ActivityEditVideoToGifBinding
import com.vallelia.screen.record.ui.viewmodel.EditVideoToGifViewModel
import com.vallelia.screen.record.weight.edit.video.clip.RangeSeekBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class EditVideoToGifActivity : AppBaseMVVMActivity<EditVideoToGifViewModel, ActivityEditVideoToGifBinding>() {

    var videoPath: String? = null
    var fileName: String? = null
    /**
     * One converter per activity, shared by saveGif, the progress dialog's cancel button and the
     * completion callback that releases it.
     */
    private val gifConverter = VideoGifConverter()
    /**
     * A single instance, so each post from onPlayClick restarts the same self-rescheduling loop.
     */
    private val progressRunnable = PlaybackProgressRunnable()
    /**
     * When set, this takes precedence over videoPath as the player source and is passed to the
     * converter along with the path.
     */
    private var fileUri: Uri? = null

    override fun initView() {
        // The "video_path" extra must be present, because initPlayer dereferences videoPath with
        // !! and throws if it is null.
        videoPath = intent.getStringExtra("video_path")
        val rawFileUri = intent.getStringExtra("file_uri")
        if (rawFileUri != null) {
            fileUri = Uri.parse(rawFileUri)
        }
        binding.editVideoToGifBack.setOnClickListener(this::onBackClick)
        binding.viewModel = viewModel
        initPlayer()
        binding.clickHandler = EditorClickHandler()
        binding.setPlayListener(ProgressSeekListener())
        binding.setSeekListener(TrimRangeListener())
    }

    private fun onBackClick(view: View) {
        confirmExitWithSave()
    }

    private fun initPlayer() {
        binding.videoView.setOnCompletionListener(this::onPlaybackCompletion)
        binding.videoView.setOnErrorListener(this::onPlayerError)
        val path = videoPath!!
        // The name is the last "/"-separated segment, so "/sdcard/Movies/clip.mp4" gives
        // "clip.mp4" and a path with no slash gives the whole path; it becomes the media id.
        fileName = path.split("/").let { it[it.size - 1] }

        // A content URI from the intent wins; otherwise the raw path is parsed as a URI.
        val mediaItem = if (fileUri != null) {
            GlMediaItem.Builder()
                .setMediaId(fileName!!)
                .setMediaUri(fileUri)
                .build()
        } else {
            GlMediaItem
                .Builder()
                .setMediaId(fileName!!)
                .setMediaUri(Uri.parse(videoPath!!))
                .build()
        }
        binding.videoView.setMediaSource(mediaItem)
        var duration: Long

        binding.frameLayout.setVideo(path)
        // Duration is read right after the source is set, and the trim range, progress maximum,
        // end label and range bar all derive from it; for a 5000 ms clip the range is 0.0 to
        // 5000.0 and progressMax is 5000.
        duration = binding.videoView.duration
        viewModel.setRange(0.0, duration.toDouble())
        viewModel.progressMax.value = duration.toInt()
        viewModel.endTime.value = DurationFormatter.instance.formatDuration(duration)
        binding.rangeSeekBar.setRangeValues(0L, duration)
        // Neither trim thumb can bring the cut below 1950 ms; a 1500 ms clip only triggers the
        // toast below, and the screen stays open.
        binding.rangeSeekBar.setMin_cut_time(1950L)
        // Warn when the clip is shorter than the minimum cut length
        if (duration < 1950L) {
            val context = applicationContext
            val msg = context.resources.getString(R.string.edit_gif_time_error)
            ToastHelper.showToast(context, msg)
        }
    }

    /**
     * Copies the player's state into isPlaying after playback ends, which also lets the progress
     * loop stop on its next tick.
     */
    private fun onPlaybackCompletion(player: GlMergeVideoView) {
        viewModel.isPlaying.value = binding.videoView.isPlaying
    }

    private fun onPlayerError(player: GlMergeVideoView, error: Int) {
        val context = applicationContext
        val msg = context.resources.getString(R.string.load_error)
        ToastHelper.showToast(context, msg)
        // The finish is delayed by one second so the error toast is seen before the screen closes.
        postDelayed({ finishSelf() }, 1000L)
    }

    private fun finishSelf() {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_video_to_gif
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is routed to confirmExitWithSave and super is not called, so default back
        // navigation does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExitWithSave()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun confirmExitWithSave() {
        // With a valid range, confirming starts saveGif, and the activity closes later from the
        // completion callback; cancelling closes at once without saving.
        if (viewModel.hasValidRange()) {
            val title = resources.getString(R.string.save)
            val message = resources.getString(R.string.dialog_issave)
            val confirmLabel = resources.getString(R.string.ok)
            val cancelLabel = resources.getString(R.string.cancel)
            DialogHelper.showConfirmDialog(this, true, title, message, confirmLabel, cancelLabel, object : DialogHelper.ConfirmListener {
                override fun onConfirm() {
                    DialogHelper.dismissDialog()
                    binding.clickHandler!!.saveGif()
                }

                override fun onCancel() {
                    DialogHelper.dismissDialog()
                    finish()
                }
            })
        } else {
            finish()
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

    override fun onStart() {
        super.onStart()
        binding.videoView.onStart()
        viewModel.isPlaying.value = binding.videoView.isPlaying
    }

    override fun onStop() {
        super.onStop()
        binding.videoView.onStop()
        // Forcing false here ends a running progress loop on its next tick, since the runnable
        // only reschedules while isPlaying is true.
        viewModel.isPlaying.value = false
    }

    // Keeps the view model's position in step with playback while it runs
    private inner class PlaybackProgressRunnable : Runnable {
        override fun run() {
            viewModel.seekTo(binding.videoView.currentPosition)
            // Reschedules every 100 ms while isPlaying is true. isPlaying must be non-null here.
            if (viewModel.isPlaying.value!!) {
                postDelayed(this, 100L)
            }
        }
    }

    inner class TrimRangeListener : RangeSeekBar.OnRangeSeekBarChangeListener {
        override fun onRangeSeekBarValuesChanged(bar: RangeSeekBar, minVal: Double, maxVal: Double, eventType: Int, fromUser: Boolean, thumb: RangeSeekBar.Thumb?) {
            // Only for event type 1 are the player and view model moved to the dragged thumb's
            // value, truncated to whole milliseconds; dragging MAX to 4200.7 seeks both to 4200.
            // Every event updates the range.
            if (eventType == 1) {
                val target = if (thumb == RangeSeekBar.Thumb.MIN) minVal.toLong() else maxVal.toLong()
                viewModel.seekTo(target)
                binding.videoView.seekTo(target)
            }
            viewModel.setRange(minVal, maxVal)
        }
    }

    inner class ProgressSeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only user drags write progress; programmatic changes are ignored, so updates that
            // arrive through the binding do not feed back.
            if (fromUser) {
                viewModel.progress.value = progress
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // The player seeks once, when the drag ends, rather than on every progress step.
            binding.videoView.seekTo(seekBar.progress.toLong())
        }
    }

    inner class EditorClickHandler : ItemCallback() {

        fun onPlayClick(view: View) {
            if (isValidClick(view)) {
                // isPlaying is read back from the player after the toggle, so the view model
                // reflects the player's actual state.
                if (binding.videoView.isPlaying) {
                    binding.videoView.pause()
                } else {
                    binding.videoView.start()
                    // Starts the progress loop, which keeps itself alive while isPlaying stays
                    // true.
                    post(progressRunnable)
                }
                viewModel.isPlaying.value = binding.videoView.isPlaying
            }
        }

        fun onSaveClick(view: View) {
            if (isValidClick(view)) {
                saveGif()
            }
        }

        /**
         * Names the output from the current time to the second, for example pattern
         * yyyy.MM.dd.HH.mm.ss plus ".gif", and creates a media-store entry before any work starts.
         */
        fun saveGif() {
            UMPostUtils.onEvent(applicationContext, "tool_page_gif_save_click")
            val formatter: DateFormat = SimpleDateFormat("yyyy.MM.dd.HH.mm.ss")
            val now = Calendar.getInstance().time
            MediaFileUtils.INSTANCE.ensureDir(MediaFileUtils.INSTANCE.getScreenshotDir())
            val fileName = formatter.format(now) + ".gif"
            val fileDir = MediaFileUtils.INSTANCE.getScreenshotDir()
            val fileUri = RecordConfig.insertMediaUri(applicationContext, false, fileName)
            val context = applicationContext
            // A null media URI stops the save before the progress dialog appears, so there is
            // nothing to clean up.
            if (fileUri == null) {
                Toast.makeText(context, "保存失败了 请重试", Toast.LENGTH_SHORT).show()
                return
            }
            val title = resources.getString(R.string.saveing)
            // The dialog's cancel button closes it, stops the converter and deletes the file at
            // fileDir + fileName.
            val progressBar = DialogHelper.showProgressBarDialog(this@EditVideoToGifActivity, true, title, View.OnClickListener { view ->
                DialogHelper.dismissDialog()
                gifConverter.cancel()
                MediaFileUtils.INSTANCE.deleteFileAndNotify(applicationContext, fileDir + fileName)
            })
            // Conversion runs off the main thread over the view model's startMs to endMs range,
            // reading from the source path and URI and writing to the new media URI.
            CoroutineScope(Dispatchers.IO).launch {
                gifConverter.convert(
                    applicationContext,
                    videoPath,
                    this@EditVideoToGifActivity.fileUri,
                    fileUri,
                    viewModel.startMs,
                    viewModel.endMs,
                    10,
                    10,
                    600,
                    600,
                    ExportProgressCallback(
                        this@EditVideoToGifActivity,
                        progressBar,
                        fileDir,
                        fileName,
                        fileUri
                    )
                )
            }
        }

        /**
         * Receives converter events and wraps dialog and navigation work in runOnUiThread.
         */
        private inner class ExportProgressCallback(
            val activity: EditVideoToGifActivity,
            val progressBar: ProgressBar,
            val dirPath: String,
            val fileName: String,
            val uri: Uri
        ) : VideoGifConverter.ConversionListener {
            override fun onProgress(percent: Int) {
                activity.runOnUiThread { progressBar.progress = percent }
            }

            /**
             * Releases the converter and scans the new file so it shows up in the media store,
             * then opens ShareActivity with the file path, its URI and is_img true, and closes
             * this screen.
             */
            override fun onComplete() {
                activity.gifConverter.release()
                MediaFileUtils.INSTANCE.scanMedia(activity.applicationContext, dirPath + fileName)
                activity.runOnUiThread {
                    DialogHelper.dismissDialog()
                    val intent = Intent(activity.applicationContext, ShareActivity::class.java)
                    intent.putExtra("video_path", dirPath + fileName)
                    intent.putExtra("file_uri", uri.toString())
                    intent.putExtra("is_img", true)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }

            override fun onFailure() {
                DialogHelper.dismissDialog()
                activity.runOnUiThread {
                    val msg = activity.resources.getString(R.string.save_error)
                    ToastHelper.showToast(activity.applicationContext, msg)
                }
            }

            /**
             * Nothing is needed here, because the dialog's cancel handler already stops the
             * converter and deletes the file.
             */
            override fun onCancel() {}
        }
    }
}
