/*
 * Runs the launch screen: it may first ask for privacy consent, then after a short delay waits for
 * the ad SDK, configures and loads a splash ad, and leaves once the ad reports back. initView
 * starts the flow. A single Runnable posted on the main-thread handler drives the SDK polling and
 * the ad load, and the ad callbacks all lead into tryLaunchMain. The canNavigate flag, cleared in
 * onPause and set in onResume, holds back any leave request made while the activity is in the
 * background until it resumes.
 */
package com.vallelia.screen.record.ui.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.widget.FrameLayout
import com.dalnolin.mediakit.config.AdConfig
import com.dalnolin.mediakit.dialog.PrivacyDialog
import com.dalnolin.mediakit.prefs.AppPreferences
import com.dalnolin.mediakit.rom.AppInfo
import com.dalnolin.mediakit.splash.AdCallback
import com.dalnolin.mediakit.splash.SplashAdBuilder
import com.dalnolin.mediakit.switchmodel.SwitchModelManager
import com.zenvivel.toutiaolibrary.TTManagerHolder
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.screen.record.MyApplication
import com.vallelia.screen.record.R
import com.vallelia.screen.record.util.NotificationUtil
import com.bratalia.base.BaseActivity

class SplashActivity : BaseActivity() {
    /**
     * Defaults to true and is replaced by the "isIcon" intent extra. When false, leaving the
     * splash only finishes it and does not open MainActivity.
     */
    private var isIconLaunch: Boolean = true
    private lateinit var adBuilder: SplashAdBuilder
    private val mainHandler2 = Handler(Looper.getMainLooper())
    private var jumpRunnable: Runnable? = null
    private var canNavigate = false
    private var mainLaunched = false
    private var jumpScheduled = false
    private var sdkRetryCount = 0
    /**
     * Set when the user taps the VIP no-ad option, and passed to MainActivity as the "jumpVip"
     * extra.
     */
    private var jumpVip = false
    private var adContainer: FrameLayout? = null

    override fun initView() {
        adContainer = findViewById(R.id.container)
        initSplashFlow()
    }

    override fun getLayoutId(): Int = R.layout.activity_splash

    // The back key is ignored while the splash screen is shown
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = if (event.keyCode == KeyEvent.KEYCODE_BACK) false else super.onKeyDown(keyCode, event)

    override fun onPause() {
        super.onPause()
        canNavigate = false
        UMPostUtils.onActivityPause(this)
    }

    override fun onResume() {
        super.onResume()
        // A leave request made while paused has set canNavigate to true, so resuming completes it.
        // On the first resume the flag is still false and nothing happens.
        if (canNavigate) tryLaunchMain()
        canNavigate = true
        UMPostUtils.onActivityResume(this)
    }

    /**
     * If the activity is resumed, it leaves now. Otherwise it only sets canNavigate, so the next
     * onResume calls back here and navigates. Example: an ad callback arrives while paused and
     * sets the flag; onResume then sees true and leaves.
     */
    private fun tryLaunchMain() {
        if (canNavigate) {
            if (isIconLaunch) launchMainActivity() else finish()
        } else {
            canNavigate = true
        }
    }

