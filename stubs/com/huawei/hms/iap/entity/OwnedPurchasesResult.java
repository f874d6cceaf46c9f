// Stand-in for HUAWEI IAP's OwnedPurchasesResult (not served).
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list here is empty, unlike the library's, which holds the account's purchases.
 */
public class OwnedPurchasesResult {
    public List<String> getItemList() {
        return new ArrayList<>();
    }

    public List<String> getInAppPurchaseDataList() {
        return new ArrayList<>();
    }

    public List<String> getPlacedInappPurchaseDataList() {
        return new ArrayList<>();
    }
}
