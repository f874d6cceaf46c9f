/*
 * Runs as a transient activity that gathers the runtime permissions needed for screen recording,
 * asks the system for screen-capture consent, and hands the result to ServiceLauncher before
 * finishing. onCreate resolves the projection service and calls requestPermissions, which launches
 * capture at once if the chosen permissions are granted and otherwise shows an explanatory popup
 * after a short delay. Confirming the popup requests the permissions and, if none are denied,
 * calls launchCaptureIntent. The consent result comes back in onActivityResult under request code
 * 44, and every outcome there ends the activity.
 */
package com.vallelia.screen.record.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionConfig
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.dalnolin.mediakit.prefs.PermissionHelper
import com.dalnolin.mediakit.prefs.ServiceLauncher
import com.dalnolin.mediakit.prefs.ToastHelper
import com.dalnolin.mediakit.rom.OppoBrandUtils
import com.dalnolin.mediakit.rom.PermissionAlertPopup
import com.dalnolin.mediakit.rom.PermissionPopupManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission
import com.vallelia.screen.record.ui.viewmodel.AppViewModel
import com.bratalia.base.BaseApp

class GetMediaActivity : AppCompatActivity() {

    /**
     * Read from the "is_img" extra in requestPermissions and passed unchanged to
     * startRecordingWithData.
     */
    private var isImage = false
    /**
     * Guards launchCaptureIntent so a second call cannot start another consent screen while one is
     * pending; it is cleared only when launching throws.
     */
    private var isRequesting = false
    private var projectionManager: MediaProjectionManager? = null
    /**
     * Resolved on first access, which here happens only after all permissions are granted; throws
     * if the application is not a BaseApp.
     */
    private val appViewModel: AppViewModel by lazy {
        val app = application as? BaseApp
            ?: throw NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法")
        app.createAppViewModelProvider().get(AppViewModel::class.java)
    }

    private fun requestPermissions() {
        isImage = intent.getBooleanExtra("is_img", false)
        var description =
            """为保证程序的功能正常运行 需要您授予权限才能正常使用:
                |权限使用说明：
    | 1.存储权限访问您的照片和音频:用于录制视频存储至手机中
    | 2.录音权限:用于录制时能录制音频
    | 3.录制和共享屏幕权限:用于录制屏幕上显示的内容.
                |※上述功能皆为本产品主功能，如不授权将无法正常使用！""".trimMargin()
        val is0pp0 = OppoBrandUtils.isOppoOrRealme()
        // The brand check picks a larger permission set from getRecordPermissions and a longer
        // description that adds a camera item, otherwise the audio set is used.
        val perms: Array<IPermission> = if (is0pp0) {
            description = """为保证程序的功能正常运行 需要您授予权限才能正常使用:
                |权限使用说明：
    | 1.存储权限访问您的照片和音频:用于录制视频存储至手机中.
    | 2.录音权限:用于录制时能录制音频.
    | 3.因手机限制录制时需要相机权限:用于屏幕录制.
    |4.录制和共享屏幕权限:用于录制屏幕上显示的内容.
                |※上述功能皆为本产品主功能，如不授权将无法正常使用！""".trimMargin()
            PermissionHelper.INSTANCE.getRecordPermissions()
        } else {
            PermissionHelper.INSTANCE.getAudioPermissions()
        }

        if (XXPermissions.isGrantedPermissions(this, *perms)) {
            launchCaptureIntent()
        } else {
            // The no-argument Handler binds to the calling thread's looper, which is the main
            // thread when called from onCreate, so the popup appears about 500 ms after creation.
            Handler().postDelayed({
                showPermissionDialog(this, description, perms)
            }, 500)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 44 matches the one used in launchCaptureIntent; other codes are ignored.
        if (requestCode == 44) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Both the consent Intent and resultCode are forwarded because the service needs
                // both to build the projection; a cancel or null data skips this and simply
                // closes.
                ServiceLauncher.instance.startRecordingWithData(
                    applicationContext,
                    data,
                    resultCode,
                    isImage
                )
                finish()
                overridePendingTransition(0, 0)
            } else {
                finish()
                overridePendingTransition(0, 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        projectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        requestPermissions()
    }

    fun launchCaptureIntent() {
        if (!isRequesting) {
            try {
                isRequesting = true
                // On API 34 and later the intent is built with a config limited to the default
                // display.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    val config = MediaProjectionConfig.createConfigForDefaultDisplay()
                    startActivityForResult(projectionManager!!.createScreenCaptureIntent(config), 44)
                } else {
                    startActivityForResult(projectionManager!!.createScreenCaptureIntent(), 44)
                }
            } catch (ex: Exception) {
                isRequesting = false
                ToastHelper.showToast(applicationContext, "出现错误，请再试一次")
                finish()
            }
        }
    }

    companion object {
        /**
         * Kept in the companion with the activity passed in, so callbacks reach its members
         * through that reference.
         */
        private fun showPermissionDialog(activity: GetMediaActivity, description: String, perms: Array<IPermission>) {
            // Set on confirm so the dismiss callback, which runs whenever the popup closes,
            // finishes the activity only when the user left without confirming.
            var confirmed = false
            PermissionPopupManager.getInstance().showPopupWithListener(
                activity, description,
                object : PermissionAlertPopup.Callback {
                    override fun onConfirm() {
                        confirmed = true
                        XXPermissions.with(activity).permissions(*perms).request(object : OnPermissionCallback {
                            override fun onResult(grantedList: MutableList<IPermission>, deniedList: MutableList<IPermission>) {
                                // Any denied permission ends the flow: the popup is dismissed, a
                                // failure toast is shown and the activity finishes.
                                if (deniedList.isNotEmpty()) {
                                    XXPermissions.isDoNotAskAgainPermissions(activity, deniedList)
                                    PermissionPopupManager.getInstance().dismissPopup()
                                    ToastHelper.showToast(activity.applicationContext, "获取权限失败,请重试")
                                    activity.finish()
                                } else {
                                    PermissionPopupManager.getInstance().dismissPopup()
                                    // postValue is used so the granted flag is delivered to
                                    // observers on the main thread before the capture request
                                    // starts.
                                    activity.appViewModel.storageGranted.postValue(true)
                                    activity.launchCaptureIntent()
                                }
                            }
                        })
                    }
                }, {
                    // Closing the popup without confirming ends the activity
                    if (!confirmed) {
                        activity.finish()
                    }
                })
        }
    }
}
