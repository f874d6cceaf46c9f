/*
 * Feeds a RecyclerView from two lists: images keeps the screenshots last passed to replaceItems,
 * and items, rebuilt by refresh, is what is shown. refresh asks VIP_API_PAY whether the user is
 * VIP and, for a non-VIP user with images, puts a BannerInfo first, which records whether
 * something is unpaid. Each entry's type picks the banner view or an image cell, and
 * BaseViewHolder binds it.
 */
package com.vallelia.screen.record.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.pay.VIP_API_PAY
import com.bratalia.base.BaseObservableBean
import com.bratalia.base.BaseViewHolder
import com.vallelia.screen.record.bean.BannerInfo
import com.vallelia.screen.record.bean.ImgInfo
import com.vallelia.screen.record.ui.viewholder.ItemImgView
import com.vallelia.screen.record.ui.viewholder.ItemVideoListBannerView

/**
 * Screenshot grid. View type 0, the VIP banner a user who is not VIP sees on top, spans the whole row.
 */
class ListImgAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private val images = ArrayList<ImgInfo>()
    private val items = ArrayList<BaseObservableBean>()

    fun replaceItems(context: Context, list: List<ImgInfo>?) {
        images.clear()
        if (list != null) images.addAll(list)
        refresh(context)
    }

    /**
     * Can be called alone, for example after VIP status changes, to rebuild the banner without new
     * images.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh(context: Context) {
        items.clear()
        // With no images there is no banner and the count is 0. A non-VIP user with 3 images gets
        // 4 items, with each image shifted one position down.
        if (!VIP_API_PAY.getInstance().isVip(context) && images.isNotEmpty()) {
            items.add(BannerInfo(VIP_API_PAY.getInstance().hasUnpaid(context)))
        }
        items.addAll(images)
        notifyDataSetChanged()
    }

    /**
     * Type 0 can only occur at position 0, where refresh puts the banner.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is BannerInfo) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(if (viewType == 0) ItemVideoListBannerView(parent.context) else ItemImgView(parent.context))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
