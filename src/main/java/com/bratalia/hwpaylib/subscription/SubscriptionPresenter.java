package com.bratalia.hwpaylib.subscription;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.PurchaseIntentReq;

import java.util.List;

/**
 * Talks to HUAWEI IAP for a subscription screen: the products, the owned subscriptions and the
 * purchase, whose result comes back to the screen's onActivityResult with request code 4002.
 */
public class SubscriptionPresenter implements SubscriptionContract.Presenter {
    public static final int REQ_CODE_BUY = 4002;
    private final SubscriptionContract.View view;

    public SubscriptionPresenter(SubscriptionContract.View view) {
        this.view = view;
    }

    private IapClient client() {
        return Iap.getIapClient(view.getActivity());
    }

    /** Loads the products, then the owned subscriptions, into the view. */
    @Override
    public void load(List<String> productIds) {
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(IapClient.PriceType.IN_APP_SUBSCRIPTION);
        req.setProductIds(productIds);
        client().obtainProductInfo(req)
                .addOnSuccessListener(result -> view.showProducts(result.getProductInfoList()))
                .addOnFailureListener(e -> Log.e("SubscriptionPresenter", "obtainProductInfo: " + e.getMessage()));
        querySubscriptionsRecord(view::updateProductStatus, null);
    }

    public void checkHWCoreUpdate(Activity activity) {
        Iap.getIapClient(activity).isEnvReady()
                .addOnFailureListener(e -> Log.e("SubscriptionPresenter", "isEnvReady: " + e.getMessage()));
    }

    /** Starts the HUAWEI IAP purchase of productId for the user. */
    public void buy(String userId, String productId) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setPriceType(IapClient.PriceType.IN_APP_SUBSCRIPTION);
        req.setProductId(productId);
        req.setDeveloperPayload(userId);
        Activity activity = view.getActivity();
        client().createPurchaseIntent(req)
                .addOnSuccessListener(result -> result.getStatus().startResolutionForResult(activity, REQ_CODE_BUY))
                .addOnFailureListener(e -> Toast.makeText(activity, "购买失败 请重试", Toast.LENGTH_SHORT).show());
    }

    /** Hands the owned subscriptions to callback, or null when IAP cannot read them. */
    public void querySubscriptionsRecord(SubscriptionContract.ResultCallback callback, String continuationToken) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(IapClient.PriceType.IN_APP_SUBSCRIPTION);
        req.setContinuationToken(continuationToken);
        client().obtainOwnedPurchases(req)
                .addOnSuccessListener(callback::onResult)
                .addOnFailureListener(e -> callback.onResult(null));
    }
}
