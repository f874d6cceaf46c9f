/*
 * Converts between dp and pixels using the display density, reads the status and navigation bar
 * heights from the framework's dimen resources, and derives screen sizes with or without the
 * navigation bar. Whether a navigation bar counts as shown is decided in two steps:
 * hasNavigationBar first requires a nonzero resource height, then isNavigationBarVisible compares
 * the display's real metrics with its usable metrics. getNavigationBarHeightIfShown builds on that
 * check, and getDisplayWidth and getScreenHeightExcludingNav subtract its result. The object keeps
 * no state, so every call queries the WindowManager or resources again.
 */
package com.dalnolin.mediakit.prefs

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.WindowManager

object ScreenUtils {
    /**
     * Multiplies by the density and adds 0.5 before truncating, which rounds positive values to
     * the nearest pixel; for example 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    fun dp2px(context: Context, dp: Float): Int {
        val scale: Float = context.getResources().getDisplayMetrics().density
        return (dp * scale + 0.5f).toInt()
    }

    fun getNavigationBarHeightIfShown(context: Context): Int {
         return if (hasNavigationBar(context)) getNavigationBarHeight(context) else 0
    }

    /**
     * getIdentifier returns 0 when the framework has no such dimen, so the height then stays 0,
     * which hasNavigationBar reads as no bar.
     */
    fun getNavigationBarHeight(context: Context): Int {
        val resources: Resources = context.getResources()
        val resourceId: Int =
            resources.getIdentifier("navigation_bar_height", "dimen", "android")
        var height: Int = 0
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

    fun getRealHeight(context: Context): Int {
        return getRealSize2(context).y
    }

    /**
     * getRealSize reports the whole display including system decorations, unlike the usable size
     * from getMetrics.
     */
    fun getRealSize2(context: Context): Point{
        val point = Point()
        var windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.getDefaultDisplay().getRealSize(point)
        return point
    }

    /**
     * Outside portrait the shown bar's height is subtracted from the width, so the bar is taken to
     * lie along a side; for example a real width of 2400 with a 132 px bar shown gives 2268.
     */
    fun getDisplayWidth(context: Context): Int {
        var windowManager: WindowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics)
        val orientation: Int = context.getResources().getConfiguration().orientation
        val width: Int
        width = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            displayMetrics.widthPixels
        } else {
            displayMetrics.widthPixels - getNavigationBarHeightIfShown(context)
        }
        return width
    }

    fun getStatusBarHeight(context: Context): Int {
        val resources: Resources = context.getResources()
        val resourceId: Int =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        var height: Int = 0
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

    fun hasNavigationBar(context: Context): Boolean {
        // A zero resource height ends the check here, so the display metrics are never compared.
        if (getNavigationBarHeight(context) == 0) {
            return false
        }
        return isNavigationBarVisible(context)
    }

    /**
     * getRealMetrics gives the full display, while getMetrics gives only the area left for the
     * app, so any gap between them is read as a bar.
     */
    fun isNavigationBarVisible(context: Context): Boolean {
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.getDefaultDisplay()
        val sizeReal: DisplayMetrics = DisplayMetrics()
        display.getRealMetrics(sizeReal)
        val heightReal: Int = sizeReal.heightPixels
        val widthReal: Int = sizeReal.widthPixels
        val sizeUseful: DisplayMetrics = DisplayMetrics()
        display.getMetrics(sizeUseful)
        val heightUseful: Int = sizeUseful.heightPixels
        val widthUseful: Int = sizeUseful.widthPixels
        // If the widths match and the usable height plus a whole bar still exceeds the real height,
        // the gap is smaller than a bar and counts as no bar. For example, a real height of 2400 with a usable height
        // of 2300 and a 132 px bar gives 2432 > 2400, so the result is false.
        if (widthReal == widthUseful && heightUseful + getNavigationBarHeight(context) > heightReal) {
            return false
        }
        if (widthReal - widthUseful > 0 || heightReal - heightUseful > 0) { //只要宽度不同或者高度不同，就视为有navigationBar存在
            return true
        }
        return false
    }

    /**
     * Inverse of dp2px with the same half-up rounding; for example 28 px at density 2.75 gives
     * 10.18 + 0.5, truncated to 10.
     */
    fun px2dp(context: Context, pxValue: Float): Int {
        val scale: Float = context.getResources().getDisplayMetrics().density
        return (pxValue / scale + 0.5f).toInt()
    }

    fun getScreenHeightExcludingNav(context: Context): Int {
        val realSize: Point = getRealSize2(context)
        val sw: Int = realSize.x
        val sh: Int = realSize.y
        // When the real width exceeds the height, the height is returned unchanged; otherwise the
        // bar is subtracted, so 1080 x 2400 with a 132 px bar shown gives 2268.
        return if (sw > sh) {
            sh
        } else sh - getNavigationBarHeightIfShown(
            context
        )
    }

    fun getStatusBarHeightForView(view: View): Int {
         // The application context is used, so the view's own context resources play no part.
         return getStatusBarHeight(view.context.applicationContext)
    }
}
