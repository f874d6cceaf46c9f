/*
 * A consent step for screen recording. It first gathers runtime permissions, then asks the system
 * for screen-capture consent, and finally hands the result to RecorderService. Control flows from
 * initData through a permission check, either straight to requestScreenCapture or through a
 * DOPermissions request. That request's result is routed back via onRequestPermissionsResult to
 * the granted or denied callbacks. The capture result returns to onActivityResult under request
 * code 44. Every refusal, cancellation or error path simply finishes the activity without starting
 * the service.
 */
package com.vallelia.screen.record.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Handler

import common.base.lib.ui.util.ToastHelper

import com.vallelia.screen.record.R
import com.vallelia.screen.record.base.BaseActivity
import com.vallelia.screen.record.service.RecorderService
import com.tools.permissions.library.DOPermissions
import com.umeng.analytics.MobclickAgent

class GetMediaActivity : BaseActivity(), DOPermissions.DOPermissionsCallbacks {
    private var projectionManager: MediaProjectionManager? = null
    /**
     * Filled in initData and read again in onPermissionsGranted, so both checks use the same
     * permission set.
     */
    private var requiredPermissions: Array<String>? = null
    private val handler2 = Handler()
    override fun initViews() {
    }

    override fun initData() {
        // When sound_switch is absent it defaults to true, giving four permissions including
        // RECORD_AUDIO. When it is false, three are requested and audio is left out.
        requiredPermissions = if (applicationContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).getBoolean("sound_switch", true)) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        }
        val permissions = DOPermissions.getInstance()
        if (permissions.hasPermissions(this@GetMediaActivity, *requiredPermissions!!)) {
            requestScreenCapture()
        } else {
            val permissions1 = DOPermissions.getInstance()
            // Request code 23 tags this request, and the string is the rationale passed to
            // DOPermissions.
            permissions1.requestPermissions(this@GetMediaActivity, "需要必要权限", 23, *requiredPermissions!!)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_get_media
    }

    fun requestScreenCapture() {
        try {
            // A failed lookup or intent launch is caught below, which shows an error toast and
            // closes the screen.
            projectionManager = application.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?
            startActivityForResult(projectionManager!!.createScreenCaptureIntent(), 44)
        } catch (e: Exception) {
            ToastHelper.showToast(applicationContext, "出现错误，请再试一次")
            finish()
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 44 matches the one used in requestScreenCapture, so other results are ignored.
        if (requestCode == 44) {
            if (resultCode == RESULT_OK && data != null) {
                val intent = Intent(application, RecorderService::class.java)
                intent.action = "recorder.services.action.start"
                // The service receives the consent Intent under "intent_data" and the result code
                // under "intent_code", with the start action set above.
                intent.putExtra("intent_data", data)
                intent.putExtra("intent_code", resultCode)
                application.startService(intent)
                finish()
                // Passing zero for both animations closes the screen with no transition.
                overridePendingTransition(0, 0)
            } else {
                // This branch covers a user cancel or a missing data Intent, and closes without
                // starting recording.
                finish()
                overridePendingTransition(0, 0)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler2.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets DOPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        DOPermissions.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Any denial ends the flow, and no capture prompt is shown.
        finish()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        val permissions = DOPermissions.getInstance()
        // The grant callback may cover only some of the permissions, so all of them are re-checked
        // before continuing.
        if (permissions.hasPermissions(this, *requiredPermissions!!)) {
            requestScreenCapture()
        }
    }
}
