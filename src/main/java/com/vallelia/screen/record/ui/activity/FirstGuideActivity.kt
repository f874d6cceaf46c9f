/*
 * Shows a first-run guide as full-screen images that advance on each tap, then finishes with
 * RESULT_OK. Below API 29 the guide ends after the second image; on API 29 and above a third image
 * is shown first. The back key is swallowed, so the guide cannot be skipped, and on destroy the
 * first-ad and main-guide preferences are updated.
 */
package com.vallelia.screen.record.ui.activity

import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.dalnolin.mediakit.prefs.AppPreferences
import com.dalnolin.mediakit.prefs.GlideUtils
import com.zenvivel.toutiaolibrary.TTManagerHolder
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.screen.record.MyApplication
import com.vallelia.screen.record.R
import com.bratalia.base.BaseActivity

class FirstGuideActivity : BaseActivity() {

    /**
     * 1 is the image from the layout, 2 follows the first tap, and 3 is reached only on API 29 and
     * above.
     */
    var guideStep: Int = 1
    lateinit var img: ImageView

    override fun initView() {
        img = findViewById(R.id.first_guide_img)
        img.setOnClickListener(this::onGuideImageClick)
    }

    private fun onGuideImageClick(view: View) {
        advanceGuide()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_first_guide_layout
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on any destroy, so the flags are set even if the activity ends before the last
        // step; the ad SDK starts only on the first pass and only if it is not already ready.
        if (AppPreferences.INSTANCE.getFirstInAdv(applicationContext) == 0) {
            AppPreferences.INSTANCE.setFirstInAdv(applicationContext, 1)
            if (!TTManagerHolder.getIsSdkReady()) {
                (application as MyApplication).startTTAds()
            }
        }
        AppPreferences.INSTANCE.setFirstMainGuide(applicationContext, false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        UMPostUtils.onActivityPause(this)
    }

    override fun onResume() {
        super.onResume()
        UMPostUtils.onActivityResume(this)
    }

    /**
     * On API 30 the first tap shows image two, the second shows image three and the third
     * finishes; on API 28 the second tap already finishes.
     */
    fun advanceGuide() {
        when (guideStep) {
            1 -> {
                advanceToPageTwo()
            }
            2 -> {
                advanceBasedOnApiLevel()
            }
            else -> {
                runOnUiThread { finishWithResult(this) }
            }
        }
    }

    private fun advanceToPageTwo() {
        GlideUtils.requestManager(applicationContext)
            .load(R.mipmap.main_guide_two)
            .into(img)
        guideStep++
    }

    private fun advanceBasedOnApiLevel() {
        if (Build.VERSION.SDK_INT < 29) {
            setResult(RESULT_OK)
            finish()
        } else {
            img.setImageResource(R.mipmap.main_guide_three)
            guideStep++
        }
    }

    private fun finishWithResult(activity: FirstGuideActivity) {
        activity.setResult(RESULT_OK)
        activity.finish()
    }
}
