// Stand-in for HUAWEI IAP's com.huawei.hms.iap.IapClient (not served). There is no HMS Core here: every
// request fails with an ApiException, and a purchase result is never a success.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;

public class IapClient {
    public interface PriceType {
        int IN_APP_SUBSCRIPTION = 2;
    }

    /**
     * Each request here fails at once with status code -1 and reaches no HMS Core, while the real
     * client returns what HMS Core answers.
     */
    private static <T> Task<T> unavailable() {
        return Tasks.fromException(new ApiException(-1, "HUAWEI IAP is not available"));
    }

    public Task<Object> isEnvReady() {
        return unavailable();
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return unavailable();
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return unavailable();
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        return unavailable();
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(-1, "HUAWEI IAP is not available");
    }
}
