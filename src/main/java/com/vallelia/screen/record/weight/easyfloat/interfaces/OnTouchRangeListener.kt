package com.vallelia.screen.record.weight.easyfloat.interfaces

import com.vallelia.screen.record.weight.easyfloat.BaseSwitchView

/**
 * Told by a close target whether a touch is inside it, and when a touch is released inside it.
 */
interface OnTouchRangeListener {
    fun touchInRange(inRange: Boolean, view: BaseSwitchView)

    fun touchUpInRange()
}
