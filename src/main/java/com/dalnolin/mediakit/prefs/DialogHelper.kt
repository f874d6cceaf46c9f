/*
 * Builds and shows the app's modal dialogs: a recording-limit notice, a confirm prompt, progress
 * views, setting pickers, a recording-stop notice, a member prompt and a rename box, each inflated
 * from a layout with the ScreenDialogStyle theme. Every dialog is stored in the single shared
 * dialog field and put on screen through showCurrentDialog, which applies the common window size,
 * centring and animation; dismissDialog closes it and clears the field. Most show methods return
 * early while the stored dialog is showing, so the first dialog wins, whereas the two progress
 * methods replace whatever is open. User actions go back through the ConfirmListener,
 * OptionListener and InputListener callbacks, usually after the dialog has been dismissed.
 */
package com.dalnolin.mediakit.prefs

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.screen.record.R
import com.bratalia.base.R.style

object DialogHelper {
    @JvmField
    var dialog: AlertDialog? = null;

    /**
     * 录制限制的提示弹窗
     */
    fun showLimitDialog(context: Context, msg: String, listener: View.OnClickListener) {
        // While a dialog is on screen this call returns without building anything, and msg and
        // listener are dropped.
        dialog?.let {
            if (it.isShowing) {
                return
            }
        }
        val builder = AlertDialog.Builder(context, style.ScreenDialogStyle)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_limit_layout, null, false)
        val ok = view.findViewById<TextView>(R.id.ok)
        val tvMsg = view.findViewById<TextView>(R.id.msg)
        tvMsg.text = msg
        dialog = builder.setView(view).create()
        // The dialog is dismissed before the listener runs, so the slot is free by then; in the
        // other order, dismissDialog would close any dialog the listener had just opened.
        ok.setOnClickListener { v ->
            run {
                dismissDialog()
                listener.onClick(v)
            }
        }
        // Neither the back key nor an outside tap closes it, so the ok text is the only way out.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
        showCurrentDialog()
    }

    /**
     *  消息确认对话框
     */
    fun showConfirmDialog(context: Context, cancelable: Boolean,
                          titleText: String, messageText: String, okText: String, noText: String,
                          clickListener: ConfirmListener) {
        dialog?.let {
            if (it.isShowing) {
                return
            }
        }
        val builder = AlertDialog.Builder(context, style.ScreenDialogStyle)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_msg_layout, null, false)
        val dialogTitle = view.findViewById<TextView>(R.id.dialog_title)
        val dialogOk = view.findViewById<Button>(R.id.dialog_ok)
        val dialogNo = view.findViewById<TextView>(R.id.dialog_no)
        val dialogMessage = view.findViewById<TextView>(R.id.dialog_message)
        dialogTitle.text = titleText
        dialogMessage.text = messageText
        dialogOk.text = okText
        // An empty noText hides the second button with INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (noText != "") {
            dialogNo.text = noText
        } else {
            dialogNo.visibility = View.INVISIBLE
        }
        dialogOk.setOnClickListener { onConfirmClick(clickListener, it) }
        dialogNo.setOnClickListener { onCancelClick(clickListener, it) }
        dialog = builder.setView(view).create()
        // cancelable governs both the back key and outside taps; a dialog closed that way calls
        // neither onConfirm nor onCancel.
        dialog!!.setCanceledOnTouchOutside(cancelable)
        dialog!!.setCancelable(cancelable)
        showCurrentDialog()
    }

    fun showProgressDialog(context: Context, msg: String) {
        // Like showProgressBarDialog, and unlike the other show methods, an open dialog is
        // dismissed and replaced rather than blocking this one.
        if (dialog != null && dialog!!.isShowing) {
            // The old dialog is dismissed directly rather than through dismissDialog, so the field
            // is not cleared here; it is overwritten by the create call below.
            if (dialog != null) {
                dialog!!.dismiss()
            }
        }
        val builder = AlertDialog.Builder(context, style.ScreenDialogStyle)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_layout, null, false)
        val dialogMessage = view.findViewById<TextView>(R.id.msgText)
        val dialogCancel = view.findViewById<TextView>(R.id.progress_cancel)
        // The cancel text is always hidden in this variant, so the user has no way to close it and
        // the caller must call dismissDialog.
        dialogCancel.visibility = View.GONE
        dialogMessage.text = msg
        dialog = builder.setView(view).create()
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
        showCurrentDialog()
    }

    /**
     * Returns the horizontal bar so the caller can drive its progress while the dialog stays open.
     * The cancel text only forwards to listener and does not close the dialog itself.
     */
    fun showProgressBarDialog(context: Context, isCancel: Boolean, msg: String,
                              listener: View.OnClickListener?): ProgressBar {
        // An open dialog in the shared slot is dismissed and replaced rather than blocking this
        // one.
        dismissDialog()
        val builder = AlertDialog.Builder(context, style.ScreenDialogStyle)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_layout, null, false)
        val dialogMessage = view.findViewById<TextView>(R.id.msgText)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        // The layout carries both a spinner and a horizontal bar; only the horizontal one is shown
        // here.
        progressBar.visibility = View.GONE
        val progressBarHorizontal = view.findViewById<ProgressBar>(R.id.progressHorizontalBar)
        val dialogCancel = view.findViewById<TextView>(R.id.progress_cancel)
        if (isCancel) {
            dialogCancel.visibility = View.VISIBLE
        } else {
            dialogCancel.visibility = View.GONE
        }
        // With a null listener, the cancel text does nothing when tapped, even when it is visible.
        if (listener != null) {
            dialogCancel.setOnClickListener(listener)
        }
        progressBarHorizontal.visibility = View.VISIBLE
        dialogMessage.text = msg
        dialog = builder.setView(view).create()
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
        showCurrentDialog()
        return progressBarHorizontal!!
    }

    /**
     * 设置选项弹窗
     */
    fun showSelectDialog(context: Context, type: Int, listener: OptionListener) {
        dialog?.let {
            if (it.isShowing) {
                return
            }
        }
        val builder = AlertDialog.Builder(context, style.ScreenDialogStyle)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_layout, null, false)
        val dialogTitle = view.findViewById<View>(R.id.dialog_select_title) as TextView
        val dialogCancel = view.findViewById<View>(R.id.dialog_select_cancel) as ImageView
        dialogCancel.setOnClickListener { onSelectCancelClick(it) }
        // type decides which of the layout's radio groups is titled and made visible: 0
        // resolution, 1 frame rate, 2 orientation, 3 sound, 4 countdown, and any other value the
        // segment picker. Each group is pre-checked from the stored preference, and its handler
        // reports the same index back. For example, a stored framerate of 3 checks fps_30, and
        // tapping fps_50 reports onSelected(1).
        when (type) {
            0 -> {
                dialogTitle.text = context.resources.getString(R.string.setting_video_resolution)
                val resolutionRadioGroup = view.findViewById<RadioGroup>(R.id.resolution_radio_group)
                when (AppPreferences.INSTANCE.getResolution(context)) {
                    0 -> resolutionRadioGroup.check(R.id.resolution_1080)
                    1 -> resolutionRadioGroup.check(R.id.resolution_720)
                    2 -> resolutionRadioGroup.check(R.id.resolution_540)
                    3 -> resolutionRadioGroup.check(R.id.resolution_480)
                }
                // The listener is attached only after check(), so the pre-selection above does not
                // fire onResolutionChecked and close the dialog at once; the same order is kept in
                // every branch.
                resolutionRadioGroup.setOnCheckedChangeListener { group, checkedId ->
                    onResolutionChecked(listener, group, checkedId)
                }
                resolutionRadioGroup.visibility = View.VISIBLE
            }
            1 -> {
                dialogTitle.text = context.resources.getString(R.string.setting_video_framerate)
                val frameRateRadioGroup = view.findViewById<RadioGroup>(R.id.framerate_radio_group)
                when (AppPreferences.INSTANCE.getFramerate(context)) {
                    0 -> frameRateRadioGroup.check(R.id.fps_60)
                    1 -> frameRateRadioGroup.check(R.id.fps_50)
                    2 -> frameRateRadioGroup.check(R.id.fps_40)
                    3 -> frameRateRadioGroup.check(R.id.fps_30)
                    4 -> frameRateRadioGroup.check(R.id.fps_25)
                    5 -> frameRateRadioGroup.check(R.id.fps_20)
                }
                frameRateRadioGroup.setOnCheckedChangeListener { group, checkedId ->
                    onFpsChecked(listener, group, checkedId)
                }
                frameRateRadioGroup.visibility = View.VISIBLE
            }
            2 -> {
                dialogTitle.text = context.resources.getString(R.string.setting_video_orientation)
                val orientationRadioGroup = view.findViewById<RadioGroup>(R.id.orientation_radio_group)
                when (AppPreferences.INSTANCE.getOrientation(context)) {
                    0 -> orientationRadioGroup.check(R.id.orientation_auto)
                    1 -> orientationRadioGroup.check(R.id.orientation_vertical)
                    2 -> orientationRadioGroup.check(R.id.orientation_horizontal)
                }
                orientationRadioGroup.setOnCheckedChangeListener { group, checkedId ->
                    onOrientationChecked(listener, group, checkedId)
                }
                orientationRadioGroup.visibility = View.VISIBLE
            }
            3 -> {
                dialogTitle.text = context.resources.getString(R.string.setting_video_sound)
                val soundMode = view.findViewById<RadioGroup>(R.id.sound_radio_group)
                val internalSound = soundMode.findViewById<View>(R.id.sound_internal_radio) as RadioButton
                // The internal-audio option is hidden below API level 29, but a stored value of 1
                // would still check the hidden button.
                if (Build.VERSION.SDK_INT < 29) {
                    internalSound.visibility = View.GONE
                }
                when (AppPreferences.INSTANCE.getSoundSwitch(context)) {
                    0 -> soundMode.check(R.id.sound_mic_radio)
                    1 -> soundMode.check(R.id.sound_internal_radio)
                    2 -> soundMode.check(R.id.sound_no_radio)
                }
                soundMode.setOnCheckedChangeListener { group, checkedId ->
                    onSoundChecked(listener, group, checkedId)
                }
                soundMode.visibility = View.VISIBLE
            }
            4 -> {
                dialogTitle.text = context.resources.getString(R.string.setting_hide_count_time)
                val countTimeRadioGroup = view.findViewById<RadioGroup>(R.id.count_time_radio_group)
                // Countdown options are keyed by their stored values (0, 3, 5, 10) rather than by
                // position, and onCountTimeChecked reports those same numbers; any other stored
                // value leaves nothing checked.
                when (AppPreferences.INSTANCE.getCountdown(context)) {
                    0 -> countTimeRadioGroup.check(R.id.count_time_no)
                    3 -> countTimeRadioGroup.check(R.id.count_time_three)
                    5 -> countTimeRadioGroup.check(R.id.count_time_five)
                    10 -> countTimeRadioGroup.check(R.id.count_time_ten)
                }
                countTimeRadioGroup.setOnCheckedChangeListener { group, checkedId ->
                    onCountTimeChecked(listener, group, checkedId)
                }
                countTimeRadioGroup.visibility = View.VISIBLE
            }
            else -> {
                dialogTitle.text = context.resources.getString(R.string.setting_subsection)
                val subsectionRadioGroup = view.findViewById<RadioGroup>(R.id.video_subsection_group)
                // A positive segment count takes precedence. Only when it is 0 or less is the
                // segment-time index used, where 1 and 2 check subsection_six and
                // subsection_seven; picking those reports 6 and 7, not 1 and 2.
                if (AppPreferences.INSTANCE.getSubsection(context) > 0) {
                    when (AppPreferences.INSTANCE.getSubsection(context)) {
                        0 -> subsectionRadioGroup.check(R.id.subsection_no)
                        1 -> subsectionRadioGroup.check(R.id.subsection_one)
                        2 -> subsectionRadioGroup.check(R.id.subsection_two)
                        3 -> subsectionRadioGroup.check(R.id.subsection_three)
                        4 -> subsectionRadioGroup.check(R.id.subsection_four)
                        5 -> subsectionRadioGroup.check(R.id.subsection_five)
                    }
                } else {
                    when (AppPreferences.INSTANCE.getSubsectionTime(context)) {
                        0 -> subsectionRadioGroup.check(R.id.subsection_no)
                        1 -> subsectionRadioGroup.check(R.id.subsection_six)
                        2 -> subsectionRadioGroup.check(R.id.subsection_seven)
                    }
                }
                subsectionRadioGroup.setOnCheckedChangeListener { group, checkedId ->
                    onSubsectionChecked(listener, group, checkedId)
                }
                subsectionRadioGroup.visibility = View.VISIBLE
            }
        }
        // Unlike the other prompts, the cancelable flags are left at the builder defaults, so the
        // back key or an outside tap closes the picker without calling listener.
        dialog = builder.setView(view).create()
        showCurrentDialog()
    }

    /**
     * 录屏结束后的弹窗
     */
    fun showRecordingStopDialog(context: Context) {
        dialog?.let {
            if (it.isShowing) {
                return
            }
        }
        //录屏结束的弹窗显示数量
        UMPostUtils.onEvent(context.applicationContext, "recording_pop_show")
        val builder = AlertDialog.Builder(context, style.ScreenDialogStyle)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_recording_stop_layout, null, false)
        val ok = view.findViewById<TextView>(R.id.ok)
        dialog = builder.setView(view).create()
        // The ok text only closes the dialog; this method takes no callback, so nothing is
        // reported to the caller.
        ok.setOnClickListener { onRecordingStopClick(it) }
        showCurrentDialog()
    }

    /**
     * 会员引导弹窗
     */
    fun showVipDialog(context: Context, clickListener: ConfirmListener) {
        dialog?.let {
            if (it.isShowing) {
                return
            }
        }
        val builder = AlertDialog.Builder(context, style.ScreenDialogStyle)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_diversion_vip_layout, null, false)
        val suspendLâyoutSeeAd = view.findViewById<TextView>(R.id.see_ad)
        val suspendLayoutNoAd = view.findViewById<TextView>(R.id.no_see_ad)
        // no_see_ad reports onConfirm and see_ad reports onCancel, each after the dialog has been
        // dismissed.
        suspendLayoutNoAd.setOnClickListener { onNoAdClick(clickListener, it) }
        suspendLâyoutSeeAd.setOnClickListener { onSeeAdClick(clickListener, it) }
        dialog = builder.setView(view).create()
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
        showCurrentDialog()
    }

    /**
     * Prefills the box with name. Unlike the other prompts, neither button dismisses this dialog,
     * so the InputListener implementation has to call dismissDialog itself.
     */
    fun showEditDialog(context: Context, name: String, clickListener: InputListener) {
        dialog?.let {
            if (it.isShowing) {
                return
            }
        }
        val builder = AlertDialog.Builder(context, style.ScreenDialogStyle)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_layout, null, false)
        val dialogOk = view.findViewById<Button>(R.id.dialog_edit_ok)
        val dialogNo = view.findViewById<TextView>(R.id.dialog_edit_no)
        val dialogDeleteImg = view.findViewById<ImageView>(R.id.delete_text_img)
        val editText = view.findViewById<EditText>(R.id.dialog_edit)
        editText.setText(name)
        dialog = builder.setView(view).create()
        dialogOk.setOnClickListener { onInputConfirm(clickListener, editText, it) }
        dialogNo.setOnClickListener { onEditCancelClick(clickListener, it) }
        dialogDeleteImg.setOnClickListener { clearText(editText, it) }
        // The keyboard request runs 300 ms later, after showCurrentDialog below has put the dialog
        // on screen; an exception from posting is swallowed, and the dialog still shows without
        // the keyboard.
        try {
            editText.postDelayed({ focusAndShowKeyboard(editText) }, 300)
        } catch (e: Exception) {
        }
        showCurrentDialog()
    }

    private fun onInputConfirm(clickListener: InputListener, editText: EditText, v: View) {
        // The text is passed as typed, without trimming, so an empty box yields an empty string.
        val s = editText.text.toString()
        clickListener.onInput(s)
    }

    private fun clearText(editText: EditText, v: View) {
        // Only the text is cleared; the dialog stays open and no callback fires.
        editText.setText("")
    }

    /**
     * 提供一个 获取焦点和弹出软件盘的解决方案
     */
    private fun focusAndShowKeyboard(et: EditText) {
        et.requestFocus() //获取焦点
        et.isFocusableInTouchMode = true
        et.selectAll() // select all text
        // Focus is requested again after focusable-in-touch-mode is enabled, because the first
        // request can be refused while the view is not yet focusable in touch mode; selecting all
        // first means the first keystroke replaces the prefilled name.
        et.requestFocus()
        val inputManager = et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 asks for an explicit show, without SHOW_IMPLICIT or SHOW_FORCED.
        inputManager.showSoftInput(et, 0)
    }

    private fun onEditCancelClick(clickListener: InputListener, v: View) {
        clickListener.onCancel()
    }

    private fun onNoAdClick(clickListener: ConfirmListener, v: View) {
        dismissDialog()
        clickListener.onConfirm()
    }

    private fun onSeeAdClick(clickListener: ConfirmListener, v: View) {
        dismissDialog()
        clickListener.onCancel()
    }

    private fun onRecordingStopClick(v: View) {
        dismissDialog()
    }

    /**
     * 视频分段
     */
    private fun onSubsectionChecked(listener: OptionListener, v: RadioGroup, checkedId: Int) {
        // Each option handler dismisses first, then maps the checked radio id back to the number
        // the caller receives; an id not listed reports nothing.
        dismissDialog()
        when (checkedId) {
            R.id.subsection_no -> listener.onSelected(0)
            R.id.subsection_one -> listener.onSelected(1)
            R.id.subsection_two -> listener.onSelected(2)
            R.id.subsection_three -> listener.onSelected(3)
            R.id.subsection_four -> listener.onSelected(4)
            R.id.subsection_five -> listener.onSelected(5)
            // subsection_six and subsection_seven report 6 and 7, although showSelectDialog checks
            // them from segment-time indices 1 and 2, so the caller tells the two ranges apart by
            // value.
            R.id.subsection_six -> listener.onSelected(6)
            R.id.subsection_seven -> listener.onSelected(7)
        }
    }

    /**
     * 隐藏计时
     */
    private fun onCountTimeChecked(listener: OptionListener, v: RadioGroup, checkedId: Int) {
        dismissDialog()
        when (checkedId) {
            R.id.count_time_no -> listener.onSelected(0)
            R.id.count_time_three -> listener.onSelected(3)
            R.id.count_time_five -> listener.onSelected(5)
            R.id.count_time_ten -> listener.onSelected(10)
        }
    }

    /**
     * 分辨率
     */
    private fun onResolutionChecked(listener: OptionListener, v: RadioGroup, checkedId: Int) {
        dismissDialog()
        when (checkedId) {
            // Indices run from the highest resolution down: 1080 is 0 and 480 is 3, matching the
            // pre-check in showSelectDialog.
            R.id.resolution_1080 -> listener.onSelected(0)
            R.id.resolution_720 -> listener.onSelected(1)
            R.id.resolution_540 -> listener.onSelected(2)
            R.id.resolution_480 -> listener.onSelected(3)
        }
    }

    /**
     * 帧率
     */
    private fun onFpsChecked(listener: OptionListener, v: RadioGroup, checkedId: Int) {
        dismissDialog()
        when (checkedId) {
            // Indices likewise run from the highest rate down: fps_60 is 0 and fps_20 is 5, so a
            // larger value means fewer frames per second.
            R.id.fps_60 -> listener.onSelected(0)
            R.id.fps_50 -> listener.onSelected(1)
            R.id.fps_40 -> listener.onSelected(2)
            R.id.fps_30 -> listener.onSelected(3)
            R.id.fps_25 -> listener.onSelected(4)
            R.id.fps_20 -> listener.onSelected(5)
        }
    }

    /**
     * 视频方向
     */
    private fun onOrientationChecked(listener: OptionListener, v: RadioGroup, checkedId: Int) {
        dismissDialog()
        when (checkedId) {
            R.id.orientation_auto -> listener.onSelected(0)
            R.id.orientation_vertical -> listener.onSelected(1)
            R.id.orientation_horizontal -> listener.onSelected(2)
        }
    }

    /**
     * 录制声音
     */
    private fun onSoundChecked(listener: OptionListener, v: RadioGroup, checkedId: Int) {
        dismissDialog()
        when (checkedId) {
            R.id.sound_mic_radio -> listener.onSelected(0)
            R.id.sound_internal_radio -> listener.onSelected(1)
            R.id.sound_no_radio -> listener.onSelected(2)
        }
    }

    /**
     * The close icon dismisses the picker without calling listener.
     */
    private fun onSelectCancelClick(v: View) {
        dismissDialog()
    }

    /**
     * OK按钮的监听事件，对话框点击完成按键响应
     * @param v View
     */
    private fun onConfirmClick(clickListener: ConfirmListener, v: View) {
        dismissDialog()
        clickListener.onConfirm()
    }

    /**
     * 取消按钮响应，关闭对话框
     */
    private fun onCancelClick(clickListener: ConfirmListener, v: View?) {
        dismissDialog()
        clickListener.onCancel()
    }

    /**
     * 取消/隐藏 对话框
     */
    fun dismissDialog() {
        // The field is cleared only when the dialog was showing. A dialog that exists but is not
        // showing stays in the field, and a call with nothing open does nothing.
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
                dialog = null
            }
        }
    }

    /**
     * 显示对话框，统一对话框样式
     */
    fun showCurrentDialog() {
        // Any exception here is caught and ignored, so a dialog that fails to show gives the
        // caller no signal.
        try {
            // Expects a dialog already in the field; each show method assigns one just before
            // calling this, so outside callers must set dialog first.
            val params = dialog!!.window!!.attributes
            params.width = WindowManager.LayoutParams.WRAP_CONTENT//宽度wrap
            params.height = WindowManager.LayoutParams.WRAP_CONTENT//高度wrap
            params.gravity = Gravity.CENTER
            // The window attributes are written before show, so every dialog from this object gets
            // the same wrap-content size, centring and enter/exit animation.
            params.windowAnimations = style.ScreenDialogDialogAnimStyle
            dialog!!.window!!.attributes = params
            if (dialog!!.isShowing) {
                dismissDialog()
            }
            dialog!!.show()
        } catch (e: Exception) {

        }
    }

    /**
     * Used by the confirm prompt and the member prompt; which button maps to onConfirm differs per
     * dialog (see showVipDialog).
     */
    interface ConfirmListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * optionValue is the index or count that showSelectDialog describes for the chosen type.
     */
    interface OptionListener {
        fun onSelected(optionValue: Int)
    }

    /**
     * onInput receives the box text on ok and onCancel fires on the cancel text; neither is
     * preceded by a dismiss.
     */
    interface InputListener {
        fun onInput(input: String)
        fun onCancel()
    }
}
