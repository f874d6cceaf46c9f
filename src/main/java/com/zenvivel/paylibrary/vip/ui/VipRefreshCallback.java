/*
 * Connects the success dialog's confirm button back to the purchase screen: confirming calls
 * finishAndRefresh, which notifies the host and closes the activity.
 */
package com.zenvivel.paylibrary.vip.ui;

import com.dalnolin.mediakit.dialog.VipDialogHelper;

public final class VipRefreshCallback implements VipDialogHelper.OnConfirmListener {
    public final VipBuyActivity activity;

    public VipRefreshCallback(VipBuyActivity vipBuyActivity) {
        this.activity = vipBuyActivity;
    }

    @Override
    public void onConfirm() {
        activity.finishAndRefresh();
    }
}
