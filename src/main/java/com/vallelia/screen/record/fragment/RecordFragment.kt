/*
 * Runs the main recording screen. When RecordManager reports state 0 it shows a start panel;
 * otherwise it shows a stop panel with pause/resume, the elapsed time and a coloured status dot.
 * Pause, resume and stop clicks post MessageEvent strings on the default EventBus, and start opens
 * GetMediaProjectionActivity. The fragment also subscribes to that bus and re-reads the state
 * through updateRecordState on "RECORD_FRAGMENT_STATE". One Handler and one timerRunnable refresh
 * the elapsed text every 500 ms, and sound and mode choices are read from and written to
 * RecordSettings.
 */
package com.vallelia.screen.record.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvivel.umlibrary.StatsAgent
import com.vallelia.screen.record.R
import com.vallelia.screen.record.activity.GetMediaProjectionActivity
import com.vallelia.screen.record.base.BaseFragment
import com.vallelia.screen.record.event.MessageEvent
import com.vallelia.screen.record.util.ProvideDialogHelper
import com.vallelia.screen.record.util.RecordManager
import com.vallelia.screen.record.util.RecordSettings
import com.vallelia.screen.record.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecordFragment : BaseFragment() {

    /**
     * Queue for timerRunnable. cancelPendingCallbacks empties everything posted here.
     */
    private val handler = Handler()
    /**
     * Created once and reused, so removeCallbacks in updateRecordState targets the same instance
     * that was posted.
     */
    private var timerRunnable: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean?): View {
        return inflater.inflate(R.layout.fragment_record_layout, null)
    }

    /**
     * setupListeners calls requireView, which throws if no view exists yet. Bus registration comes
     * after the views are wired, so a delivered state event finds its listeners and timer ready.
     */
    override fun initFragment(savedInstanceState: Bundle?) {
        setupListeners()
        EventBus.getDefault().register(this)
    }

    private fun setupListeners() {
        // 仅在尚未创建时初始化 timerRunnable
        if (timerRunnable == null) {
            // Each run writes the time text and posts itself again 500 ms later, so it keeps
            // ticking until removeCallbacks or cancelPendingCallbacks drops it. If requireView or
            // the text update throws, the exception is printed and no new post is made, so the
            // chain ends.
            timerRunnable = Runnable {
                try {
                    val recordTimeText = requireView().findViewById<TextView>(R.id.tiem_text)
                    recordTimeText.text = RecordManager.getElapsedText() // 使用 RecordManager 获取经过时间
                    handler.postDelayed(timerRunnable, 500)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val startRecord = requireView().findViewById<Button>(R.id.startBtn)
        startRecord.setOnClickListener {
            StatsAgent.onEvent(activity!!.applicationContext, "firstpage_record_click")
            // Unlike stop, this click leaves the panels unchanged; they switch only when
            // updateRecordState runs.
            val intent = Intent(activity!!, GetMediaProjectionActivity::class.java)
            intent.putExtra("goHome", true)
            startActivity(intent)
        }

        // Pause/Resume button
        val pauseRecord = requireView().findViewById<ImageButton>(R.id.pauseBtn)
        pauseRecord.setOnClickListener {
                // State 2 is treated as paused, so the same button posts resume then. Any other
                // state, including 0, posts pause.
                if (RecordManager.getRecordState() == 2) { // RECORD_STATE_PAUSE
                    StatsAgent.onEvent(activity!!.applicationContext, "firstpage_resume_click")
                    EventBus.getDefault().post(MessageEvent("RecordService_Record_Resume"))
                } else {
                    StatsAgent.onEvent(activity!!.applicationContext, "firstpage_pause_click")
                    EventBus.getDefault().post(MessageEvent("RecordService_Record_Pause"))
                }
        }

        val stopRecord = requireView().findViewById<ImageButton>(R.id.stopBtn)
        stopRecord.setOnClickListener {
            StatsAgent.onEvent(activity!!.applicationContext, "firstpage_stop_click")
            // The panels are swapped at once, before the stop event is posted, rather than waiting
            // for a state event.
            requireView().findViewById<RelativeLayout>(R.id.stopLayout).visibility = View.INVISIBLE
            requireView().findViewById<FrameLayout>(R.id.startLayout).visibility = View.VISIBLE
            EventBus.getDefault().post(MessageEvent("RecordService_Record_Stop"))
        }

        val modeChooser = requireView().findViewById<RelativeLayout>(R.id.record_mode_layout)
        modeChooser.setOnClickListener {
            showModeChooser()
        }

        val openSound = requireView().findViewById<ImageButton>(R.id.soundSwitch)
        openSound.setOnClickListener {
            toggleSound()
        }

        val qqNum = requireView().findViewById<TextView>(R.id.qqNum)
        qqNum.setOnClickListener {
            StatsAgent.onEvent(activity!!.applicationContext, "qq_click")
            // The copy and toast happen before trying to open the other app, so the clipboard
            // holds the text even if that launch fails.
            val cm = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("val", "123456789")
            cm.setPrimaryClip(clipData)
            ToastUtil.showToast(activity!!, "已复制到剪切板")

            // Opens a fixed launcher component in a new task. If it is not installed,
            // startActivity throws ActivityNotFoundException, which is caught and printed.
            try {
                val intent = Intent()
                val cn = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity")
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.component = cn
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Mode 0, 1 or 2 selects the label string. Any other stored value leaves the layout's text
        // as it is.
        val modePos = RecordSettings.getMode(activity!!.applicationContext)
        when (modePos) {
            0 -> requireView().findViewById<TextView>(R.id.record_mode_text).text = activity!!.applicationContext.resources.getString(R.string.auto_screen)
            1 -> requireView().findViewById<TextView>(R.id.record_mode_text).text = activity!!.applicationContext.resources.getString(R.string.vertical_screen)
            2 -> requireView().findViewById<TextView>(R.id.record_mode_text).text = activity!!.applicationContext.resources.getString(R.string.horizontal_screen)
        }

        // Sets the switch image from the stored flag so it is correct before any click.
        if (RecordSettings.isSoundOn(activity!!.applicationContext)) {
            requireView().findViewById<ImageButton>(R.id.soundSwitch).setBackgroundResource(R.mipmap.switch_open)
        } else {
            requireView().findViewById<ImageButton>(R.id.soundSwitch).setBackgroundResource(R.mipmap.switch_off)
        }

        // 在设置监听器后更新录制状态
        updateRecordState()
    }

    /**
     * Flips the stored flag and swaps the image to match. For example, if isSoundOn is true, the
     * image becomes switch_off and false is saved.
     */
    private fun toggleSound() {
        if (RecordSettings.isSoundOn(activity!!.applicationContext)) {
            requireView().findViewById<ImageButton>(R.id.soundSwitch).setBackgroundResource(R.mipmap.switch_off)
            RecordSettings.setSoundOn(activity!!.applicationContext, false)
        } else {
            requireView().findViewById<ImageButton>(R.id.soundSwitch).setBackgroundResource(R.mipmap.switch_open)
            RecordSettings.setSoundOn(activity!!.applicationContext, true)
        }
    }

    private fun showModeChooser() {
        ProvideDialogHelper.showModeChooser(activity!!, object : ProvideDialogHelper.OnModeSelectedListener {
            // Uses the same 0/1/2 label mapping as setupListeners. The position is saved even if
            // it matches none of them, and then the dialog is closed.
            override fun onModeSelected(position: Int) {
                when (position) {
                    0 -> requireView().findViewById<TextView>(R.id.record_mode_text).text = activity!!.applicationContext.resources.getString(R.string.auto_screen)
                    1 -> requireView().findViewById<TextView>(R.id.record_mode_text).text = activity!!.applicationContext.resources.getString(R.string.vertical_screen)
                    2 -> requireView().findViewById<TextView>(R.id.record_mode_text).text = activity!!.applicationContext.resources.getString(R.string.horizontal_screen)
                }
                RecordSettings.setMode(activity!!.applicationContext, position)
                ProvideDialogHelper.dismiss()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPagePause in onPause so page time is tracked between resume and pause.
        StatsAgent.onPageResume("RecordFragment")
    }

    override fun onPause() {
        super.onPause()
        StatsAgent.onPagePause("RecordFragment")
    }

    /**
     * Delivered on the main thread because it touches views. Only "RECORD_FRAGMENT_STATE" is acted
     * on; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        when (messageEvent.message()) {
            "RECORD_FRAGMENT_STATE" -> updateRecordState()
        }
    }

    /**
     * Worked cases: state 2 shows the stop panel, the resume icon and a yellow dot, writes the
     * time once and stops the timer. Any other non-zero state shows the pause icon and a red dot
     * and posts the timer. State 0 restores the start panel, stops the timer, clears the text and
     * hides the dot.
     */
    private fun updateRecordState() {
        if (RecordManager.getRecordState() != 0) { // 录屏未停止 (包括 RECORDING 和 PAUSE)
            requireView().findViewById<RelativeLayout>(R.id.stopLayout).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.startLayout).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.main_point).visibility = View.VISIBLE

            if (RecordManager.getRecordState() == 2) { // 暂停状态
                requireView().findViewById<ImageButton>(R.id.pauseBtn).setBackgroundResource(R.mipmap.main_resume)
                // The time is written here once, so the paused display shows the value at the
                // moment of this update rather than the last timer tick.
                requireView().findViewById<TextView>(R.id.tiem_text).text = RecordManager.getElapsedText() // 使用 RecordManager 获取文本
                requireView().findViewById<ImageView>(R.id.main_point).setImageResource(R.mipmap.point_yellow)
                handler.removeCallbacks(timerRunnable)
            } else { // 录制中...
                requireView().findViewById<ImageButton>(R.id.pauseBtn).setBackgroundResource(R.mipmap.main_pause)
                requireView().findViewById<ImageView>(R.id.main_point).setImageResource(R.mipmap.point_red)
                handler.post(timerRunnable)
            }
        } else {
            requireView().findViewById<FrameLayout>(R.id.startLayout).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.stopLayout).visibility = View.INVISIBLE
            // Removing the timer before clearing the text keeps a pending tick from writing the
            // time back afterwards.
            handler.removeCallbacks(timerRunnable)
            requireView().findViewById<TextView>(R.id.tiem_text).text = ""
            requireView().findViewById<ImageView>(R.id.main_point).visibility = View.GONE
        }
    }

    override fun cancelPendingCallbacks() {
        // A null token removes every pending callback and message on this handler, including
        // timerRunnable.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard means unregister runs only for a subscriber that is still registered, matching
        // the register call in initFragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
