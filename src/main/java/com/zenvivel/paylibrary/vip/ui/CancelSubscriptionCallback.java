/*
 * Confirm handler for a cancel dialog: on confirm it reads the subscription id and the product id
 * from the owning VIPSubManagerActivity and starts cancellation only when both are non-empty.
 * Otherwise it shows a short toast saying the subscription info is missing and that the user
 * should cancel from subscription management in settings.
 */
package com.zenvivel.paylibrary.vip.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalnolin.mediakit.dialog.VipDialogHelper;

public final class CancelSubscriptionCallback implements VipDialogHelper.OnConfirmListener {
    public final VIPSubManagerActivity subscriptionActivity;

    public CancelSubscriptionCallback(VIPSubManagerActivity subscriptionActivity) {
        this.subscriptionActivity = subscriptionActivity;
    }

    @Override
    public void onConfirm() {
        // TextUtils.isEmpty treats both null and "" as empty. The ids are fetched again for the
        // call, so they reflect the activity's state at confirm time.
        if (!TextUtils.isEmpty(VIPSubManagerActivity.getSubscriptionId(this.subscriptionActivity)) && !TextUtils.isEmpty(VIPSubManagerActivity.getProductId(this.subscriptionActivity))) {
            VIPSubManagerActivity.cancelSubscription(this.subscriptionActivity, VIPSubManagerActivity.getSubscriptionId(this.subscriptionActivity), VIPSubManagerActivity.getProductId(this.subscriptionActivity));
        } else {
            Toast.makeText(this.subscriptionActivity, "缺少订阅信息，无法取消，请在设置页中的订阅管理中取消", Toast.LENGTH_SHORT).show();
        }
    }

}
