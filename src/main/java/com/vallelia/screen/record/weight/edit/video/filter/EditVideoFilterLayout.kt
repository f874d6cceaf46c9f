/*
 * Builds a strip of 28 video filter items inside a LinearLayout from the inflated layout, tags
 * each item with its GlFilterType, and marks one item as selected. initViews does the one-time
 * build and is called from setListener and setSelectMode, so either may be the first call. A tap
 * reads the item's tag, reports the type to the FilterSelectListener, then moves the selection
 * mark through setSelectMode. The UNKNOWN type stands for the "no filter" item, and a null type is
 * treated the same way. getApplyAll exposes the state of the apply-to-all check box.
 */
package com.vallelia.screen.record.weight.edit.video.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalnolin.mediakit.render.filter.GlFilterType
import com.vallelia.screen.record.R

class EditVideoFilterLayout : RelativeLayout {
    /**
     * Container the filter items are added to; while it is null, initViews treats the build as not
     * yet done.
     */
    private var bodyLayout: LinearLayout? = null
    /**
     * Receives the filter type of each tapped item; a tap on the first item reports UNKNOWN.
     */
    interface FilterSelectListener {
        fun onFilterSelected(type: GlFilterType?)
    }

    private var applyAllCheckBox: CheckBox? = null

    private var listener: FilterSelectListener? = null
    /**
     * One slot per item built in initViews; the size must match the when branches 0 to 27, and
     * setSelectBg expects every slot to be filled.
     */
    private val filterItems = arrayOfNulls<View>(28)

    /**
     * initViews runs first so the items exist before any tap can reach the listener; a later call
     * replaces the listener.
     */
    fun setListener(listener: FilterSelectListener) {
        initViews()
        this.listener = listener
    }

    /**
     * The tag set in initViews is the filter type, so the cast holds for every item built there.
     * The listener hears about the tap before the mark moves, and a tap with no listener still
     * updates the mark.
     */
    fun onItemClick(view: View) {
        val type = view.tag as GlFilterType
        listener?.onFilterSelected(type)
        setSelectMode(type)
    }

