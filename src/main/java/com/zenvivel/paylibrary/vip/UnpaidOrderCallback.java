/*
 * Receives the unpaid-order query result and stores in `UserPrefs` whether any orders exist, which
 * is what `hasUnpaid` returns. The registered refresh callback is notified only when orders exist.
 * A query error is only logged, so the stored flag keeps its old value.
 */
package com.zenvivel.paylibrary.vip;

import android.content.Context;
import android.util.Log;

import api.pay.VIP_API_PAY;

import com.dalnolin.mediakit.dialog.UserPrefs;
import com.zenvivel.paylibrary.vip.bean.UnpaidOrderInfo;

import java.util.Collection;

public final class UnpaidOrderCallback implements VipApiClient.UnpaidOrderCallback {

    public final Context context;

    public UnpaidOrderCallback(Context context) {
        this.context = context;
    }

    @Override
    public void error(String msg) {
        Log.e("ApiPayVip", "queryOrderUnpaidList:" + msg);
    }

    @Override
    public void onSuccess(UnpaidOrderInfo bean) {
        boolean isEmpty;
        Collection data = bean.getData();
        if (data != null) {
            isEmpty = data.isEmpty();
        } else {
            isEmpty = false;
        }
        // A null list and an empty list both give false, while a list of two orders gives true.
        boolean hasUnpaid = !(data == null || isEmpty);
        UserPrefs.INSTANCE.setHasUnpaid(this.context.getApplicationContext(), hasUnpaid);
        if (hasUnpaid) {
            // The refresh callback is optional, and when none is registered nothing is notified.
            VIP_API_PAY.VipRefreshCallBack vipRefreshCallBack = VIP_API_PAY.getInstance().getVipRefreshCallBack();
            if (vipRefreshCallBack != null) {
                vipRefreshCallBack.refresh();
            }
        }
    }
}
