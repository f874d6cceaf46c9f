/*
 * Obtains the user's consent to screen capture and passes it to RecordService. On creation it
 * checks for the storage permissions, plus the microphone permission when RecordSettings reports
 * audio enabled, and asks for any that are missing through the base class. Once all are held it
 * opens the system consent screen. On approval it shows a hint for 800 ms, then starts the service
 * with the consent result. At 1300 ms it finishes itself and, if launched with goHome, posts
 * EventBus messages to move the task back. A permission denial or a cancelled consent ends the
 * activity.
 */
package com.vallelia.screen.record.activity

import android.Manifest.permission
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.Parcelable
import android.view.View
import com.zenvivel.umlibrary.StatsAgent
import com.vallelia.geshulibrary.PageTracker
import com.vallelia.screen.record.R
import com.vallelia.screen.record.base.BaseActivity
import com.vallelia.screen.record.event.MessageEvent
import com.vallelia.screen.record.service.RecordService
import com.vallelia.screen.record.util.RecordSettings
import com.vallelia.screen.record.util.ToastUtil
import com.tools.permissions.library.PermissionChecker
import kotlinx.android.synthetic.main.activity_get_media.*
import org.greenrobot.eventbus.EventBus

class GetMediaProjectionActivity : BaseActivity() {
    private var mediaProjectionManager: MediaProjectionManager? =null

    /**
     * Set only by the 800 ms runnable that starts the service; moveToBackIfRecording posts nothing
     * unless it is true.
     */
    private var recordStarted = false
    /**
     * Read once from the "goHome" extra in initView; it is false when the extra is absent.
     */
    private var goHome = false

    /**
     * Created during construction, so it uses the main thread's looper; the delayed steps below
     * run on it in time order.
     */
    private val handler = Handler()

    /**
     * Assigned in initView before any permission callback can arrive; onPermissionGranted reuses
     * it to recheck the full set.
     */
    private lateinit var permissions: Array<String>

    override fun getLayoutId(): Int {
        return R.layout.activity_get_media
    }

    override fun initView() {

        goHome = intent.getBooleanExtra("goHome", false)

        // The microphone is only requested when audio is enabled, so the array holds 3 entries
        // instead of 2.
        permissions = if (RecordSettings.isAudioEnabled(applicationContext)) {
            arrayOf(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE, permission.RECORD_AUDIO)
        } else {
            arrayOf(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE)
        }
        // If every permission is held, the consent screen opens at once; otherwise the base
        // request flow ends in onPermissionGranted or onPermissionDenied.
        if (PermissionChecker.getInstance().hasPermissions(this, *permissions)) {
            startCapture()
        } else {
            super.requestPermissions(permissions)
        }
    }

    override fun onPermissionDenied(requestCode: Int, perms: MutableList<String>) {
        ToastUtil.showToast(applicationContext, "没有授予权限")
        finish()
    }

    override fun onPermissionGranted(requestCode: Int, perms: MutableList<String>) {
        // Rechecks the whole array, since the callback may cover only part of it; if anything is
        // still missing, nothing happens and the activity stays open.
        if (PermissionChecker.getInstance().hasPermissions(this, *permissions)) {
            startCapture()
        }
    }

    private fun startCapture() {
        mediaProjectionManager = application.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?
        startActivityForResult(
                mediaProjectionManager!!.createScreenCaptureIntent(),
                RECORD_REQUEST_CODE
        )
    }

    override fun onResume() {
        super.onResume()
        StatsAgent.onResume(applicationContext)
        PageTracker.getInstance().onPageStart("GetMediaProjectionActivity")
    }

    override fun onPause() {
        super.onPause()
        StatsAgent.onPause(applicationContext)
        PageTracker.getInstance().onPageEnd("GetMediaProjectionActivity")
    }

    //同意投屏操作
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code get only the base handling.
        if (requestCode == RECORD_REQUEST_CODE) {
            // A cancelled dialog or a null result intent closes the activity without starting the
            // service.
            if (resultCode != RESULT_OK || data == null) {
                finishActivity()
            } else {
                hintLayout.visibility = View.VISIBLE
                handler.postDelayed({
                    recordStarted = true
                    hintLayout.visibility = View.GONE
                    val intent = Intent(application,
                        RecordService::class.java)
                    // The consent Intent is passed unchanged as a Parcelable extra, together with
                    // its result code.
                    intent.putExtra("intent_data", data as Parcelable)
                    intent.putExtra("intent_code", resultCode)
                    // Android O introduced startForegroundService; older versions use
                    // startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        application.startForegroundService(intent)
                    } else {
                        application.startService(intent)
                    }
                }, 800L)

                // This runs 500 ms after the service start, so recordStarted is already true when
                // moveToBackIfRecording runs.
                handler.postDelayed({
                    finishActivity()
                    // Below Android M the move waits another 300 ms, to 1600 ms in total, and then
                    // clears every pending callback on the handler.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        handler.postDelayed({
                            moveToBackIfRecording()
                            handler.removeCallbacksAndMessages(null)
                        }, 300)
                    } else {
                        moveToBackIfRecording()
                    }
                }, 1300)
            }
        }
    }

    private fun finishActivity() {
        finish()
    }

    private fun moveToBackIfRecording() {
        if (goHome) {
            if (recordStarted) {
                // Posted on the default EventBus in this order: first the state message, then the
                // move-to-back request.
                EventBus.getDefault().post(MessageEvent(
                    "RECORD_FRAGMENT_STATE"))
                EventBus.getDefault().post(MessageEvent(
                    "moveTaskToBack"))
            }
        }
    }

    companion object {
        /**
         * Evaluates to 666 + 21196 = 21862; onActivityResult compares results against it.
         */
        private val RECORD_REQUEST_CODE = 666 + 21196
    }
}
