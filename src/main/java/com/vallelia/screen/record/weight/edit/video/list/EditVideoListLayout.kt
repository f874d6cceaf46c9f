/*
 * Shows a horizontal, reorderable strip of video clips followed by one extra add cell, and reports
 * reordering to an EditVideoListListener. Data binding routes the two custom attributes to setData
 * and setListener. The first non-empty setData looks up the child RecyclerView and wires the
 * layout manager, the ItemTouchHelper and the inner adapter; later calls only replace the
 * adapter's list. The adapter also acts as the ItemTouchHelperCallback's action callback. Drags
 * therefore swap entries in the shared list and notify the listener at each step, and onMoved then
 * rebinds the affected rows.
 */
package com.vallelia.screen.record.weight.edit.video.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.screen.record.R
import com.vallelia.screen.record.adapter.ItemTouchHelperCallback
import com.vallelia.screen.record.bean.EditVideoInfo
import com.vallelia.screen.record.ui.viewholder.ItemEditVideoListAddView
import com.vallelia.screen.record.ui.viewholder.ItemEditVideoListView
import com.bratalia.base.BaseObservableBean
import com.bratalia.base.BaseViewHolder
import java.util.Collections

@BindingMethods(
    BindingMethod(
        type = com.vallelia.screen.record.weight.edit.video.list.EditVideoListLayout::class,
        attribute = "editVideoListData",
        method = "setData"
    ),
    BindingMethod(
        type = com.vallelia.screen.record.weight.edit.video.list.EditVideoListLayout::class,
        attribute = "editVideoListListener",
        method = "setListener"
    )
)
class EditVideoListLayout : RelativeLayout {
    /**
     * Null until the first non-empty setData, so refresh and setNotifyData do nothing before then.
     */
    private var adapter: EditVideoListAdapter? = null
    private lateinit var recyclerView: RecyclerView
    private var itemTouchHelper: ItemTouchHelper? = null
    private var listener: EditVideoListListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: android.util.AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: android.util.AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Null or empty input returns before anything is created. An empty list therefore never clears
     * clips shown earlier. The children must already contain view_list_recyclerView, since it is
     * found with findViewById.
     */
    fun setData(list: ArrayList<EditVideoInfo>?) {
        val actualList: ArrayList<EditVideoInfo> = list ?: return
        if (actualList.isEmpty()) return
        if (adapter == null) {
            adapter = EditVideoListAdapter()
            recyclerView = findViewById(R.id.view_list_recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            var itemTouchHelperCallback =
                ItemTouchHelperCallback(
                    (ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT),
                    false,
                    adapter!!
                )
            itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
            itemTouchHelper!!.attachToRecyclerView(recyclerView)
            recyclerView.adapter = adapter
        }

        // Hands over the caller's list itself, so drag swaps in the adapter reorder that same
        // list.
        adapter!!.setItems(actualList)
    }

    /**
     * Item views get the listener only when they are bound, so a listener set later reaches them
     * at the next bind or refresh.
     */
    fun setListener(listener: EditVideoListListener?) {
        this.listener = listener
    }

    fun setNotifyData(editVideoInfo: EditVideoInfo) {
        adapter?.refreshItem(editVideoInfo)
    }

    inner class EditVideoListAdapter : RecyclerView.Adapter<BaseViewHolder>(),
        ItemTouchHelperCallback.ActionCallback {
        private val viewTypeItem = 0
        private val viewTypeAdd = 1
        private var items: ArrayList<EditVideoInfo> = ArrayList()
        private var addItemData = BaseObservableBean()

        override fun getItemWidth(holder: RecyclerView.ViewHolder): Int {
            return holder.itemView.width
        }

        /**
         * Returns null for the add cell, which is an ItemEditVideoListAddView.
         */
        override fun getItemView(holder: RecyclerView.ViewHolder): View? {
            val itemView = holder.itemView
            if (itemView is ItemEditVideoListView) {
                return itemView
            }
            return null
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            if (holder.itemView is ItemEditVideoListAddView) {
                holder?.bind(addItemData)
            } else {
                holder.bind(items[position])
                var view: ItemEditVideoListView = holder.getView() as ItemEditVideoListView
                view.setEditVideoListItemChangeListener(listener)
                // Dragging to reorder only makes sense with more than one clip
                if (items.size > 1) {
                    view.setEditVideoListItemLongListener(View.OnLongClickListener {
                        itemTouchHelper?.startDrag(holder)
                        true
                    })
                } else {
                    view.setEditVideoListItemLongListener(null)
                }
                // The last clip hides its icon and every other clip shows it. For example, with 3
                // clips, positions 0 and 1 show it and position 2 hides it.
                if (position == items.size - 1) {
                    view.hideIcon()
                } else {
                    view.showIcon()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder: BaseViewHolder
            if (viewType == viewTypeAdd) {
                holder = BaseViewHolder(ItemEditVideoListAddView(parent.context))
            } else {
                holder = BaseViewHolder(ItemEditVideoListView(parent.context))
            }
            return holder
        }

        fun setItems(list: ArrayList<EditVideoInfo>) {
            items = list
            notifyDataSetChanged()
        }

        /**
         * One extra row for the add cell. For example, 3 clips give a count of 4, with the add
         * cell at position 3, as getItemViewType expects.
         */
        override fun getItemCount() = items.size + 1

        override fun getItemViewType(position: Int) =
            if (position == items.size) viewTypeAdd else viewTypeItem

        fun refreshItem(info: EditVideoInfo) {
            // Finds the row by EditVideoInfo equality through indexOf; list index equals row
            // position because clips start at position 0.
            var index: Int = items.indexOf(info)
            notifyItemChanged(index)
        }

        override fun onMove(fromPosition: Int, toPosition: Int) {
            // Swaps the data before notifying so the list already matches the moved rows; the
            // listener gets the same positions.
            Collections.swap(items, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
            listener?.onItemMoved(fromPosition, toPosition)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            // Rebinds both end rows so the icon visibility and the long-press drag listener are
            // recomputed for their new positions.
            notifyItemChanged(fromPosition)
            notifyItemChanged(toPosition)
            listener?.onItemMoveFinished()
        }
    }


    interface EditVideoListListener {
        fun onItemClick(info: EditVideoInfo)
        fun onItemChanged(info: EditVideoInfo)
        fun onItemRemoved(info: EditVideoInfo)
        fun onItemMoved(fromIndex: Int, toIndex: Int)
        fun onItemMoveFinished()
    }
}
