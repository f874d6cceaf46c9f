/*
 * Shows a four-column grid of 29 cells, each a preview image for one GlFilterType, with a check
 * mark on the selected cell and an apply-to-all checkbox. initRecyclerView looks up the
 * RecyclerView and checkbox among the inflated children. setListener and setSelectMode both call
 * it first, so either must run after those children exist. setSelectMode pushes a type into the
 * adapter. A tap on a cell makes that cell's type the selection, redraws the grid and reports the
 * type to EditVideoTransitionListener, while applyAll reads the checkbox on demand.
 */
package com.vallelia.screen.record.weight.edit.video.transition

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dalnolin.mediakit.prefs.GlideUtils
import com.dalnolin.mediakit.render.filter.GlFilterType
import com.vallelia.screen.record.R

class EditVideoTransitionLayout : LinearLayout {
    private var listener: EditVideoTransitionListener? = null

    /**
     * Both stay null until initRecyclerView runs.
     */
    private var applyAllCheckBox: CheckBox? = null
    private var recyclerView: RecyclerView? = null
    private var adapter = EditVideoTransitionAdapter()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: android.util.AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: android.util.AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Does its work once: a non-null recyclerView means the lookup, the 4-column GridLayoutManager
     * and the adapter are already in place.
     */
    private fun initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = findViewById(R.id.transition_recyclerView)
            applyAllCheckBox = findViewById(R.id.apply_transition_all)
            val manager = GridLayoutManager(context, 4)
            recyclerView!!.layoutManager = manager
            recyclerView!!.adapter = adapter
        }
    }

    /**
     * False until initRecyclerView has found the checkbox, then its current checked state.
     */
    val applyAll: Boolean
        get() {
            return applyAllCheckBox?.isChecked ?: false
        }

    fun setListener(listener: EditVideoTransitionListener) {
        initRecyclerView()
        this.listener = listener
    }

    /**
     * A null type becomes GlFilterType.UNKNOWN, the type of the cell at position 0, so null
     * selects that cell.
     */
    fun setSelectMode(type: GlFilterType?) {
        initRecyclerView()
        var actualType = type
        if (actualType == null) {
            actualType = GlFilterType.UNKNOWN
        }
        this.adapter!!.setSelectedType(actualType)
    }

    inner class EditVideoTransitionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Starts as UNKNOWN, so before any setSelectMode the position-0 cell shows the check mark.
         */
        private var selectedType: GlFilterType? = GlFilterType.UNKNOWN

        /**
         * Applies the same null-to-UNKNOWN rule as setSelectMode, then rebinds every cell so the
         * check mark follows the new type.
         */
        fun setSelectedType(type: GlFilterType?) {
            selectedType = type
            if (selectedType == null) {
                selectedType = GlFilterType.UNKNOWN
            }
            this.notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            // Inflates the shared transition/frame item layout without attaching it, since
            // RecyclerView attaches it itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.edit_video_transition_or_frame_item_layout, parent, false)
            return ItemViewHolder(view)
        }

        /**
         * Derives each cell's type and preview from its position alone and stores the type in the
         * cell's tag, which the click handler reads back. For example, position 3 tags
         * TRANSITION_CIRCLE_OPEN and loads transition_circleopen.
         */
        override fun onBindViewHolder(proxyHolder: RecyclerView.ViewHolder, proxyPosition: Int) {
            if (proxyHolder is ItemViewHolder) {
                val holder = proxyHolder as ItemViewHolder
                var resId = 0
                // Positions 1 to 28 each have a branch. Position 0 falls to else, giving the
                // UNKNOWN cell with the ic_no_select_filter icon.
                when (proxyPosition) {
                    1 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_BOUNCE
                        resId = R.mipmap.transition_bounce
                    }
                    2 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_BUFFERFLY_WAVE
                        resId = R.mipmap.transition_butterlfy_wave
                    }
                    3 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_CIRCLE_OPEN
                        resId = R.mipmap.transition_circleopen
                    }
                    4 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_COLOR_PHASE
                        resId = R.mipmap.transition_colorphase
                    }
                    5 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_COLOR_DISTANCE
                        resId = R.mipmap.transition_colour_distance
                    }
                    6 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_CROSS_ZOOM
                        resId = R.mipmap.transition_cross_zoom
                    }
                    7 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_CROSS_WRAP
                        resId = R.mipmap.transition_cross_warp
                    }
                    8 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_CUBE
                        resId = R.mipmap.transition_cube
                    }
                    9 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_DIRECTION
                        resId = R.mipmap.transition_directional
                    }
                    10 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_DIRECTION_WRAP
                        resId = R.mipmap.transition_directional_warp
                    }
                    11 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_DREAMY
                        resId = R.mipmap.transition_dreamy
                    }
                    12 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_DREAMY_ZOOM
                        resId = R.mipmap.transition_dreamyzoom
                    }
                    13 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_FADE_COLOR
                        resId = R.mipmap.transition_fadecolor
                    }
                    14 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_FLUEYE
                        resId = R.mipmap.transition_flueye
                    }
                    15 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_GLITCH_MEMORIES
                        resId = R.mipmap.transition_gltchmemories
                    }
                    16 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_INVERTED_PAGE_CURL
                        resId = R.mipmap.transition_invertpagecurl
                    }
                    17 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_LINEAR_BLUE
                        resId = R.mipmap.transition_linearblur
                    }
                    18 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_MOSAIC
                        resId = R.mipmap.transition_mosaic
                    }
                    19 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_PERLIN
                        resId = R.mipmap.transition_perlin
                    }
                    20 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_PIXELIZE
                        resId = R.mipmap.transition_pixelize
                    }
                    21 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_RADIAL
                        resId = R.mipmap.transition_radial
                    }
                    22 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_RIPPLE
                        resId = R.mipmap.transition_ripple
                    }
                    23 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_SIMPLE_ZOOM
                        resId = R.mipmap.transition_simplezoom
                    }
                    24 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_SQUEEZE
                        resId = R.mipmap.transition_squeez
                    }
                    25 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_SWAP
                        resId = R.mipmap.transition_swap
                    }
                    26 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_WATER_DROP
                        resId = R.mipmap.transition_waterdrop
                    }
                    27 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_WINDOW_SLICE
                        resId = R.mipmap.transition_windowslice
                    }
                    28 -> {
                        holder.itemLayout.tag = GlFilterType.TRANSITION_WIPE_RIGHT
                        resId = R.mipmap.transition_wiperight
                    }
                    else -> {
                        holder.itemLayout.tag = GlFilterType.UNKNOWN
                        resId = R.drawable.ic_no_select_filter
                    }
                }
                // Compares by identity, which matches because both the tag and selectedType come
                // from the same GlFilterType constants. The else branch clears the mark on
                // recycled holders that showed it for an earlier position.
                if (holder.itemLayout.tag as GlFilterType === selectedType) {
                    holder.selectImage.visibility = View.VISIBLE
                } else if (holder.selectImage.visibility != View.INVISIBLE) {
                    holder.selectImage.visibility = View.INVISIBLE
                }
                // Loads the preview through Glide with a cross-fade, center-cropped and sized to
                // 100 by 100 pixels.
                GlideUtils.requestManager(context.applicationContext).load(resId).transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop().override(100, 100).into(holder.selectBgImage)
                // Reads the type from the tag set above, so the handler follows the cell's current
                // binding rather than a captured position. Redrawing every row moves the check
                // mark before the listener is told. A tap on the already selected cell, or on the
                // UNKNOWN cell, still notifies the listener.
                holder.itemLayout.setOnClickListener { v ->
                    selectedType = v.tag as GlFilterType
                    notifyDataSetChanged()
                    listener?.onTransitionSelected(selectedType!!)
                }
            }
        }

        /**
         * Fixed at 29: the UNKNOWN cell plus 28 transitions. This count must match the branches of
         * the position mapping above, or extra positions fall to else.
         */
        override fun getItemCount(): Int {
            return 29
        }

        /**
         * Looks up the three child views once per inflated item so each bind reuses them.
         */
        inner class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val itemLayout: FrameLayout = v.findViewById(R.id.item_layout)
            val selectBgImage: ImageView = v.findViewById(R.id.edit_video_select_bg_img)
            val selectImage: ImageView = v.findViewById(R.id.edit_video_select_img)
        }
    }

    /**
     * Called on every tap, with UNKNOWN for the position-0 cell.
     */
    interface EditVideoTransitionListener {
        fun onTransitionSelected(type: GlFilterType)
    }

}
