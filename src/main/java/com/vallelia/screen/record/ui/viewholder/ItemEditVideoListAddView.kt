/*
 * Shows the add tile of the video edit list and opens a media picker when its image is tapped.
 * Binding ignores the bean and only attaches a new AddVideoClickListener, which logs an analytics
 * event and starts the selector for images and videos.
 */
package com.vallelia.screen.record.ui.viewholder

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalnolin.mediakit.media.SelectConfig
import com.dalnolin.mediakit.callback.ItemCallback
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.screen.record.R
import com.vallelia.screen.record.databinding.ViewEditVideoListItemAddLayoutBinding
import com.vallelia.screen.record.select.ImageSelector
import com.vallelia.screen.record.select.MediaMimeType
import com.bratalia.base.BaseObservableBean
import com.bratalia.base.BaseVMView

class ItemEditVideoListAddView(context: Context) : BaseVMView<BaseObservableBean, ViewEditVideoListItemAddLayoutBinding>(context) {
    override fun getLayoutId(): Int {
        return R.layout.view_edit_video_list_item_add_layout
    }

    override fun setDataToView(data: BaseObservableBean) {
        // The bean carries nothing used here, so each bind only attaches a new listener to the
        // binding.
        getDataBinding()!!.callback = AddVideoClickListener()
    }


    class AddVideoClickListener() : ItemCallback() {
        override fun onClick(v: View) {
            val context = v.context
            when (v.id) {
                R.id.edit_video_list_add_img -> {
                    UMPostUtils.onEvent(context.applicationContext, "video_edit_add_video_click")
                    val mediaConfig = SelectConfig().mimeType(MediaMimeType.imageAndVideo()).maxCount(15).minCount(1).showCamera(false).extra(null)
                    // The view's context must be a FragmentActivity or this cast throws. 200 is
                    // the request code passed with the selection, which allows 1 to 15 items and
                    // no camera.
                    ImageSelector.getInstance().startSelectForResult(context as FragmentActivity, mediaConfig, 200)
                }
            }
        }
    }
}
