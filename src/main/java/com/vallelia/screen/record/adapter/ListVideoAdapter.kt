/*
 * Turns recorded videos into RecyclerView rows of three kinds. replaceItems copies the caller's
 * list into videos and calls refresh. refresh rebuilds items from videos and the current VIP
 * state, then redraws the list. getItemViewType maps each item's class to a view type,
 * onCreateViewHolder builds the matching item view, and onBindViewHolder hands the item to its
 * holder. videos is the source and items is what the RecyclerView reads, so a change to videos
 * shows only after refresh runs.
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
import com.vallelia.screen.record.bean.TTInfo
import com.vallelia.screen.record.bean.VideoInfo
import com.vallelia.screen.record.ui.viewholder.ItemVideoListBannerView
import com.vallelia.screen.record.ui.viewholder.ItemVideoListTTView
import com.vallelia.screen.record.ui.viewholder.ItemVideoListView

/**
 * Recorded videos. For a user who is not VIP the list starts with the VIP banner and has an ad card
 * after the first videos; refresh rebuilds the rows when the VIP state changes.
 */
class ListVideoAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The videos as last given to replaceItems, kept so refresh can rebuild the rows without a new
     * list.
     */
    private val videos = ArrayList<VideoInfo>()
    /**
     * The rows shown, in order: the videos, plus at most one BannerInfo and at most one TTInfo.
     */
    private val items = ArrayList<BaseObservableBean>()

    fun replaceItems(context: Context, list: List<VideoInfo>?) {
        // A null list leaves the adapter with no videos. The elements are copied into this
        // adapter's own list, so later changes to the caller's list do not show here.
        videos.clear()
        if (list != null) videos.addAll(list)
        refresh(context)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh(context: Context) {
        items.clear()
        // No banner or ad is added to an empty list, so a user who is not VIP and has no videos
        // sees no rows at all.
        val showAds = !VIP_API_PAY.getInstance().isVip(context) && videos.isNotEmpty()
        if (showAds) items.add(BannerInfo(VIP_API_PAY.getInstance().hasUnpaid(context)))
        videos.forEachIndexed { index, video ->
            items.add(video)
            // With AD_AFTER at 2, the ad follows the second video (index 1), so videos A, B, C
            // give the rows banner, A, B, ad, C. With a single video, index 1 is never reached and
            // no ad is added.
            if (showAds && index == AD_AFTER - 1) items.add(TTInfo(true, AD_SLOT_ID))
        }
        // The banner and the ad shift every later position when they appear or go, so the whole
        // list is marked changed.
        notifyDataSetChanged()
    }

    /**
     * Any item that is neither a banner nor an ad is treated as a video.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is BannerInfo -> TYPE_BANNER
        is TTInfo -> TYPE_AD
        else -> TYPE_VIDEO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = BaseViewHolder(
        when (viewType) {
            TYPE_BANNER -> ItemVideoListBannerView(parent.context)
            TYPE_AD -> ItemVideoListTTView(parent.context)
            else -> ItemVideoListView(parent.context)
        }
    )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * View types that getItemViewType returns and onCreateViewHolder switches on.
     */
    companion object {
        const val TYPE_BANNER = 0
        const val TYPE_VIDEO = 1
        const val TYPE_AD = 2
        private const val AD_AFTER = 2
        private const val AD_SLOT_ID = "YOUR_LIST_AD_SLOT_ID"
    }
}
