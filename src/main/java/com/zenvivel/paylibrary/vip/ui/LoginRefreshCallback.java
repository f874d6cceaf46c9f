/*
 * Confirm handler for a VIP dialog: on confirm it asks the globally registered VIP refresh
 * callback, if one is set, to refresh, then finishes the given unpaid-orders activity.
 */
package com.zenvivel.paylibrary.vip.ui;

import api.pay.VIP_API_PAY;

import com.dalnolin.mediakit.dialog.VipDialogHelper;

public final class LoginRefreshCallback implements VipDialogHelper.OnConfirmListener {
    public final VipUnpaidActivity activity;

    public LoginRefreshCallback(VipUnpaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        VIP_API_PAY.VipRefreshCallBack vipRefreshCallBack = VIP_API_PAY.getInstance().getVipRefreshCallBack();
        if (vipRefreshCallBack != null) {
            vipRefreshCallBack.refresh();
        }
        activity.finish();
    }
}
