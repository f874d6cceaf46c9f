/*
 * Extends RadioGroup so its ColorRadio children can be read and set by color value instead of by
 * view id.
 */
package com.vallelia.screen.record.weight.edit.img

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

class ColorGroup : RadioGroup {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    val btnId: Int
        get() = checkedRadioButtonId

    fun getCheckColor(): Int {
        val radio = findViewById<ColorRadio>(checkedRadioButtonId)
        // With nothing checked the id is -1, the lookup yields null, and -0x1 (that is, -1) is
        // returned.
        return radio?.getColor() ?: -0x1
    }

    fun setCheckColor(color: Int) {
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if ((childAt as ColorRadio).getColor() == color) {
                childAt.isChecked = true
                break
            }
        }
    }
}
