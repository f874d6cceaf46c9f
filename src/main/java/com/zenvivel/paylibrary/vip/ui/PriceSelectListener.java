/*
 * Receives plan-selection events from the price list and copies the chosen plan into the purchase
 * screen's shared selection fields. VipBuyActivity.showPrices installs one instance on its
 * PriceAdapter. Each selection first posts an analytics event and then overwrites selectedPriceId,
 * selectedTitle and selectedProductType, which startPurchase later reads.
 */
package com.zenvivel.paylibrary.vip.ui;

import com.zenvivel.paylibrary.vip.adapter.PriceAdapter;
import com.zenvivel.paylibrary.vip.bean.PriceBean;
import com.zenvivel.umlibrary.UMPostUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class PriceSelectListener implements PriceAdapter.PriceVipChangeListener {
    public final VipBuyActivity activity;

    public PriceSelectListener(VipBuyActivity vipBuyActivity) {
        activity = vipBuyActivity;
    }

    @Override
    public void onVipSelected(@NotNull PriceBean.DataBean cardPrice, int position) {
        Map<String, String> map = new HashMap<>();
        // The event type is the product id, for example "year", which showPrices may have filled
        // in from the card title.
        map.put("type", String.valueOf(cardPrice.getFpProductId()));
        UMPostUtils.INSTANCE.onEventMap(activity.getApplicationContext(), "payment_sku_click_p", map);
        String fpId = cardPrice.getFpId();
        // requireNonNull throws if the plan lacks an id or title, so a bad row never leaves the
        // empty id that the buy button reads as "nothing selected".
        activity.selectedPriceId = Objects.requireNonNull(fpId);
        String fpTitle = cardPrice.getFpTitle();
        activity.selectedTitle = Objects.requireNonNull(fpTitle);
        activity.selectedProductType = cardPrice.getFpProductId();

    }
}
