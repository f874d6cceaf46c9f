/*
 * Hosts a two-page pager (videos first, settings second) above a record bar whose button starts or
 * stops RecorderService depending on RecordManager's state. On a first launch, marked by first_in
 * being 0 in the tools_config preferences, a tip dialog leads to a warning dialog whose confirm
 * stores first_in as 1 and then posts the floating-window permission check; later launches post
 * that check directly. The check starts FloatingService when permission exists, or else asks for
 * it and sets a flag so onResume checks again. When onServiceReady runs, a listener registered
 * under "MainActivity" keeps the icon and time text in sync until onDestroy removes it.
 */
package com.vallelia.screen.record.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import common.app.screen.record.dialog.ThumbUpCallback
import common.app.screen.record.manager.RecordManager
import common.app.screen.record.manager.listener.RecordListener
import common.app.screen.record.util.DialogHelper
import common.app.screen.record.util.FloatingPermissionHelper
import common.app.screen.record.util.PrefsApplier
import common.app.screen.record.util.RecorderPrefs
import common.app.screen.record.util.RecorderPrefs.RecordState
import common.app.screen.record.util.ToastHelper
import common.support.log.util.LogUtil
import common.tools.config.DebugConfig
import common.tools.dialog.ThumbUpDialog
import common.tools.dialog.TipDialog
import com.google.android.material.tabs.TabLayout
import com.vallelia.screen.record.R
import com.vallelia.screen.record.adapter.MyPagerAdapter
import com.vallelia.screen.record.base.RecordServiceActivity
import com.vallelia.screen.record.fragment.SettingFragment
import com.vallelia.screen.record.fragment.VideoFragment
import com.vallelia.screen.record.service.FloatingService
import com.vallelia.screen.record.service.RecorderService
import com.umeng.analytics.MobclickAgent
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 主界面，包含视频和设置两个页面
 */
class MainActivity : RecordServiceActivity() {

  /**
   * Index order matters: page 0 is the video list and page 1 is settings, which onPageSelected and
   * the tab icons rely on.
   */
  private var fragments = ArrayList<Fragment>()
  /**
   * yyyyMMdd gives a digit-only day string, so later days give larger numbers when it is parsed
   * with toLong and compared with last_runtime.
   */
  private val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd")
  private var videoFragment: VideoFragment? = null
  private var settingFragment: SettingFragment? = null
  private lateinit var actionReceiver: ActionReceiver

  private lateinit var viewPager: ViewPager
  private lateinit var tabLayout: TabLayout
  private lateinit var recordTimeText: TextView
  private lateinit var recordImage: ImageView
  private lateinit var recordLayout: LinearLayout

  /**
   * STOPPED shows the record icon and clears the elapsed-time text. RECORDING and PAUSED both show
   * the stop icon, because a tap in either state stops recording. A null or other state leaves the
   * views unchanged.
   */
  private fun updateRecordIcon() {
    val state = RecordManager.getRecordState()
    if (state != null) {
      when (state) {
        RecordState.STOPPED ->{
          recordImage.setImageResource(R.mipmap.ic_fp_record_main)
          recordTimeText.text = ""
        }
        RecordState.RECORDING,
        RecordState.PAUSED -> recordImage.setImageResource(R.mipmap.ic_fp_stop_main)
        else -> {
        }
      }
    }
  }

  /**
   * Undoes initData's receiver registration and onServiceReady's listener registration; the
   * listener key must match the one used in register.
   */
  override fun onDestroy() {
    super.onDestroy()
    videoFragment = null
    settingFragment = null
    this.fragments.clear()
    this.unregisterReceiver(actionReceiver)
    RecordManager.unregister("MainActivity")
  }

  override fun onPause() {
    super.onPause()
    MobclickAgent.onPause(this)
  }

  override fun onResume() {
    super.onResume()
    MobclickAgent.onResume(this)
    // floatingCheckNeeded is set only by FloatingAccessCallback just before it opens the
    // permission settings, so this runs after the user comes back from them. The flag is cleared
    // after one check, so later resumes skip it.
    if (RecorderPrefs.floatingCheckNeeded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      postRunnableDelayed(object : Runnable {
        override fun run() {
          if (FloatingPermissionHelper.checkPermission(this@MainActivity)) {
            settingFragment?.setSettingWindowVisible(true)
            startFloatingService()
          } else {
            // Permission is still missing after the settings screen, so the user only gets a toast
            // and is not asked again.
            val string = resources.getString(R.string.no_window)
            ToastHelper.show(this@MainActivity, string)
          }
          FloatingPermissionHelper.refresh(this@MainActivity)
          RecorderPrefs.floatingCheckNeeded = false
        }
      }, 1000L)
    }
  }

