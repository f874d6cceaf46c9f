/*
 * Shows recorded videos in a RecyclerView, with an optional native ad row at position 0. adEnabled
 * and nativeMould are fixed when the adapter is built, and they decide whether that row exists.
 * getItemCount, getItemViewType, removeItem and getDataPosition all shift by one when it does,
 * which keeps adapter positions in step with indexes into items. The ad loads at most once until
 * resetAdState re-arms it. Each video row attaches VideoItemClickListener to five views, using
 * action codes 0 to 4.
 */
package com.vallelia.screen.record.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.txNativeMould.NativeMouldAPI_TX
import app.core.screen.common.util.TimeFormatter
import app.core.screen.record.callback.NativeAdLoadCallback
import app.core.screen.record.model.VideoItem
import b.c.a.o.f_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dtbus.ggs.KGSManager
import com.vallelia.screen.record.R

class VideoAdapter(private val context: Context, var items: List<VideoItem>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every assignment redraws all rows, even one that sets the same value.
     */
    var headerVisible = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The view-type id for the ad row, returned for position 0 and matched in onCreateViewHolder.
     * It must stay different from itemType (1), or video rows would inflate the ad layout.
     */
    var adType = 0

    /**
     * Reading this before setOnVideoItemActionListener is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnVideoItemActionListener
    /**
     * True until an ad holder is first bound and a load starts. Only resetAdState sets it back.
     */
    private var adPending = true

    private val nativeMould = NativeMouldAPI_TX.getInstance()

    private val itemType = 1

    // An ad row is shown at the top only when ads are allowed for this context
    private val adEnabled = f_2.g(context) && KGSManager.getKGStatus(KGSManager.getGDT(), context)

    fun setOnVideoItemActionListener(listener: OnVideoItemActionListener) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is TTViewHolder) {
            // Rebinding the ad row while scrolling does not start a second load. The callback
            // keeps the holder that was bound first.
            if (adPending) {
                adPending = false
                nativeMould.loadNativeMould(context, 1, "YOUR_NATIVE_AD_ID",
                    NativeAdLoadCallback(this, holder)
                )
            }
    } else if(holder is MyViewHolder) {

        // The result is negative when the holder has no adapter position, for example during a
        // removal. The row is then left unbound.
        val dataPosition = getDataPosition(holder)
        if(dataPosition < 0) {
            return
        }
        Glide.with(holder.itemView.context).load(items!![dataPosition].path).
        transition(DrawableTransitionOptions.withCrossFade(300)).
        centerCrop().override(200,200).into(holder.thumbnail)
        holder.thumbnail.tag = dataPosition
        // The duration is cut to an Int before formatting and is appended after the localized
        // label.
        holder.sizeText.text = context.resources.getString(R.string.video_size) + TimeFormatter.formatDuration(items!![dataPosition].duration.toInt())
        holder.nameText.text = items!![dataPosition].name.toString()
        if (items!![dataPosition].resolution != null)
            holder.detailText.text = context.resources.getString(R.string.video_resolution) + items!![dataPosition].resolution.toString()
        else
            holder.detailText.text = ""
        // Action codes: 0 share, 1 row container, 2 download, 3 play, 4 delete. New listeners are
        // made on every bind.
        holder.shareButton.setOnClickListener(VideoItemClickListener(0, this, holder))
        holder.container.setOnClickListener(VideoItemClickListener(1, this, holder))
        holder.downloadButton.setOnClickListener(VideoItemClickListener(2, this, holder))
        holder.playButton.setOnClickListener(VideoItemClickListener(3, this, holder))
        holder.deleteButton.setOnClickListener(VideoItemClickListener(4, this, holder))

    }
}

override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

val view: View
    val holder: RecyclerView.ViewHolder

    holder = if (viewType == adType) {
        view = LayoutInflater.from(context).inflate(R.layout.listitem_ad, parent, false)
        TTViewHolder(view)
    } else {
        view = LayoutInflater.from(context).inflate(R.layout.listitem_videoitem, parent, false)
        MyViewHolder(view)
    }

    return holder
}

    fun resetAdState() {
        adPending = true
        notifyDataSetChanged()
    }

    /**
     * The position is an index into items. With the ad row it is shifted by one: index 2 notifies
     * adapter position 3. This only notifies, so items must already hold the change, or
     * getItemCount will disagree.
     */
    fun removeItem(position: Int) {
        if (adEnabled && nativeMould != null) {
            notifyItemRemoved(position + 1)
        } else {
            notifyItemRemoved(position)
        }
    }

override fun getItemViewType(position: Int): Int {
    return when {
        // Only position 0 can hold the ad. Every later position is a video row.
        position == 0 -> if (adEnabled && nativeMould != null) adType else itemType
        else -> itemType
    }
}

    /**
     * Ids are positions, so after a removal the next item takes over the removed item's id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        // Example: 5 videos with ads enabled gives 6 rows. Null items gives 1 with ads and 0
        // without.
        return if (adEnabled && nativeMould != null)
            (items?.size?: 0) + 1
        else
            items?.size ?: 0
    }

    inner class MyViewHolder(mItemView: View) : RecyclerView.ViewHolder(mItemView) {
        val thumbnail: ImageView = mItemView.findViewById(R.id.videoitem_thumbnail)
        val container: FrameLayout = mItemView.findViewById(R.id.videoitem_container)
        val nameText: TextView = mItemView.findViewById(R.id.videoitem_name)
        val detailText: TextView = mItemView.findViewById(R.id.videoitem_detail)
        val sizeText: TextView = mItemView.findViewById(R.id.videoitem_size)
        val shareButton: ImageView = mItemView.findViewById(R.id.videoitem_share)
        val playButton: ImageView = mItemView.findViewById(R.id.videoitem_play)
        val downloadButton: ImageView = mItemView.findViewById(R.id.videoitem_download)
        val deleteButton: ImageView = mItemView.findViewById(R.id.videoitem_delete)
    }

    inner class TTViewHolder(mItemView: View): RecyclerView.ViewHolder(mItemView) {
        val adContainer: RelativeLayout = mItemView.findViewById(R.id.ad_item)
    }

    // Index into items, skipping the ad row at the top when it is shown
    private fun getDataPosition(holder: MyViewHolder): Int {
        // Example: with the ad row, adapter position 3 maps to items[2]. Position 0 is the ad and
        // never reaches a MyViewHolder.
        if(adEnabled && holder.adapterPosition > 0 && nativeMould!= null) {
            return holder.adapterPosition - 1
        }
        return holder.adapterPosition
    }

    /**
     * It declares no methods. The setter only stores the instance.
     */
    interface OnVideoItemActionListener {

    }

}
