// Stand-in for HUAWEI IAP's OwnedPurchasesReq (not served).
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    public void setPriceType(int priceType) {
    }

    public void setContinuationToken(String token) {
    }
}