    override fun onDestroy() {
        // Removes the pending jump and any SDK retries, so none of them runs on a destroyed
        // activity.
        mainHandler2.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun scheduleJump(delay: Long) {
        // Only the first call posts anything; later calls are ignored. jumpRunnable must already
        // exist, because it is dereferenced with !!.
        if (!jumpScheduled) {
            jumpScheduled = true
            mainHandler2.postDelayed(jumpRunnable!!, delay)
        }
    }

    private fun initSplashFlow() {
        isIconLaunch = intent.getBooleanExtra("isIcon", true)
        // Must run before either scheduleJump call below, since both dereference jumpRunnable.
        ensureJumpRunnable()
        val gmDefaultId = if (AppInfo.getRomSource(applicationContext) == "huawei") "888652158" else "887692743"

        // The builder only gets its IDs, container and callbacks here. Ad display, skipping and
        // sources are set later in checkSdkAndLoadAd, and the click, completion, success and VIP
        // callbacks all go to tryLaunchMain.
        adBuilder = SplashAdBuilder(this)
            .setPrimaryCodeId(gmDefaultId)
            .setSecondaryCodeId("7070639622128772")
            .setMode(2)
            .setContainer(adContainer)
            .setCallBack(object : AdCallback {
                override fun onShow() {}
                override fun onVipNoAdClick() {
                    UMPostUtils.onEvent(applicationContext, "flash_vip_no_ad_click")
                    jumpVip = true
                    tryLaunchMain()
                }
                override fun onClick() { tryLaunchMain() }
                override fun onAdComplete() { tryLaunchMain() }
                override fun onSuccess() { tryLaunchMain() }
            })
        SwitchModelManager.getInstance().getSplashAd().setBuilder(adBuilder)

        // A stored 0 shows the privacy dialog, and agreeing stores 1. Later launches therefore
        // take the else branch, which skips the dialog and uses a 500 ms delay instead of 1500 ms.
        if (AppPreferences.INSTANCE.getFirstIn(applicationContext) == 0) {
            val dialog = PrivacyDialog(this, getString(R.string.privacy_text))
            dialog.setCallback(object : PrivacyDialog.Callback {
                override fun onAgree() {
                    AppPreferences.INSTANCE.setFirstIn(applicationContext, 1)
                    UMPostUtils.submitPolicyGrant(applicationContext, true)
                    (application as MyApplication).initThirdParty()
                    trackSplashShow()
                    ensureNotificationChannels()
                    scheduleJump(1500)
                }
                override fun onDisagree() {
                    UMPostUtils.submitPolicyGrant(applicationContext, false)
                    // Disagreeing closes the splash, so no jump is ever scheduled.
                    UMPostUtils.onKillProcess(applicationContext)
                    finish()
                }
            })
            dialog.showDialog()
        } else {
            trackSplashShow()
            ensureNotificationChannels()
            scheduleJump(500)
        }
    }

    private fun trackSplashShow() {
        val params = HashMap<String, String>()
        if (isIconLaunch) params["splash"] = "isIcon" else params["splash"] = "noIcon"
        UMPostUtils.onEventMap(applicationContext, "flash_show_in_app", params)
    }

    private fun ensureNotificationChannels() {
        // Notification channels exist only from API 26. Each channel is created only when the
        // manager does not already have it, so repeat launches leave existing channels alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.getNotificationChannel(NotificationUtil.getFloatingChannelId()) == null) {
                NotificationUtil.getInstance().createFloatingChannel(applicationContext)
            }
            if (manager.getNotificationChannel(NotificationUtil.getRecordingChannelId()) == null) {
                NotificationUtil.getInstance().createRecordingChannel(applicationContext)
            }
        }
    }

    private fun ensureJumpRunnable() {
        if (jumpRunnable == null) {
            jumpRunnable = Runnable { checkSdkAndLoadAd() }
        }
    }

    private fun checkSdkAndLoadAd() {
        if (TTManagerHolder.getIsSdkReady()) {
            val isAdEnabled = AdConfig.isSplashOn(applicationContext)
            if (!isAdEnabled) Log.e("SplashActivity", "SplashActivity IS OFF")
            val adSources = if (isAdEnabled) AdConfig.getAdSources(applicationContext) else null
            // VIP users get setShowAd(false). When the splash switch is off, the ad is marked as
            // skipped and the sources stay null. The result comes back through the callbacks set
            // in initSplashFlow.
            adBuilder.apply {
                setShowAd(!AdConfig.isVip(applicationContext))
                setSkipAd(!isAdEnabled)
                setAdSources(adSources)
            }
            SwitchModelManager.getInstance().getSplashAd().load()
        } else {
            // Wait for the ad SDK; after three retries go on without an ad
            if (sdkRetryCount >= 3) {
                // canNavigate is forced to true so tryLaunchMain leaves even if the activity is
                // paused. On a returning launch, checks run at 500, 1000, 1500 and 2000 ms, and
                // the fourth check gives up.
                canNavigate = true
                tryLaunchMain()
            } else {
                // Retries post the runnable directly, because scheduleJump would ignore them once
                // jumpScheduled is true.
                sdkRetryCount++
                mainHandler2.postDelayed(jumpRunnable!!, 500)
            }
        }
    }

    private fun launchMainActivity() {
        // Every ad callback can reach this method, and this flag keeps MainActivity from starting
        // more than once.
        if (!mainLaunched) {
            mainLaunched = true
            startActivity(Intent(this, MainActivity::class.java).apply {
                putExtra("isSplash", true)
                putExtra("jumpVip", jumpVip)
            })
            finish()
        }
    }
}
