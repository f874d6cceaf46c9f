/*
 * Binds a replaceable list to one ItemRecoveryVideoListView per row. setItems swaps the whole
 * list, and onBindViewHolder gives each bound row the listener stored by setChangeListener. Every
 * item must be a BaseObservableBean, because binding casts it to that type.
 */
package com.vallelia.screen.record.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.screen.record.ui.viewholder.ItemRecoveryVideoListView
import com.bratalia.base.BaseObservableBean
import com.bratalia.base.BaseViewHolder

class RecoveryListVideoAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Holds the caller's list by reference. Later edits to that list reach the rows only after
     * another notify.
     */
    private var items: ArrayList<out Any> = ArrayList()
    /**
     * This stays null until setChangeListener is called, so rows bound before then get a null
     * listener.
     */
    private var changeListener: ItemRecoveryVideoListView.RecoveryVideoItemChangeListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newList: ArrayList<out Any>) {
        items = newList
        notifyDataSetChanged()
    }

    fun setChangeListener(listener: ItemRecoveryVideoListView.RecoveryVideoItemChangeListener) {
        changeListener = listener

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = ItemRecoveryVideoListView(parent.context)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item: Any = items[holder.absoluteAdapterPosition]
        holder.bind(item as BaseObservableBean)
        val view = holder.view
        if (view is ItemRecoveryVideoListView) {
            // The listener is assigned on every bind, so a recycled view drops whatever listener
            // it had from its earlier row.
            view.setRecoveryVideoItemChangeListener(changeListener)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
