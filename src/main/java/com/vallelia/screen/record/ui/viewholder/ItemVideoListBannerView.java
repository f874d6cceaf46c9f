/*
 * A banner row in the video list. It picks the unpaid or standard VIP background from hasUnpaid
 * and attaches a BannerClickListener built from the same BannerInfo, so the image and the screen
 * opened on tap follow the same flag.
 */
package com.vallelia.screen.record.ui.viewholder;

import android.content.Context;

import com.vallelia.screen.record.R;
import com.vallelia.screen.record.bean.BannerInfo;
import com.vallelia.screen.record.databinding.ViewItemBannerLayoutBinding;
import com.bratalia.base.BaseVMView;

import org.jetbrains.annotations.NotNull;

public final class ItemVideoListBannerView extends BaseVMView<BannerInfo, ViewItemBannerLayoutBinding> {

    public ItemVideoListBannerView(@NotNull Context context) {
        super(context);
    }

    @Override
    public void setDataToView(@NotNull BannerInfo data) {
        if (data.getHasUnpaid()) {
            getDataBinding().bannerImage.setImageResource(R.mipmap.diversion_vip_unpaid_bg);
        } else {
            getDataBinding().bannerImage.setImageResource(R.mipmap.diversion_vip_bg);
        }
        // A new listener per bind keeps a reused banner's click target in step with its current
        // data.
        getDataBinding().setCallback(new BannerClickListener(data));
    }

    @Override
    public int getLayoutId() { return R.layout.view_item_banner_layout; }
}
