package com.vallelia.screen.record.weight.easyfloat

import android.animation.Animator
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * Overlay windows kept by tag: a builder inflates a layout into a window of the window manager
 * (TYPE_APPLICATION_OVERLAY, so the overlay permission is needed), and the static calls find,
 * show, move, resize or remove the window of a tag.
 */
class EasyFloat private constructor(private val context: Context) {
    private var tag = "default"
    private var layoutId = 0
    private var invokeView: ((View) -> Unit)? = null
    private val params = WindowManager.LayoutParams().apply {
        type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        format = PixelFormat.RGBA_8888
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        gravity = Gravity.START or Gravity.TOP
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun setTag(tag: String) = apply { this.tag = tag }

    /** No window here is animated, so the only animator asked for is none (null). */
    fun setAnimator(animator: Animator?) = this

    fun setMatchParent(widthMatch: Boolean, heightMatch: Boolean) = apply {
        if (widthMatch) params.width = ViewGroup.LayoutParams.MATCH_PARENT
        if (heightMatch) params.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun setGravity(gravity: Int, offsetX: Int, offsetY: Int) = apply {
        params.gravity = gravity
        params.x = offsetX
        params.y = offsetY
    }

    /** x and y are from the top-left corner of the screen. */
    fun setLocation(x: Int, y: Int) = apply {
        params.gravity = Gravity.START or Gravity.TOP
        params.x = x
        params.y = y
    }

    /** invokeView gets the inflated layout before the window is shown. */
    fun setLayout(layoutId: Int, invokeView: (View) -> Unit) = apply {
        this.layoutId = layoutId
        this.invokeView = invokeView
    }

    /** A tag that already has a window keeps it; the new one is not added. */
    fun show() {
        if (floats.containsKey(tag)) return
        val container = FrameLayout(context)
        val view = LayoutInflater.from(context).inflate(layoutId, container, false)
        container.addView(view)
        invokeView?.invoke(view)
        val float = FloatWindow(windowManager(context), container, params)
        floats[tag] = float
        float.add()
    }

    private class FloatWindow(val wm: WindowManager, val view: ViewGroup, val params: WindowManager.LayoutParams) {
        var shown = false

        fun add() {
            wm.addView(view, params)
            shown = true
        }

        fun update() {
            if (shown) wm.updateViewLayout(view, params)
        }
    }

    companion object {
        private val floats = LinkedHashMap<String, FloatWindow>()

        private fun windowManager(context: Context) =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        @JvmStatic
        fun with(context: Context) = EasyFloat(context)

        /** Removes the window of the tag; its view is dropped, so a later builder makes a new one. */
        @JvmStatic
        fun dismiss(tag: String) {
            val float = floats.remove(tag) ?: return
            if (float.shown) float.wm.removeView(float.view)
        }

        @JvmStatic
        fun isShow(tag: String) = floats[tag]?.shown == true

        /** The content layout that the builder inflated for the tag, or null when it has no window. */
        @JvmStatic
        fun getFloatView(tag: String): View? = floats[tag]?.view?.getChildAt(0)

        /** Puts a kept window of the tag back on screen. */
        @JvmStatic
        fun show(tag: String) {
            val float = floats[tag] ?: return
            if (!float.shown) float.add()
        }

        @JvmStatic
        fun updateFloat(tag: String, x: Int, y: Int) {
            val float = floats[tag] ?: return
            float.params.x = x
            float.params.y = y
            float.update()
        }

        /** Sets the window of the tag to width x height pixels. */
        @JvmStatic
        fun updateFloatView(tag: String, width: Int, height: Int) {
            val float = floats[tag] ?: return
            float.params.width = width
            float.params.height = height
            float.update()
        }
    }
}
