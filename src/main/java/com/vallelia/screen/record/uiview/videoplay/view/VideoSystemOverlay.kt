/*
 * Shows a small indicator for a volume or brightness level. show() sets the label and icon for the
 * given OverlayType, loads max and value into the progress bar and makes the view visible; hide()
 * sets it to GONE. The view starts hidden once its layout is inflated.
 */
package com.vallelia.screen.record.uiview.videoplay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.vallelia.screen.record.R

class VideoSystemOverlay : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private lateinit var label: TextView
    private lateinit var iconView: ImageView
    private lateinit var progressBar: ProgressBar
    enum class OverlayType(){
        VOLUME,
        BRIGHTNESS
    }

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        val themeContext = context
        val inflater = LayoutInflater.from(themeContext)
        inflater.inflate(R.layout.ap_video_system_overlay, this)
        label = findViewById(R.id.apsuo_title)
        iconView = findViewById(R.id.apsuo_icon)
        progressBar = findViewById(R.id.apsuo_progress)
        // Starts hidden until show is called.
        hide()
    }

    /**
     * For volume, a value of 0 picks the muted icon and any other value the speaker icon; for
     * example, max 15 and value 0 shows muted with an empty bar. max is set before progress so
     * that a value above the old max is not clamped.
     */
    fun show(type: OverlayType, max: Int, value: Int) {
        if (type === OverlayType.BRIGHTNESS) {
            label.text = "亮度"
            iconView.setImageResource(R.drawable.ic_lightness_black_24dp)
        } else if (type === OverlayType.VOLUME) {
            label.text = "音量"
            val resId: Int
            if (value == 0) {
                resId = R.drawable.ic_volume_off_black_24dp
            } else {
                resId = R.drawable.ic_volume_up_black_24dp
            }
            iconView.setImageResource(resId)
        }
        progressBar.max = max
        progressBar.progress = value
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
