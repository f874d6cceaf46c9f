/*
 * Base screen that sets the layout from getLayoutId, then runs initViews and initData in that
 * order in onCreate. It gives subclasses a main-thread handler, and every post is tagged with the
 * activity so onDestroy can drop any still pending.
 */
package com.vallelia.screen.record.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity(): AppCompatActivity() {
    val handler = Handler(Looper.getMainLooper())

    fun postRunnableAtTime(runnable: Runnable, time: Long): Boolean {
        return handler.postAtTime(runnable, this, time)
    }

    fun postRunnableDelayed(runnable: Runnable, delayed: Long): Boolean {
        // A negative delay is clamped to zero; for example, -50 posts at the current uptime.
        val realDelay = if (delayed < 0) 0 else delayed
        return postRunnableAtTime(runnable, (SystemClock.uptimeMillis() + realDelay))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(this)
    }

    abstract fun getLayoutId(): Int
    abstract fun initViews()
    abstract fun initData()
}
