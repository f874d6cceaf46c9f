/*
 * Handles taps on a video-list banner. For the view with id diversion it logs an analytics event,
 * then opens the unpaid-order VIP screen when the banner has an unpaid order, or the VIP purchase
 * screen otherwise. Other ids do nothing.
 */
package com.vallelia.screen.record.ui.viewholder;

import android.view.View;

import api.pay.VIP_API_PAY;

import com.dalnolin.mediakit.callback.ItemCallback;
import com.zenvivel.umlibrary.UMPostUtils;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.bean.BannerInfo;

final class BannerClickListener extends ItemCallback {

    private final BannerInfo bannerInfo;

    BannerClickListener(BannerInfo bannerInfo) {
        super();
        this.bannerInfo = bannerInfo;
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by the base class's isValidClick are dropped before any event is logged.
        if (!isValidClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.diversion) {
            if (bannerInfo.getHasUnpaid()) {
                UMPostUtils.INSTANCE.onEvent(v.getContext().getApplicationContext(), "fp_vip_unpaid_banner_click");
                VIP_API_PAY.getInstance().jumpVipUnpaidActivity(v.getContext());
            } else {
                UMPostUtils.INSTANCE.onEvent(v.getContext().getApplicationContext(), "fp_vip_no_ad_banner_click");
                VIP_API_PAY.getInstance().jumpVipBuyActivity(v.getContext(), 1);
            }
        }
    }
}
