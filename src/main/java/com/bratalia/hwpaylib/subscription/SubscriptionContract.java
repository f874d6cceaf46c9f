package com.bratalia.hwpaylib.subscription;

import android.app.Activity;

import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import java.util.List;

/**
 * The HUAWEI IAP subscription screens and their presenter.
 */
public interface SubscriptionContract {
    interface View {
        void showProducts(List productInfoList);

        void updateProductStatus(OwnedPurchasesResult ownedPurchasesResult);

        Activity getActivity();
    }

    interface Presenter {
        void load(List<String> productIds);
    }

    /** Receives the owned subscriptions, or null when they could not be read. */
    interface ResultCallback {
        void onResult(OwnedPurchasesResult result);
    }
}
