/*
 * An image item that binds an ImgInfo and, on tap, opens GalleryActivity with the image's name in
 * the "gallery_select_name" extra.
 */
package com.vallelia.screen.record.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalnolin.mediakit.callback.ItemCallback;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.bean.ImgInfo;
import com.vallelia.screen.record.databinding.ViewItemImgLayoutBinding;
import com.vallelia.screen.record.ui.activity.GalleryActivity;
import com.bratalia.base.BaseVMView;

import org.jetbrains.annotations.NotNull;

public final class ItemImgView extends BaseVMView<ImgInfo, ViewItemImgLayoutBinding> {

    public ItemImgView(@NotNull Context context) {
        super(context);
    }

    @Override
    public void setDataToView(@NotNull ImgInfo data) {
        ViewItemImgLayoutBinding dataBinding = getDataBinding();
        // A fresh callback each bind captures the current data, so a reused view opens the image
        // it now shows rather than an earlier one.
        dataBinding.setCallback(new ItemCallback() {
            @Override
            public void onClick(View v) {
                // The view's own context starts the activity, so the view must be hosted in a
                // context that can launch activities.
                Intent intent = new Intent(getContext(), GalleryActivity.class);
                intent.putExtra("gallery_select_name", data.getName());
                getContext().startActivity(intent);
            }
        });
        dataBinding = getDataBinding();
        dataBinding.setImgInfo(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_img_layout;
    }
}
