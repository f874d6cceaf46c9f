/*
 * Entry screen that asks for runtime permissions, may show a splash ad, starts the remote
 * switch-state fetch and then opens MainActivity. On API 23 and above permissions are requested
 * first: a grant goes straight to jumpToMain, and a denial loads the ad. Older versions load the
 * ad directly. jumpToMain and the lifecycle methods share the canJump flag, so MainActivity is
 * started only while this activity is in the foreground, whichever of the ad callback or onResume
 * comes last.
 */
package com.vallelia.screen.record.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.KeyEvent
import android.widget.FrameLayout
import com.dtbus.ggs.KGSManager
import com.vallelia.screen.record.R
import com.vallelia.screen.record.base.BaseActivity
import com.tools.permissions.library.DOPermissions
import com.umeng.analytics.MobclickAgent
import lib.app.ad.splash.callback.SplashCallBack
import lib.app.ad.splash.ui.DOSplash
import lib.app.record.common.config.SwitchStateCallback
import lib.app.record.common.util.RecorderPrefs
import lib.base.util.VersionUtils

class SplashActivity : BaseActivity(), DOPermissions.DOPermissionsCallbacks {
    private var adContainer: FrameLayout? = null
    /**
     * True while the activity is resumed, or after a jump request arrived while it was paused;
     * jumpToMain shows how the flag is used.
     */
    private var canJump = false

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initViews() {
        adContainer = this.findViewById(R.id.container)
    }

    override fun initData() {
        if (Build.VERSION.SDK_INT >= 23) {
            DOPermissions.getInstance().requestPermissions(
                this, "运行程序需要权限", 111,
                *RecorderPrefs.requirePermissionsNeed)
        } else {
            loadSplashAd()
        }
        // UMENG channel read from the manifest meta-data
        var channel: String? = ""
        try {
            val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val value = applicationInfo.metaData.get("UMENG_CHANNEL")
            // The channel meta-data may be stored as a number or as a string, so an Int is
            // converted to text. If the read throws, for example when there is no meta-data
            // bundle, channel stays empty.
            if (value is Int) {
                channel = "" + applicationInfo.metaData.getInt("UMENG_CHANNEL")
            } else if (value is String) {
                channel = applicationInfo.metaData.getString("UMENG_CHANNEL")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs on every launch, whichever permission or ad path was taken above.
        KGSManager(
            applicationContext,
            packageName,
            channel!!, VersionUtils.getVersionCode(this)
        ).initSwitchState(SwitchStateCallback())
    }

    private fun loadSplashAd() {
        DOSplash.Builder(this)
            .setAdContainer(adContainer)
            .setAppId("YOUR_APP_ID")
            .setPlacementId("YOUR_PLACEMENT_ID")
            .setPassId("YOUR_PASS_ID")
            .setIsSupportDeeplink(true)
            .setIsVersionBelowX5(false)
            .setSplashCallBack(object : SplashCallBack() {
                override fun onSupportDeeplink() {
                }

                override fun onSplashAdClose() {
                    jumpToMain()
                }

                override fun onPermissionsError(errorId: String) {}
                override fun onSplahTimeOut() {
                    jumpToMain()
                }
            })
            .build()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the system result to DOPermissions, registered with this activity as its
        // callbacks, which leads to onPermissionsGranted or onPermissionsDenied.
        DOPermissions.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        jumpToMain()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        loadSplashAd()
    }

    private fun jumpToMain() {
        // Example: if the ad closes while the activity is resumed, onResume has already set
        // canJump to true, so MainActivity starts now. If it closes while the activity is paused,
        // canJump is false, so it is only set to true; the next onResume then calls jumpToMain,
        // which starts MainActivity.
        if (canJump) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            canJump = true
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is never passed to super.onKeyDown while the splash is shown.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) false else super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        if (canJump) {
            jumpToMain()
        }
        // Set after the check, so the first onResume only arms the flag and does not navigate.
        canJump = true
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that a callback arriving while the activity is in the background only arms
        // the flag and does not start MainActivity.
        canJump = false
        MobclickAgent.onPause(this)
    }
}
