package com.bratalia.hwpaylib.bean;

/**
 * The fields read from one HUAWEI IAP purchase record (its InAppPurchaseData JSON).
 */
public class InAppPurchaseBean {
    public String subscriptionId;
    public String productId;
    public String purchaseToken;
    public boolean autoRenewing;
}
