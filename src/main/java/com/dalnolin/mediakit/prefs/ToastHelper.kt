/*
 * Shows a short toast with a custom layout, placed by an offset from the top of the screen. It is
 * built on the application context, and any exception is printed rather than thrown.
 */
package com.dalnolin.mediakit.prefs

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.vallelia.screen.record.R

object ToastHelper {

    fun showToast(context: Context, message: String) {
        try {
            val mToast = Toast(context.applicationContext)
            val mInflate = LayoutInflater.from(context.applicationContext).inflate(R.layout.toast_layout, null)
            val mTvMessage: TextView = mInflate.findViewById(R.id.message)
            mTvMessage.text = message
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            mToast.apply {
                // The offset is 250 px plus half the display height, measured from the top; a
                // 1920-high display puts the toast 1210 px down.
                setGravity(Gravity.TOP, 0, 250 + windowManager.defaultDisplay.height / 2)
                duration = Toast.LENGTH_SHORT
                view = mInflate
                show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