    /**
     * Runs its body only on a call that finds bodyLayout null, so the items are built once. The
     * views it looks up must already be children of this layout, or the bodyLayout!! below throws.
     */
    fun initViews() {
        if (bodyLayout == null) {
            bodyLayout = findViewById(R.id.editVideoFilterBodyLayout)
            applyAllCheckBox = findViewById(R.id.apply_filter_all)

            for (i in filterItems.indices) {
                // Each pass inflates a fresh item view with no parent; it is attached only by
                // addView at the end of the pass.
                val filterItemView = LayoutInflater.from(context).inflate(R.layout.edit_video_filter_item_layout, null)
                val filterImg = filterItemView.findViewById<ImageView>(R.id.filter_img)
                val filterText = filterItemView.findViewById<TextView>(R.id.filter_text)

                val filterType: GlFilterType
                // The index fixes both the display order and the filter type, and each of the 28
                // indices gets a distinct type, so a type matches at most one item.
                when (i) {
                    // Index 0 is the "no filter" item, shown first and tied to UNKNOWN.
                    0 -> {
                        filterImg.setImageResource(R.drawable.ic_no_select_filter)
                        filterText.setText(R.string.edit_video_filter_no)
                        filterType = GlFilterType.UNKNOWN
                    }

                    1 -> {
                        filterImg.setImageResource(R.mipmap.filter_sakura)
                        filterText.text = context.getText(R.string.edit_video_filter_sakura)
                        filterType = GlFilterType.MAGIC_SAKURA
                    }

                    2 -> {
                        filterImg.setImageResource(R.mipmap.filter_air)
                        filterText.text = context.getText(R.string.edit_video_filter_air)
                        filterType = GlFilterType.MAGIC_AIR
                    }

                    3 -> {
                        filterImg.setImageResource(R.mipmap.filter_calm)
                        filterText.text = context.getText(R.string.edit_video_filter_calm)
                        filterType = GlFilterType.MAGIC_CALM
                    }

                    4 -> {
                        filterImg.setImageResource(R.mipmap.filter_latte)
                        filterText.text = context.getText(R.string.edit_video_filter_latte)
                        filterType = GlFilterType.MAGIC_LATTE
                    }

                    5 -> {
                        filterImg.setImageResource(R.mipmap.filter_ideal)
                        filterText.text = context.getText(R.string.edit_video_filter_ideal)
                        filterType = GlFilterType.MAGIC_IDEAL
                    }

                    6 -> {
                        filterImg.setImageResource(R.mipmap.filter_antique)
                        filterText.text = context.getText(R.string.edit_video_filter_antique)
                        filterType = GlFilterType.MAGIC_ANTIQUE
                    }

                    7 -> {
                        filterImg.setImageResource(R.mipmap.filter_records)
                        filterText.text = context.getText(R.string.edit_video_filter_records)
                        filterType = GlFilterType.MAGIC_RECORDS
                    }

                    8 -> {
                        filterImg.setImageResource(R.mipmap.filter_photograph)
                        filterText.text = context.getText(R.string.edit_video_filter_photograph)
                        filterType = GlFilterType.MAGIC_PHOTOGRAPH
                    }

                    9 -> {
                        filterImg.setImageResource(R.mipmap.filter_romance)
                        filterText.text = context.getText(R.string.edit_video_filter_romance)
                        filterType = GlFilterType.MAGIC_ROMANCE
                    }

                    10 -> {
                        filterImg.setImageResource(R.mipmap.filter_whitening)
                        filterText.text = context.getText(R.string.edit_video_filter_whitening)
                        filterType = GlFilterType.MAGIC_WHITENING
                    }

                    11 -> {
                        filterImg.setImageResource(R.mipmap.filter_sunset)
                        filterText.text = context.getText(R.string.edit_video_filter_sunset)
                        filterType = GlFilterType.MAGIC_SUNSET
                    }

                    12 -> {
                        filterImg.setImageResource(R.mipmap.filter_sunraise)
                        filterText.text = context.getText(R.string.edit_video_filter_sunraise)
                        filterType = GlFilterType.MAGIC_SUNRAISE
                    }

                    13 -> {
                        filterImg.setImageResource(R.mipmap.filter_nostalgia)
                        filterText.text = context.getText(R.string.edit_video_filter_nostalgia)
                        filterType = GlFilterType.MAGIC_NOSTALGIA
                    }

                    14 -> {
                        filterImg.setImageResource(R.mipmap.filter_pixar)
                        filterText.text = context.getText(R.string.edit_video_filter_pixar)
                        filterType = GlFilterType.MAGIC_PIXAR
                    }

                    15 -> {
                        filterImg.setImageResource(R.mipmap.filter_emotion)
                        filterText.text = context.getText(R.string.edit_video_filter_emotion)
                        filterType = GlFilterType.MAGIC_EMOTION
                    }

                    16 -> {
                        filterImg.setImageResource(R.mipmap.filter_tender)
                        filterText.text = context.getText(R.string.edit_video_filter_tender)
                        filterType = GlFilterType.MAGIC_TENDER
                    }

                    17 -> {
                        filterImg.setImageResource(R.mipmap.filter_cool)
                        filterText.text = context.getText(R.string.edit_video_filter_cool)
                        filterType = GlFilterType.MAGIC_COOL
                    }

                    18 -> {
                        filterImg.setImageResource(R.mipmap.filter_evergreen)
                        filterText.text = context.getText(R.string.edit_video_filter_evergreen)
                        filterType = GlFilterType.MAGIC_EVERGREEN
                    }

                    19 -> {
                        filterImg.setImageResource(R.mipmap.filter_sunny)
                        filterText.text = context.getText(R.string.edit_video_filter_sunny)
                        filterType = GlFilterType.MAGIC_SUNNY
                    }

                    20 -> {
                        filterImg.setImageResource(R.mipmap.filter_inkwell)
                        filterText.text = context.getText(R.string.edit_video_filter_inkwell)
                        filterType = GlFilterType.MAGIC_INKWELL
                    }

                    21 -> {
                        filterImg.setImageResource(R.mipmap.filter_sketch)
                        filterText.text = context.getText(R.string.edit_video_filter_sketch)
                        filterType = GlFilterType.MAGIC_SKETCH
                    }

                    22 -> {
                        filterImg.setImageResource(R.mipmap.filter_crayon)
                        filterText.text = context.getText(R.string.edit_video_filter_crayon)
                        filterType = GlFilterType.MAGIC_CRAYON
                    }

                    23 -> {
                        filterImg.setImageResource(R.mipmap.filter_warm)
                        filterText.text = context.getText(R.string.edit_video_filter_warm)
                        filterType = GlFilterType.MAGIC_WARM
                    }

                    24 -> {
                        filterImg.setImageResource(R.mipmap.filter_fragrant)
                        filterText.text = context.getText(R.string.edit_video_filter_fragrant)
                        filterType = GlFilterType.MAGIC_FRAGRANT
                    }

                    25 -> {
                        filterImg.setImageResource(R.mipmap.filter_vibrant)
                        filterText.text = context.getText(R.string.edit_video_filter_vibrant)
                        filterType = GlFilterType.MAGIC_VIBRANT
                    }

                    26 -> {
                        filterImg.setImageResource(R.mipmap.filter_fairy)
                        filterText.text = context.getText(R.string.edit_video_filter_fairy)
                        filterType = GlFilterType.MAGIC_FAIRY
                    }

                    27 -> {
                        filterImg.setImageResource(R.mipmap.filter_sweets)
                        filterText.text = context.getText(R.string.edit_video_filter_sweets)
                        filterType = GlFilterType.MAGIC_SWEETS
                    }

                    else -> {
                        filterImg.setImageResource(R.drawable.ic_no_select_filter)
                        filterText.setText(R.string.edit_video_filter_no)
                        filterType = GlFilterType.UNKNOWN
                    }
                }
                // The tag is the only link from a view back to its filter type; onItemClick and
                // setSelectBg both read it.
                filterItemView.tag = filterType
                // Routes each tap to onItemClick of this layout, passing the tapped item view so
                // its tag can be read.
                filterItemView.setOnClickListener { view: View -> this@EditVideoFilterLayout.onItemClick(view) }
                bodyLayout!!.addView(filterItemView)
                // Saved by index so setSelectBg can walk every item in the same order they were
                // added.
                filterItems[i] = filterItemView
            }
        }
    }

