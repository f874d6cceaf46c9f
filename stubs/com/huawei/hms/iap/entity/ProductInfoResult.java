// Stand-in for HUAWEI IAP's ProductInfoResult (not served).
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoResult {
    public List<Object> getProductInfoList() {
        return new java.util.ArrayList<>();
    }
}
