/*
 * A feedback screen that records the user's free text as a "feedback" analytics event tagged with
 * device details, then closes. initViews binds the lateinit views, sets up the toolbar and opens
 * the keyboard after a short delay. initData uses those views to wire the submit button, so it
 * relies on initViews having run first. Umeng session tracking is paired across onResume and
 * onPause, and onPause also hides the keyboard.
 */
package com.vallelia.screen.record.activity

import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import common.base.lib.ui.util.ClickCallback
import common.base.lib.ui.util.ToastHelper
import common.stats.event.DebugConfig

import com.vallelia.screen.record.R
import com.vallelia.screen.record.base.BaseActivity
import com.umeng.analytics.MobclickAgent

class FeedBackActivity : BaseActivity() {
    private lateinit var mSub: TextView
    private lateinit var mEditText: EditText
    override fun initData() {
        mSub.setOnClickListener(object : ClickCallback() {
            override fun onClick(v: View) {
                // Only spaces are stripped before the emptiness check. Input of "   " is rejected,
                // but text made only of tabs or newlines passes.
                if (mEditText.text.toString().replace(" ", "") != "") {
                    // Disabling the field stops further edits between submitting and the activity
                    // closing.
                    mEditText.isEnabled = false
                    val map = HashMap<String, String>()
                    // The value joins model, brand, SDK level and the text with dashes, for
                    // example "Pixel 5-google-33-great app".
                    map["feedback"] = "${Build.MODEL}-${Build.BRAND}-${Build.VERSION.SDK_INT}-${mEditText.text}"
                    DebugConfig
                        .onEvent(applicationContext, "feedback", map)
                    ToastHelper.showToast(applicationContext, "感谢反馈")
                    finish()
                } else {
                    ToastHelper.showToast(applicationContext, "请填写意见")
                }
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initViews() {
        mSub = findViewById(R.id.feedback_sub)
        mEditText = findViewById(R.id.feedback_edit)
        val toolbar: Toolbar = findViewById(R.id.feedback_toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // Posting with a 200 ms delay lets the field be attached and focusable before
        // showSoftInput is asked to open the keyboard.
        mEditText.postDelayed({
            mEditText.requestFocus()
            val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(mEditText, 0)
        }, 200)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        // Any exception here is swallowed, so pausing never fails because of the keyboard call.
        try {
            //隐藏软键盘
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(mEditText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (exception: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }
}