    /**
     * Returns false until initViews has found the check box, so a call before setup reads as "not
     * apply to all".
     */
    fun getApplyAll(): Boolean {
        return if (applyAllCheckBox!= null) applyAllCheckBox!!.isChecked else false
    }

    /**
     * initViews runs first so the items exist; a null type falls back to UNKNOWN, which marks the
     * "no filter" item at index 0.
     */
    fun setSelectMode(type: GlFilterType?) {
        initViews()
        setSelectBg(if (type == null) GlFilterType.UNKNOWN else type)
    }

    /**
     * Shows the mark on the item whose tag equals type and hides it on all others; a type absent
     * from the 28 tags leaves no item marked. Example: MAGIC_CALM marks the item at index 3 only.
     */
    private fun setSelectBg(type: GlFilterType) {
        for (i in filterItems.indices) {
            // The !! relies on initViews having filled every slot, which setSelectMode ensures
            // before calling here.
            val selectImg = filterItems[i]!!.findViewById<ImageView>(R.id.filter_select_img)
            if (filterItems[i]!!.tag == type) {
                selectImg.visibility = VISIBLE
            } else {
                // Marks that are already hidden keep their current visibility; INVISIBLE keeps the
                // item's space, so the row does not shift.
                if (selectImg.visibility == VISIBLE) {
                    selectImg.visibility = INVISIBLE
                }
            }
        }
    }

    /**
     * The constructors build nothing; the items appear only once initViews runs.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
