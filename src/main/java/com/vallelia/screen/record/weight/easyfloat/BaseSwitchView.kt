package com.vallelia.screen.record.weight.easyfloat

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.vallelia.screen.record.weight.easyfloat.interfaces.OnTouchRangeListener

/**
 * Base of the close targets a float can be dragged onto; the target tests each touch event
 * against its own shape.
 */
abstract class BaseSwitchView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    RelativeLayout(context, attrs, defStyleAttr) {

    abstract fun setTouchRangeListener(event: MotionEvent, listener: OnTouchRangeListener?)
}
