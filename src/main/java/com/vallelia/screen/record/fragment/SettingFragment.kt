/*
 * Settings screen that reads recording options from the "tools_config" shared preferences, shows
 * them as switches and text rows, and writes changes back through PrefsApplier. initViews binds
 * the views and registers this fragment as the click and checked-change listener. initData then
 * loads the stored values and calls the three update methods, each of which maps a stored index to
 * a label and logs a stats event. Picking a row opens an option dialog; the selection is saved and
 * then re-rendered by the matching update method.
 */
package com.vallelia.screen.record.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import record.app.core.base.ui.DialogHelper
import record.app.core.base.ui.FloatingPermissionHelper
import record.app.core.base.ui.PrefsApplier
import record.app.core.base.ui.RecorderPrefs
import record.log.core.base.util.LogUtil
import record.analytics.config.DebugConfig
import com.zenvivel.privacy.AgreementActivity
import com.zenvivel.privacy.PrivacyPolicyActivity
import com.vallelia.screen.record.R
import com.vallelia.screen.record.activity.FeedBackActivity
import com.vallelia.screen.record.base.BaseFragment
import com.umeng.analytics.MobclickAgent

class SettingFragment: BaseFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Panel holding the floating-window button; setSettingWindowVisible hides it while recording
     * and shows it otherwise.
     */
    lateinit var settingWindowLayout: LinearLayout
    lateinit var settingOpenBtn: Button
    lateinit var videoResolutionLayout: RelativeLayout
    lateinit var videoFramerateLayout: RelativeLayout
    lateinit var videoOrientationLayout: RelativeLayout
    lateinit var feedBackLayout: RelativeLayout
    lateinit var privacyPolicyLayout: RelativeLayout
    lateinit var agreementLayout: RelativeLayout
    lateinit var versionText: TextView
    lateinit var resolutionText: TextView
    lateinit var framerateText: TextView
    lateinit var orientationText: TextView
    lateinit var soundSwitch: SwitchCompat
    lateinit var previewSwitch: SwitchCompat
    lateinit var hideSwitch: SwitchCompat

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting
    }

    override fun initViews(view: View) {
        settingWindowLayout = view.findViewById(R.id.setting_window_layout)
        settingOpenBtn = view.findViewById(R.id.setting_open_btn)
        videoResolutionLayout = view.findViewById(R.id.video_resolution)
        videoFramerateLayout = view.findViewById(R.id.video_framerate)
        videoOrientationLayout = view.findViewById(R.id.video_orientation)
        feedBackLayout = view.findViewById(R.id.feedback)
        privacyPolicyLayout = view.findViewById(R.id.privacy_policy)
        agreementLayout = view.findViewById(R.id.agreement)
        versionText = view.findViewById(R.id.setting_version)
        resolutionText = view.findViewById(R.id.setting_resolution_text)
        framerateText = view.findViewById(R.id.setting_framerate_text)
        orientationText = view.findViewById(R.id.setting_orientation_text)
        soundSwitch = view.findViewById(R.id.sound_recording_switch)
        previewSwitch = view.findViewById(R.id.recording_preview_switch)
        hideSwitch = view.findViewById(R.id.recording_hide_switch)

        videoResolutionLayout.setOnClickListener(this)
        videoFramerateLayout.setOnClickListener(this)
        videoOrientationLayout.setOnClickListener(this)
        feedBackLayout.setOnClickListener(this)
        privacyPolicyLayout.setOnClickListener(this)
        agreementLayout.setOnClickListener(this)
        // Listeners are attached before initData assigns isChecked. Any stored value that differs
        // from the switch's current state therefore fires onCheckedChanged, which writes that
        // value back to the same key.
        soundSwitch.setOnCheckedChangeListener(this)
        previewSwitch.setOnCheckedChangeListener(this)
        hideSwitch.setOnCheckedChangeListener(this)
    }

    override fun initData() {
        // A failed package lookup shows an empty version text instead of throwing.
        val versionName = try {
            safeContext.packageManager.getPackageInfo(safeContext.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        versionText.text = versionName
        // Defaults when a key is absent: hidden window off, preview on, sound on. onCheckedChanged
        // writes these same three keys.
        hideSwitch.isChecked = safeContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).getBoolean("hide_window", false)
        previewSwitch.isChecked = safeContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).getBoolean("preview_switch", true)
        soundSwitch.isChecked = safeContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).getBoolean("sound_switch", true)

        // Sends one event per switch with its state as the string "true" or "false" under the key
        // "switch".
        soundSwitch.isChecked.toString().let {
            val eventMap = HashMap<String,String>()
            eventMap["switch"] = it
            DebugConfig.stats.logEvent(this.context, "sound_status", eventMap)
        }
        previewSwitch.isChecked.toString().let {
            val eventMap = HashMap<String,String>()
            eventMap["switch"] = it
            DebugConfig.stats.logEvent(this.context, "preview_status", eventMap)
        }
        hideSwitch.isChecked.toString().let {
            val eventMap = HashMap<String,String>()
            eventMap["switch"] = it
            DebugConfig.stats.logEvent(this.context, "floating_hiden", eventMap)
        }

        // Each update method also logs its own event, so opening the screen sends three more
        // events after the switch events.
        updateResolutionText()
        updateFramerateText()
        updateOrientationText()
    }

    override fun releaseViews() {}

    /**
     * Called from outside with the recording state. Each non-recording call reinstalls the button
     * listener. That listener requests floating permission and, once it is granted, enables the
     * floating window and shows the guide.
     */
    fun setSettingWindowVisible(isRecording: Boolean) {
        if (isRecording) {
            settingWindowLayout.visibility = View.GONE
        } else {
            settingWindowLayout.visibility = View.VISIBLE
            settingOpenBtn.setOnClickListener {
                FloatingPermissionHelper.request(safeContext, object: DialogHelper.DialogCallback {
                    override fun onGranted() {
                        RecorderPrefs.setFloatingEnabled(true)
                        // activity is non-null only while the fragment is attached; the !! throws
                        // if the callback arrives after detach.
                        FloatingPermissionHelper.showGuide(activity!!)
                    }

                    override fun onDenied() {

                    }
                })
            }
        }

    }

    fun updateResolutionText() {
        // The default index is 1, so an unset preference shows "720p". Indices 0 to 3 run from
        // 1080p down to 480p. Any other index leaves the previous label in place, and that label
        // is what gets logged.
        val resolutionIndex = safeContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).getInt("resolution", 1)
        when (resolutionIndex) {
            0 -> {
                resolutionText.text = "1080p"
            }
            1 -> {
                resolutionText.text = "720p"
            }
            2 -> {
                resolutionText.text = "540p"
            }
            3 -> {
                resolutionText.text = "480p"
            }
        }
        // Logs the label text rather than the index; for example, index 2 logs resolution="540p".
        resolutionText.text.toString().let {
            val eventMap = HashMap<String,String>()
            eventMap["resolution"] = it
            DebugConfig.stats.logEvent(this.context, "video_resolution", eventMap)
        }
    }

    fun updateFramerateText() {
        // The default index 3 shows "30fps". A higher index means a lower rate: 0 is 60fps and 5
        // is 20fps.
        val framerateIndex = safeContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).getInt("framerate", 3)
        when (framerateIndex) {
            5 -> {
                framerateText.text = "20fps"
            }
            4 -> {
                framerateText.text = "25fps"
            }
            3 -> {
                framerateText.text = "30fps"
            }
            2 -> {
                framerateText.text = "40fps"
            }
            1 -> {
                framerateText.text = "50fps"
            }
            0 -> {
                framerateText.text = "60fps"
            }
        }
        framerateText.text.toString().let {
            val eventMap = HashMap<String,String>()
            eventMap["fps"] = it
            DebugConfig.stats.logEvent(this.context, "video_fps", eventMap)
        }
    }

    fun updateOrientationText() {
        // The default 0 is the automatic mode. The event carries an English value matching the
        // label, so index 1 logs "vertical". For an index outside 0 to 2 the label is unchanged
        // and the event is sent with an empty map.
        val orientationIndex = safeContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).getInt("orientation", 0)
        val eventMap = HashMap<String,String>()
        when (orientationIndex) {
            0 -> {
                orientationText.text = "自动"
                eventMap["orientation"] = "auto"
            }
            1 -> {
                orientationText.text = "竖屏"
                eventMap["orientation"] = "vertical"
            }
            2 -> {
                orientationText.text = "横屏"
                eventMap["orientation"] = "horizontal"
            }
        }
        DebugConfig.stats.logEvent(this.context, "video_direction", eventMap)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.agreement -> {
                startActivity(Intent(safeContext, AgreementActivity::class.java))
            }
            R.id.feedback -> {
                startActivity(Intent(safeContext, FeedBackActivity::class.java))
            }
            R.id.privacy_policy -> {
                startActivity(Intent(safeContext, PrivacyPolicyActivity::class.java))
            }
            R.id.video_resolution -> {
                // The chosen index is stored unchanged, so the dialog's option order has to line
                // up with the index table in updateResolutionText. The value is saved first, and
                // then updateResolutionText re-reads the preference to refresh the label and log
                // it.
                DialogHelper.OptionDialog.show(safeContext, 0, object : DialogHelper.OptionCallback {
                    override fun onSelected(index: Int) {
                        PrefsApplier.save(safeContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).edit().putInt("resolution", index))
                        updateResolutionText()
                    }
                })
            }
            R.id.video_framerate -> {
                // Same save-then-refresh flow for the "framerate" key; the stored index must
                // follow the table in updateFramerateText, where 0 is 60fps.
                DialogHelper.OptionDialog.show(safeContext, 1, object : DialogHelper.OptionCallback {
                    override fun onSelected(index: Int) {
                        PrefsApplier.save(safeContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).edit().putInt("framerate", index))
                        updateFramerateText()
                    }
                })
            }
            R.id.video_orientation -> {
                // Same save-then-refresh flow for the "orientation" key, read back by
                // updateOrientationText.
                DialogHelper.OptionDialog.show(safeContext, 2, object : DialogHelper.OptionCallback {
                    override fun onSelected(index: Int) {
                        PrefsApplier.save(safeContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).edit().putInt("orientation", index))
                        updateOrientationText()
                    }
                })
            }
            else -> {
            }
        }
    }

    /**
     * Each switch writes only its own key, and these keys are the ones initData reads when the
     * screen opens.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.sound_recording_switch -> PrefsApplier.save(safeContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).edit().putBoolean("sound_switch", isChecked))
            R.id.recording_preview_switch -> PrefsApplier.save(safeContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).edit().putBoolean("preview_switch", isChecked))
            R.id.recording_hide_switch -> PrefsApplier.save(safeContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).edit().putBoolean("hide_window", isChecked))
        }
    }

    override fun onResume() {
        super.onResume()
        // Counts a settings_show event every time the fragment resumes, not only on first
        // creation.
        MobclickAgent.onEvent(safeContext, "settings_show")
        if (DebugConfig.isDebug) {
            // Mirrors the event name to the local log, only in debug builds.
            LogUtil.log("val:[", "settings_show", ']', "MobclickAgent")
        }
        MobclickAgent.onPageStart("SettingFragment")
    }

    override fun onPause() {
        super.onPause()
        // Closes the page started in onResume; the page name must match the one passed to
        // onPageStart.
        MobclickAgent.onPageEnd("SettingFragment")
    }
}
