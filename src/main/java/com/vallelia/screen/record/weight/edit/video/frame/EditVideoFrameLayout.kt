/*
 * Shows a four-column grid of 21 video frame choices through an inner RecyclerView adapter and
 * reports the chosen one to a FrameSelectListener. initViews wires up the grid once and is called
 * by setListener and setSelectMode. The first item means no frame and is reported as 0. Every
 * other item is reported as the drawable resource id it shows, and the adapter keeps that same
 * value as its selection. setSelectMode therefore expects 0 or such an id, not a grid position.
 */
package com.vallelia.screen.record.weight.edit.video.frame

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.screen.record.R

class EditVideoFrameLayout : LinearLayout {
    interface FrameSelectListener {
        fun onFrameSelected(position: Int)
    }

    private var listener: FrameSelectListener? = null
    private var applyAllCheckBox: CheckBox? = null
    private var recyclerView: RecyclerView? = null
    /**
     * One adapter for the layout's lifetime; its selectedPosition is the selection state shared by
     * taps and setSelectMode.
     */
    private val adapter = EditVideoFrameAdapter()

    fun setListener(listener: FrameSelectListener) {
        initViews()
        this.listener = listener
    }

    fun initViews() {
        if (recyclerView == null) {
            recyclerView = findViewById(R.id.frame_recyclerView)
            applyAllCheckBox = findViewById(R.id.apply_frame_all)

            // Four columns for 21 items gives five full rows and one item in a sixth.
            val layoutManager = GridLayoutManager(context, 4)
            recyclerView!!.layoutManager = layoutManager
            recyclerView!!.adapter = adapter
        }
    }

    val applyAll: Boolean
        get() = if (applyAllCheckBox != null) applyAllCheckBox!!.isChecked else false

    fun setSelectMode(i: Int) {
        initViews()
        adapter.setSelectedPosition(i)
    }

    inner class EditVideoFrameAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Holds the value last tapped or set: a drawable resource id, or 0 for the no-frame item.
         */
        private var selectedPosition: Int = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.edit_video_transition_or_frame_item_layout, parent, false))
        }

        fun setSelectedPosition(selected: Int) {
            this.selectedPosition = selected
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ItemViewHolder) {
                val identifier: Int
                if (position == 0) {
                    identifier = R.drawable.ic_no_select_filter
                } else {
                    // Position n maps to the mipmap named border<n>_1x1, for example position 3 to
                    // border3_1x1; getIdentifier returns 0 when no such resource exists.
                    identifier = context.resources.getIdentifier("border" + position + "_1x1", "mipmap", getContext().packageName)
                }
                // The item's tag holds the drawable resource id it shows
                holder.itemLayout.tag = identifier
                // selectedPosition is compared with the tag, which holds a drawable resource id; 0 (no
                // frame) marks the "none" item.
                if (holder.itemLayout.tag as Int == selectedPosition || position == 0 && selectedPosition == 0) {
                    holder.selectImage.visibility = View.VISIBLE
                } else {
                    if (holder.selectImage.visibility != View.INVISIBLE) {
                        holder.selectImage.visibility = View.INVISIBLE
                    }
                }
                holder.selectBgImage.setImageResource(identifier)
                holder.itemLayout.setOnClickListener { view: View -> this.onItemClick(view) }
            }
        }

        private fun onItemClick(view: View) {
            // The tag holds a resource id, so position here is that id, not the grid index.
            val position = view.tag as Int
            selectedPosition = position
            // The no-frame item's tag is the ic_no_select_filter id. It is reported as 0, but
            // selectedPosition keeps that id, and bind then matches it through the tag comparison.
            if (position == R.drawable.ic_no_select_filter) {
                listener?.onFrameSelected(0)
            } else {
                listener?.onFrameSelected(position)
            }
            // Rebinds every item so the mark leaves the old choice and appears on the new one.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            // Fixed count: item 0 plus border1 to border20.
            return 21
        }

        inner class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val itemLayout: FrameLayout = v.findViewById<View>(R.id.item_layout) as FrameLayout
            val selectBgImage: ImageView = v.findViewById<View>(R.id.edit_video_select_bg_img) as ImageView
            val selectImage: ImageView = v.findViewById<View>(R.id.edit_video_select_img) as ImageView
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
