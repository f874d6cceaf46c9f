/*
 * Reads two colours from its XML attributes, removes the stock radio button and background, and
 * draws the swatch itself in onDraw. The checked state comes from the radio button, so a redraw
 * after a check change shows or hides the ring.
 */
package com.vallelia.screen.record.weight.edit.img

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.vallelia.screen.record.R

/** A colour swatch for ColorGroup: a filled circle of image_color, ringed with image_stroke_color when checked. */
class ColorRadio(context: Context, attrs: AttributeSet? = null) : AppCompatRadioButton(context, attrs) {
    private val color: Int
    private val strokeColor: Int
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ColorRadio)
        // Without the attribute, both colours default to -1, which is opaque white as an ARGB int.
        color = a.getColor(R.styleable.ColorRadio_image_color, -0x1)
        strokeColor = a.getColor(R.styleable.ColorRadio_image_stroke_color, -0x1)
        a.recycle()
        // With no button drawable and no background, the circles drawn in onDraw are all the view
        // shows.
        buttonDrawable = null
        background = null
    }

    /**
     * The swatch's fill colour, for whoever reads which colour was picked.
     */
    fun getColor(): Int = color

    override fun onDraw(canvas: Canvas) {
        // r is half the view's shorter side. The fill has radius 0.7r. The ring sits at 0.9r and
        // is 0.15r wide, so it spans 0.825r to 0.975r and stays inside the view. For a 40 by 40
        // view, r is 20: the fill radius is 14, and the ring is centred at 18 and 3 wide.
        val r = Math.min(width, height) / 2f
        paint.style = Paint.Style.FILL
        paint.color = color
        canvas.drawCircle(width / 2f, height / 2f, r * 0.7f, paint)
        if (isChecked) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = r * 0.15f
            paint.color = strokeColor
            canvas.drawCircle(width / 2f, height / 2f, r * 0.9f, paint)
        }
    }
}
