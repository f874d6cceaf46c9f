/*
 * Confirm handler that sends the user from the dialog straight to the owning
 * VIPSubManagerActivity's subscription-management page.
 */
package com.zenvivel.paylibrary.vip.ui;

import com.dalnolin.mediakit.dialog.VipDialogHelper;

public final class ManageSubscriptionCallback implements VipDialogHelper.OnConfirmListener {
    public final VIPSubManagerActivity subscriptionActivity;

    public ManageSubscriptionCallback(VIPSubManagerActivity subscriptionActivity) {
        this.subscriptionActivity = subscriptionActivity;
    }

    @Override
    public void onConfirm() {
        VIPSubManagerActivity.openManagePage(this.subscriptionActivity);
    }

}
