/*
 * Manages a HUAWEI subscription. onCreate first shows the empty state. When HUAWEI pay is enabled
 * and a user is logged in, it queries the owned subscriptions and renders the result through
 * updateProductStatus, which stores subscriptionId, productId and purchaseToken for the cancel
 * flow. cancelSubscription sends the stored token to the VIP server. On success it shows a dialog
 * whose callback leads to the buy screen in manage mode, and an error is shown as a toast.
 */
package com.zenvivel.paylibrary.vip.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import api.pay.VIP_API_PAY;

import com.bratalia.hwpaylib.bean.InAppPurchaseBean;
import com.bratalia.hwpaylib.subscription.SubscriptionContract;
import com.bratalia.hwpaylib.subscription.SubscriptionPresenter;
import com.dalnolin.mediakit.dialog.PayConfig;
import com.dalnolin.mediakit.dialog.VipDialogHelper;
import com.google.gson.Gson;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.zenvivel.paylibrary.R;
import com.zenvivel.paylibrary.vip.VipApiClient;

import java.util.List;

/**
 * Subscription management: shows the HUAWEI subscription the user holds, cancels it through the VIP
 * server, and leads on to the subscription offer (the buy screen in its manage mode).
 */
public final class VIPSubManagerActivity extends AppCompatActivity implements SubscriptionContract.View {
    /**
     * These start empty and only updateProductStatus sets them. Its else branch does not clear
     * them, so a later empty result keeps the earlier values.
     */
    public String subscriptionId = "";
    public String productId = "";
    public String purchaseToken = "";
    public TextView stateText;
    public View subLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_manager);
        findViewById(R.id.sub_vip_app_bar).setBackgroundColor(PayConfig.INSTANCE.getTitleColor());
        findViewById(R.id.vip_sub_back).setOnClickListener(v -> finish());
        stateText = findViewById(R.id.state);
        subLayout = findViewById(R.id.subLayout);
        findViewById(R.id.sub_cancel_text).setOnClickListener(v ->
                VipDialogHelper.INSTANCE.showSubCancelDialog(this, new CancelSubscriptionCallback(this)));
        // Passing null first shows "no subscription" until the query answers, and for good if the
        // query below is skipped.
        updateProductStatus(null);
        if (PayConfig.INSTANCE.isHuaweiEnabled() && VIP_API_PAY.getInstance().isLogin(this)) {
            new SubscriptionPresenter(this).querySubscriptionsRecord(this::updateProductStatus, null);
        }
    }

    /**
     * Products are not listed on this screen, so this callback does nothing.
     */
    @Override
    public void showProducts(List productInfoList) {
    }

    /** Shows the last owned subscription, or the "no subscription" state when there is none. */
    @Override
    public void updateProductStatus(OwnedPurchasesResult result) {
        // A null result, a null list and an empty list all fall through to the else branch.
        List<String> data = result == null ? null : result.getInAppPurchaseDataList();
        if (data != null && !data.isEmpty()) {
            // Only the last entry is parsed; with three purchase records, for example, index 2 is
            // the one shown.
            InAppPurchaseBean bean = new Gson().fromJson(data.get(data.size() - 1), InAppPurchaseBean.class);
            // Null fields become empty strings, so the text view and the cancel request never
            // receive null.
            subscriptionId = bean.subscriptionId == null ? "" : bean.subscriptionId;
            productId = bean.productId == null ? "" : bean.productId;
            purchaseToken = bean.purchaseToken == null ? "" : bean.purchaseToken;
            ((TextView) findViewById(R.id.subNameTxt)).setText(productId);
            stateText.setText(bean.autoRenewing ? "自动续订中" : "已取消续订");
            subLayout.setVisibility(View.VISIBLE);
        } else {
            stateText.setText("当前没有订阅");
            subLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * These static accessors let callbacks that hold the activity read the stored ids.
     */
    public static String getSubscriptionId(VIPSubManagerActivity activity) {
        return activity.subscriptionId;
    }

    public static String getProductId(VIPSubManagerActivity activity) {
        return activity.productId;
    }

    /** Asks the VIP server to stop the subscription; on success offers the subscription page. */
    public static void cancelSubscription(VIPSubManagerActivity activity, String subscriptionId, String productId) {
        // The user id comes from the VIP login state. The token is the field stored by
        // updateProductStatus, not a parameter.
        String userId = VIP_API_PAY.getInstance().getUserId(activity);
        VipApiClient.holder.getInstance().cancelHuaweiSubscription(activity, userId, subscriptionId, activity.purchaseToken,
                new VipApiClient.CancelCallback() {
                    @Override
                    public void success() {
                        // The dialog and the toast are posted with runOnUiThread, so they run on
                        // the main thread whichever thread the client calls back on.
                        activity.runOnUiThread(() -> VipDialogHelper.INSTANCE.showSubCancelSuccessDialog(activity,
                                new ManageSubscriptionCallback(activity)));
                    }

                    @Override
                    public void error(String msg) {
                        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
                    }
                });
    }

    /** Opens the subscription offer: the buy screen in its manage mode. */
    public static void openManagePage(VIPSubManagerActivity activity) {
        // manager_recommend set to true is the only extra passed to the buy screen.
        activity.startActivity(new Intent(activity, VipBuyActivity.class).putExtra("manager_recommend", true));
    }
}
