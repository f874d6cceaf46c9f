/*
 * Runs the settings page through data binding: it hands the binding a SettingViewModel and a
 * ClickProxy, loads the saved settings and reports some switch states to analytics. updateVipState
 * turns login and VIP status into view-model LiveData values and toggles the buy-VIP view. It runs
 * on lazy init and whenever the shared vipRefreshLiveData emits true. ClickProxy holds the click
 * handlers the layout calls. Each handler first checks isValidClick, then opens a screen or a
 * dialog; the option dialog passes the chosen index to the view model's apply method that matches
 * the mode.
 */
package com.vallelia.screen.record.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import api.pay.VIP_API_PAY
import com.dalnolin.mediakit.callback.ItemCallback
import com.dalnolin.mediakit.config.AccountConfig
import com.dalnolin.mediakit.prefs.AppPreferences
import com.dalnolin.mediakit.prefs.DialogHelper
import com.dalnolin.mediakit.prefs.PermissionHelper
import com.dalnolin.mediakit.rom.EmailFeedback
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.zenvivel.dtcommon.privacy.AgreementActivity
import com.zenvivel.dtcommon.privacy.ICPActivity
import com.zenvivel.dtcommon.privacy.PrivacyPolicyActivity
import com.zenvivel.paylibrary.vip.ui.VIPSubManagerActivity
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.screen.record.R
import com.vallelia.screen.record.base.AppBaseMVVMFragment
import com.vallelia.screen.record.databinding.FragmentSettingLayoutBinding
import com.vallelia.screen.record.ui.activity.CourseActivity
import com.vallelia.screen.record.ui.activity.RecoveryActivity
import com.vallelia.screen.record.ui.viewmodel.SettingViewModel
import com.vallelia.screen.record.util.NotificationUtil

