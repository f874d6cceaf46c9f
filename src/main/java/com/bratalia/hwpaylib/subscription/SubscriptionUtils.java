package com.bratalia.hwpaylib.subscription;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.PurchaseResultInfo;

/**
 * Reads a HUAWEI IAP purchase result.
 */
public final class SubscriptionUtils {
    private SubscriptionUtils() {
    }

    public static PurchaseResultInfo getPurchaseResult(Activity activity, Intent data) {
        return Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
    }
}
