/*
 * A gallery grid item that inflates view_item_gallery_img and passes each ImgInfo to the data
 * binding. It sets no click handling of its own, so anything it displays comes from the bound
 * ImgInfo.
 */
package com.vallelia.screen.record.ui.viewholder;

import android.content.Context;

import com.vallelia.screen.record.R;
import com.vallelia.screen.record.bean.ImgInfo;
import com.vallelia.screen.record.databinding.ViewItemGalleryImgBinding;
import com.bratalia.base.BaseVMView;

import org.jetbrains.annotations.NotNull;

public final class ItemGalleryImgView extends BaseVMView<ImgInfo, ViewItemGalleryImgBinding> {

    public ItemGalleryImgView(@NotNull Context context) {
        super(context);
    }

    @Override
    public void setDataToView(@NotNull ImgInfo data) {
        ViewItemGalleryImgBinding dataBinding = getDataBinding();
        dataBinding.setImgInfo(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_gallery_img;
    }
}
