/*
 * Base fragment that inflates its layout in onCreateView and runs initViews on the new root before
 * returning it. initData runs later, from onViewCreated, so it can rely on the views being bound.
 * The context received in onAttach is cached and returned by both getContext and safeContext.
 * Posts go to a main-thread handler tagged with the fragment, and onDestroyView drops pending ones
 * before calling releaseViews.
 */
package com.vallelia.screen.record.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment() : Fragment(){
    lateinit var rootView: View
    lateinit var mContext: Context
    val handler = Handler(Looper.getMainLooper())

    fun postRunnable(runnable: Runnable): Boolean {
        return postRunnableDelayed(runnable, 0)
    }

    fun postRunnableDelayed(runnable: Runnable, delayed: Long): Boolean {
        val realDelay = if (delayed < 0) 0 else delayed
        return postRunnableAtTime(runnable, (SystemClock.uptimeMillis() + realDelay))
    }

    fun postRunnableAtTime(runnable: Runnable, time: Long): Boolean {
        return handler.postAtTime(runnable, this, time)
    }

    val safeContext: Context
        get() = mContext

    /**
     * Returns the cached context instead of the superclass value. Because mContext is lateinit,
     * calling this before onAttach throws.
     */
    override fun getContext(): Context {
        return mContext
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(getLayoutId(), container, false)
        initViews(rootView)
        return rootView
    }

    abstract fun getLayoutId(): Int
    abstract fun initViews(view: View)
    abstract fun initData()
    abstract fun releaseViews()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(this)
        releaseViews()
    }
}