  private fun postFloatingCheck() {
    // Waits 1000 ms before checking; FloatingCheckTask holds the activity directly rather than
    // through an anonymous runnable.
    postRunnableDelayed(FloatingCheckTask(this), 1000L)
  }

  /**
   * Second step of the first-run path; its cancel callback does nothing.
   */
  private fun showWarningDialog() {
    DialogHelper.showDialog(
        this@MainActivity, "温馨提示",
        "应广大用户呼吁，本产品现进行部分功能调整，即日起取消付费功能，完全免费开放给用户使用。已付费用户将返还剩余金额（按照所剩余会员天数/购买总天数*购买费用计算）",
        "确定", "",
        object : DialogHelper.DialogCallback {
          override fun onConfirm() {
            DialogHelper.dismissDialog()
            // Writing first_in as 1 keeps later launches off the first-run dialogs and makes the
            // thumb-up check in initViews apply.
            PrefsApplier.apply(
                this@MainActivity.applicationContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE)
                    .edit().putInt("first_in", 1)
            )

            postFloatingCheck()
          }

          override fun onCancel() {
          }
        }
    )
  }

  private fun startFloatingService() {
    // The floating control is only shown while nothing is recording; in any other state the call
    // is skipped.
    if (RecordManager.getRecordState() == RecordState.STOPPED) {
      val intent = Intent(applicationContext, FloatingService::class.java)
      intent.action = "float.services.action.show"
      startService(intent)
    }
  }

  /**
   * Receives broadcasts with action "recorder.activity.action.mainActivity" and chooses what to do
   * from the "activity.value" extra; other values are ignored.
   */
  private inner class ActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      if (intent.getStringExtra("activity.value") != null) {
        val value = intent.getStringExtra("activity.value")
        when (value) {
          "recorder.activity.action.refresh " ->
            videoFragment?.requestRefresh()

          "recorder.services.action.finish" -> {
            finish()
            // Passing 0 for both animations closes the screen without a transition.
            overridePendingTransition(0, 0)
          }
        }
      }
    }
  }

  override fun getLayoutId() = R.layout.activity_main

  override fun initViews() {
    viewPager = findViewById(R.id.view_pager)
    tabLayout = findViewById(R.id.tabs)
    recordTimeText = findViewById(R.id.main_record_time)
    recordImage = findViewById(R.id.main_record_img)
    recordLayout = findViewById(R.id.main_record_layout)
    recordImage.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        val handle = RecordManager.getRecordState()
        when (handle) {
          // Pause and record both count as active, so a tap in either state sends the stop action.
          RecordState.RECORDING,
          RecordState.PAUSED -> {
            val intent = Intent(applicationContext, RecorderService::class.java)
            intent.action = "recorder.services.action.stop"
            applicationContext.startService(intent)
          }

          RecordState.STOPPED -> {
            MobclickAgent.onEvent(this@MainActivity.applicationContext, "fp_record_click")
            if (DebugConfig.isEnable) {
              LogUtil.log("val:[", "fp_record_click", ']', "MobclickAgent")
            }
            val intent = Intent(applicationContext, RecorderService::class.java)
            intent.action = "recorder.services.action.start"
            // Set before the service starts so that onRecordStart in the listener switches the
            // icon.
            RecorderPrefs.recordStarted = true
            applicationContext.startService(intent)
          }

          else -> {
          }
        }
      }
    })

    // The thumb-up dialog needs three things: first_in is 1, show_thumbup is false, and
    // last_runtime is 0 or a smaller yyyyMMdd number than today's.
    val isThumbUpShow = applicationContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).getBoolean("show_thumbup", false)

    if (applicationContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).getInt("first_in", 0) == 1) {
      val lastRuntime = applicationContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).getLong("last_runtime", 0)
      val now = Date(System.currentTimeMillis())
      val current = dateFormat.format(now)
      if (!isThumbUpShow) {
        // 上次运行日期早于今天时弹出点赞弹窗
        if (lastRuntime == 0L || current.toLong() > lastRuntime) {
          val dialog = ThumbUpDialog(this@MainActivity, ThumbUpCallback(this@MainActivity))
          dialog.show()
        }
      }
    }
  }

  override fun initData() {
    val myFilter = IntentFilter()
    myFilter.addAction("recorder.activity.action.mainActivity")
    actionReceiver = ActionReceiver()
    registerReceiver(actionReceiver, myFilter)
    videoFragment = VideoFragment()
    settingFragment = SettingFragment()
    fragments.add(videoFragment!!)
    fragments.add(settingFragment!!)
    val myPagerAdapter = MyPagerAdapter(supportFragmentManager, fragments)
    // A limit of 2 keeps both fragments alive when the user switches pages.
    viewPager.offscreenPageLimit = 2
    viewPager.adapter = myPagerAdapter
    tabLayout.setupWithViewPager(viewPager)

    viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(p0: Int) {
      }

      override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
      }

      override fun onPageSelected(position: Int) {
        // Page 1 is the settings fragment, so the record bar is hidden there and shown on the
        // video page.
        if (position == 1) {
          recordLayout.visibility = View.GONE
        } else {
          recordLayout.visibility = View.VISIBLE
        }
      }

    })
    // Uses !!, so setupWithViewPager must already have made tabs at index 0 and 1.
    tabLayout.getTabAt(0)!!.setIcon(R.drawable.selector0)
    tabLayout.getTabAt(1)!!.setIcon(R.drawable.selector1)
    // Read after the listeners are set up; 0, or no stored value, means the first-run dialogs have
    // not been confirmed.
    val isFirstIn = applicationContext.getSharedPreferences("tools_config", Context.MODE_PRIVATE).getInt("first_in", 0) == 0

    // 首次进入先展示提示弹窗，之后再检查悬浮窗权限
    if (isFirstIn) {
      val tipDialog = TipDialog(this)
      tipDialog.setListener(object : TipDialog.TipDialogListener {
        override fun onConfirm() {
          showWarningDialog()
        }
      })
      tipDialog.show()
    }else{
      postFloatingCheck()
      // Only the returning-user path syncs the icon here; the first-run path does not.
      updateRecordIcon()
    }
  }

  /**
   * A nested class, not an inner one, so the activity is passed in explicitly. Being inside
   * MainActivity still lets it reach the private settingFragment and startFloatingService.
   */
  class FloatingCheckTask(private val activity: MainActivity) : Runnable {

    override fun run() {
      if (!FloatingPermissionHelper.checkPermission(activity)) {
        // Without permission, the settings page hides its floating-window option before permission
        // is requested.
        activity.settingFragment?.setSettingWindowVisible(false)
        MobclickAgent.onEvent(
            activity.applicationContext,
            "floating_window_access_show"
        )
        if (DebugConfig.isEnable){
          LogUtil.log("val:[", "floating_window_access_show", ']', "MobclickAgent")
        }
        FloatingPermissionHelper.requestPermission(activity, FloatingAccessCallback(this))
      } else {
        activity.startFloatingService()
        FloatingPermissionHelper.refresh(activity)
      }
    }

    /**
     * Confirm sets floatingCheckNeeded before opening the permission settings, so onResume checks
     * again when the user returns.
     */
    class FloatingAccessCallback(private val task: FloatingCheckTask) :DialogHelper.DialogCallback{
      override fun onConfirm() {
        MobclickAgent.onEvent(
            task.activity.applicationContext,
            "floating_window_access_open"
        )

        if (DebugConfig.isEnable){
          LogUtil.log("val:[", "floating_window_access_open", ']', "MobclickAgent")
        }

        RecorderPrefs.floatingCheckNeeded = true
        FloatingPermissionHelper.openPermissionSettings(task.activity)
      }

      override fun onCancel() {
      }
    }
  }

  override fun onServiceReady() {

    // Each callback re-reads RecordManager's state through updateRecordIcon instead of assuming
    // which state the event implies.
    RecordManager.register("MainActivity", object : RecordListener() {
      override fun onRecordStart() {
        // recordStarted is set by the record button before it starts the service. When it is set,
        // the icon is switched here on start.
        if (RecorderPrefs.recordStarted) {
          updateRecordIcon()
        }
      }

      override fun onRecordResume() {
        updateRecordIcon()
      }

      override fun onRecordPause() {
        updateRecordIcon()
      }

      override fun onRecordEnd() {
        updateRecordIcon()
      }

      override fun onRecordMessage(text: String) {
        // Progress text from the recorder is shown as it arrives; updateRecordIcon clears it once
        // the state is STOPPED.
        recordTimeText.text = text
      }

      override fun onRecordError(e: Exception) {
        // After an error the icon is reset from whatever state RecordManager reports.
        updateRecordIcon()

      }
    })
  }
}