class SettingFragment : AppBaseMVVMFragment<SettingViewModel, FragmentSettingLayoutBinding> () {

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
    }

    override fun initData() {
        // Both binding variables are set before loadSettings, so the values it loads reach a
        // layout that already has its view model.
        getBinding().setViewModel(getViewModel())
        getBinding().setClickProxy(ClickProxy())
        getViewModel().loadSettings(getMContext())
        // Each event sends a one-entry map under the key "switch". The sound value comes from
        // preferences, while the preview and floating values come from the current checked state
        // of the bound switches.
        UMPostUtils.onEventMap(getMContext(), "sound_status",
            HashMap<String, String>().apply {
                put("switch", "${AppPreferences.INSTANCE.getSoundSwitch(getMContext())}")
            }
        )
        UMPostUtils.onEventMap(getMContext(), "preview_status",
            HashMap<String, String>().apply {
                put("switch", "${getBinding().previewSwitch.isChecked}")
            }
        )
        UMPostUtils.onEventMap(getMContext(), "floating_hiden",
            HashMap<String, String>().apply {
                put("switch", "${getBinding().floatHideSwitch.isChecked}")
            }
        )
        // Each notification-enabled value is copied into the view model's resolutionList field.
        appViewModel.notificationEnabled.observe(viewLifecycleOwner) { isOpen ->
            getViewModel().resolutionList.value = isOpen
        }
        appViewModel.vipRefreshLiveData.observe(viewLifecycleOwner) { success ->
            if (success) {
                updateVipState()
            }
        }
    }

    /**
     * Fills the account area when the page first initialises, before any VIP refresh event comes
     * in.
     */
    override fun onLazyInit() {
        updateVipState()
    }

    override fun loadData() {
    }


    override fun onPause() {
        super.onPause()
        UMPostUtils.onPageEnd("SettingFragment")
    }

    override fun onResume() {
        super.onResume()
        UMPostUtils.onEvent(getMContext(), "settings_show")
        UMPostUtils.onPageStart("SettingFragment")
    }

    /**
     * Sets one of three states. When not logged in, it shows fixed texts, recordStatus false and
     * the no-login avatar. When logged in without VIP, it shows the user name, a fixed text and
     * the buy view. When logged in with VIP, it shows the user name and VIP time, recordStatus
     * true and hides the buy view.
     */
    private fun updateVipState() {
        if (VIP_API_PAY.getInstance().isLogin(getMContext())) {
            //已经登录
            getViewModel().recordingState.value = VIP_API_PAY.getInstance().getUserName(getMContext())
            // Glide loads the account bitmap, crops it to a circle and puts it in avatarImage.
            Glide.with(getMContext()).load(VIP_API_PAY.getInstance().getUserBitmap(getMContext()))
                .apply(RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .into(getBinding().avatarImage)
            if (AccountConfig.isFeatureEnabled()) {
                // errorMessage is only ever set to true here; this method never sets it back to
                // false.
                getViewModel().errorMessage.value = true
            }
            if (VIP_API_PAY.getInstance().isVip(getMContext())) {
                getBinding().buyVipView.visibility = View.GONE
                // The VIP time from getVipTime is formatted into display text by getVipTimeStr.
                getViewModel().timerValue.value = VIP_API_PAY.getInstance()
                    .getVipTimeStr(getMContext(), VIP_API_PAY.getInstance().getVipTime(getMContext()))
                getViewModel().recordStatus.value = true
            } else {
                getBinding().buyVipView.visibility = View.VISIBLE
                getViewModel().timerValue.value = "您还未购买会员"
                getViewModel().recordStatus.value = false
            }
        } else {
            //没有登录
            getViewModel().recordingState.value = "您还未登录"
            getViewModel().timerValue.value = "点击登录"
            getViewModel().recordStatus.value = false
            // Putting the no-login icon back means a logged-out page does not keep showing the
            // previous user's avatar.
            getBinding().avatarImage.setImageResource(com.zenvivel.paylibrary.R.drawable.vip_no_login_icon)
            getBinding().buyVipView.visibility = View.VISIBLE
        }
    }

    inner class ClickProxy : ItemCallback() {

        /**
         * The same mode value chooses the dialog's options and, in the when below, the view-model
         * method that receives the chosen index.
         */
        fun onOptionSelected(view: View, mode: Int) {
            if (isValidClick(view)) {
                DialogHelper.showSelectDialog(getMContext(), mode, object : DialogHelper.OptionListener {
                    override fun onSelected(index: Int) {
                        // This event always records the sound switch preference, whichever mode
                        // was picked.
                        UMPostUtils.onEventMap(getMContext(), "setting_audio_click",
                            HashMap<String, String>().apply {
                                put("mode", "${AppPreferences.INSTANCE.getSoundSwitch(getMContext())}")
                            }
                        )
                        // mode tells which setting the dialog was opened for
                        when (mode) {
                            0 -> {
                                getViewModel().applyResolution(getMContext(), index)
                            }
                            1 -> {
                                getViewModel().applyFps(getMContext(), index)
                            }
                            2 -> {
                                getViewModel().applyOrientation(getMContext(), index)
                            }
                            3 -> {
                                getViewModel().applySoundSource(getMContext(), index)
                                // Picking sound source index 1 also shows a warning dialog whose
                                // callback does nothing.
                                if (index == 1) {
                                    DialogHelper.showLimitDialog(getMContext(),
                                        "录制内部音频需要‘被录制的APP支持和系统支持’,一键录屏并无法控制,故可能会没有声音以及出现一些错误,谨慎使用."
                                    ) { }
                                }
                            }
                            4 -> {
                                getViewModel().applyCountdown(getMContext(), index)
                            }
                            else -> {
                                // Options above 5 split by time, the others by size; the other kind is reset
                                if (index == 0) {
                                    // Index 0 sets split-by-size to 0 and the time split to 0.
                                    getViewModel().applySplitBySize(getMContext(), index)
                                    AppPreferences.INSTANCE.setSubsectionTime(getMContext(), 0)
                                } else if (index <= 0 || index <= 5) {
                                    AppPreferences.INSTANCE.setSubsectionTime(getMContext(), 0)
                                    getViewModel().applySplitBySize(getMContext(), index)
                                } else {
                                    // Index 6 becomes time 1, and every index from 7 up becomes
                                    // time 2; in both cases the size split is reset to 0. For
                                    // example, index 7 gives time 2 and size 0.
                                    val time = if (index == 6) 1 else 2
                                    AppPreferences.INSTANCE.setSubsection(getMContext(), 0)
                                    getViewModel().applySplitByTime(getMContext(), time)
                                }
                            }
                        }
                    }
                })
            }
        }

        fun onNotificationClick(view: View) {
            if (isValidClick(view)) {
                UMPostUtils.onEvent(requireContext().applicationContext, "settings_notibar_on_click")
                // If notifications are allowed, the shared flag is set and the recording
                // notification is refreshed. If not, a permission request runs, which casts the
                // context to FragmentActivity and so needs the fragment to be hosted by one.
                if (NotificationManagerCompat.from(requireContext().applicationContext).areNotificationsEnabled()) {
                    appViewModel.notificationEnabled.value = true
                    NotificationUtil.getInstance().refreshRecordingNotification()
                } else {
                    PermissionHelper.INSTANCE.requestNotificationPermission(getMContext() as FragmentActivity)
                }
            }
        }

        fun onCourseClick(view: View) {
            if (isValidClick(view)) {
                UMPostUtils.onEvent(getMContext(), "fp_how_click")
                getMContext().startActivity(Intent(getMContext(), CourseActivity::class.java))
            }
        }

        fun onPrivacyClick(view: View) {
            if (isValidClick(view)) {
                getMContext().startActivity(Intent(getMContext(), PrivacyPolicyActivity::class.java))
            }
        }

        fun onAgreementClick(view: View) {
            if (isValidClick(view)) {
                getMContext().startActivity(Intent(getMContext(), AgreementActivity::class.java))
            }
        }

        fun onIcpClick(view: View) {
            if (isValidClick(view)) {
                startActivity(Intent(requireContext(), ICPActivity::class.java))
            }
        }

        fun onRecoveryClick(view: View) {
            if (isValidClick(view)) {
                startActivity(Intent(requireContext(), RecoveryActivity::class.java))
            }
        }

        fun onFeedbackClick(view: View) {
            if (isValidClick(view)) {
                // Opens an email feedback with a fixed address and subject.
                EmailFeedback.INSTANCE.sendFeedbackEmail(getMContext(), "feedback@mail.example", "意见反馈")
            }
        }

        fun onVipManageClick(view: View) {
            if (isValidClick(view)) {
                getMContext().startActivity(Intent(getMContext(), VIPSubManagerActivity::class.java))
            }
        }

        fun onBuyVipClick(view: View) {
            if (isValidClick(view)) {
                UMPostUtils.onEvent(getMContext(), "settings_purchase_click")
                VIP_API_PAY.getInstance().jumpVipBuyActivity(getMContext(), 2)
            }
        }

        fun onVipAccountClick(view: View) {
            if (isValidClick(view)) {
                // A logged-in user goes to the VIP account page; the return keeps the login screen
                // from opening as well.
                if (VIP_API_PAY.getInstance().isLogin(getMContext())) {
                    VIP_API_PAY.getInstance().jumpVipMyActivity(getMContext())
                    return
                }
                VIP_API_PAY.getInstance().jumpVipLogInActivity(getMContext())
            }
        }
    }
}
