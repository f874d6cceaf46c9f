/*
 * Shows the recorder's settings screen: a floating-button switch, a mode picker, a help link, a
 * store-rating link and the app version. All choices are kept through RecordSettings on the
 * application context, and updateSwitchState redraws the switch and mode label from those stored
 * values. Turning the switch on needs overlay permission on Android M and later. If it is missing,
 * the permission request runs and onActivityResult finishes the job by checking again and starting
 * FloatButtonService. Turning it off does not stop the service here but posts a
 * "FloatService_Stop" MessageEvent on the default EventBus.
 */
package com.vallelia.screen.record.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvivel.umlibrary.StatsAgent
import com.vallelia.geshulibrary.PageTracker
import com.vallelia.screen.record.R
import com.vallelia.screen.record.base.BaseActivity
import com.vallelia.screen.record.event.MessageEvent
import com.vallelia.screen.record.service.FloatButtonService
import com.vallelia.screen.record.util.MicrophoneChecker
import com.vallelia.screen.record.util.ProvideDialogHelper
import com.vallelia.screen.record.util.RecordSettings
import com.vallelia.screen.record.util.ToastUtil
import org.greenrobot.eventbus.EventBus

/**
 * 设置界面
 */
@SuppressLint("Registered")
class SettingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initViews() {

        findViewById<TextView>(R.id.version_text).text = packageManager.getPackageInfo(packageName, 0).versionName

        // Each tap flips the state by reading the stored flag, not the button image, so the stored
        // flag decides which branch runs.
        findViewById<ImageButton>(R.id.float_img_switch).setOnClickListener {

            if (RecordSettings.isFloatEnabled(applicationContext)) {
                RecordSettings.setFloatEnabled(applicationContext, false)
                findViewById<ImageButton>(R.id.float_img_switch).setBackgroundResource(R.mipmap.switch_off)
                EventBus.getDefault().post(MessageEvent("FloatService_Stop"))
            } else {
                // 检查悬浮窗权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!MicrophoneChecker.hasOverlayPermission(applicationContext)) {
                        MicrophoneChecker.requestOverlayPermission(this)
                        // Leaves the stored flag and the image as they were, which is off. The
                        // switch is turned on later in onActivityResult if permission was granted.
                        return@setOnClickListener
                    }
                }
                
                RecordSettings.setFloatEnabled(applicationContext, true)
                findViewById<ImageButton>(R.id.float_img_switch).setBackgroundResource(R.mipmap.switch_open)
                // 开启悬浮按钮服务
                startService(Intent(this.applicationContext, FloatButtonService::class.java))
            }
        }

        // 返回按钮
        findViewById<ImageButton>(R.id.back).setOnClickListener {
            finish()
        }

        // 模式选择
        findViewById<LinearLayout>(R.id.provide_layout).setOnClickListener {
            // Once a mode is picked, it is saved and the whole screen is redrawn, so the mode
            // label matches the stored value, and then the dialog is closed.
            ProvideDialogHelper.showDialog(this, object : ProvideDialogHelper.OnModeSelectedListener {
                override fun onModeSelected(mode: Int) {
                    RecordSettings.setProvideMode(applicationContext, mode)
                    updateSwitchState()
                    ProvideDialogHelper.dismiss()
                }
            })
        }

        findViewById<LinearLayout>(R.id.question_layout).setOnClickListener {
            StatsAgent.onEvent(applicationContext, "qa_click")
            startActivity(Intent(this, QuestionListActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.thum_up_layout).setOnClickListener {
            try {
                StatsAgent.onEvent(applicationContext, "thumbs_up_click")
                // If no installed app can handle this market link, startActivity throws, and the
                // catch below shows the store-failure toast instead of crashing.
                val url = "market://details?id=" + packageName
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            } catch (anfe: Exception) {
                // 打开应用市场失败
                ToastUtil.showToast(this, resources.getString(R.string.store_failure))
            }
        }

        // Runs once at setup so the switch and mode label show the stored state when the screen
        // opens.
        updateSwitchState()
    }


    /**
     * Redraws the screen from stored settings. It also writes the flag back: a stored true with no
     * overlay permission is saved as false, so the switch shows on only when both hold.
     */
    private fun updateSwitchState() {
        if (RecordSettings.isFloatEnabled(applicationContext) && MicrophoneChecker.hasOverlayPermission(applicationContext)) {
            RecordSettings.setFloatEnabled(applicationContext, true)
            findViewById<ImageButton>(R.id.float_img_switch).setBackgroundResource(R.mipmap.switch_open)
        } else {
            RecordSettings.setFloatEnabled(applicationContext, false)
            findViewById<ImageButton>(R.id.float_img_switch).setBackgroundResource(R.mipmap.switch_off)
        }

        // Only modes 0, 1 and 2 have labels. Any other stored value leaves the label text
        // unchanged.
        when (RecordSettings.getProvideMode(applicationContext)) {
            0 -> findViewById<TextView>(R.id.provide_text).text = resources.getString(R.string.standard_provide)
            1 -> findViewById<TextView>(R.id.provide_text).text = resources.getString(R.string.high_provide)
            2 -> findViewById<TextView>(R.id.provide_text).text = resources.getString(R.string.super_provide)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 13124 are handled. After a 1000 ms delay, the overlay
        // permission is read again. If granted, the switch turns on and the service starts the
        // same way as a direct tap. If not, the flag is saved as false and a toast is shown.
        if (requestCode == 13124) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<ImageButton>(R.id.float_img_switch).postDelayed({
                    if (MicrophoneChecker.hasOverlayPermission(this@SettingActivity)) {
                        RecordSettings.setFloatEnabled(applicationContext, true)
                        findViewById<ImageButton>(R.id.float_img_switch).setBackgroundResource(R.mipmap.switch_open)
                        // 开启悬浮按钮服务
                        startService(Intent(this.applicationContext, FloatButtonService::class.java))
                    } else {
                        RecordSettings.setFloatEnabled(applicationContext, false)
                        findViewById<ImageButton>(R.id.float_img_switch).setBackgroundResource(R.mipmap.switch_off)
                        ToastUtil.showToast(this@SettingActivity, resources.getString(R.string.no_window))
                    }
                }, 1000)
            }
        }
    }

    override fun onResume() {
        // Starts the stats session and page tracking under the name "SettingActivity". onPause
        // ends both with the same name.
        StatsAgent.onResume(applicationContext)
        PageTracker.getInstance().trackPageStart("SettingActivity")
        super.onResume()
    }

    override fun onPause() {
        StatsAgent.onPause(applicationContext)
        PageTracker.getInstance().trackPageEnd("SettingActivity")
        super.onPause()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }
}
