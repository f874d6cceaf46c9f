/*
 * Keeps a lookup table from integer pay method codes to display names, filled once in a static
 * initializer. getPayName reads from that table.
 */
package com.dalnolin.mediakit.payment;

import java.util.HashMap;
import java.util.Map;

public abstract class PayMethods {
    // Pay method codes mapped to their display names
    public static final Map payNames;

    static {
        // payNames is assigned before the first put, so entries added through either reference
        // land in the same map.
        HashMap hm = new HashMap();
        payNames = hm;
        hm.put(0, "花币");
        payNames.put(3, "信用卡");
        payNames.put(4, "支付宝");
        payNames.put(6, "话费");
        payNames.put(13, "PayPal");
        payNames.put(16, "借记卡");
        payNames.put(17, "微信");
        payNames.put(19, "礼品卡");
        payNames.put(20, "零钱");
        payNames.put(21, "花币卡");
        payNames.put(32, "支付宝花呗");
        payNames.put(44, "花呗");
        payNames.put(49, "礼品卡和HMS优惠券组合支付");
        payNames.put(72, "WXPay");
        payNames.put(73, "AliPay");
        payNames.put(94, "华为支付");
        payNames.put(95, "云闪付");
        payNames.put(103, "香港微信支付");
    }

    /**
     * Autoboxes payMethod to an Integer key, so codes not in the table, such as 1 or 2, return
     * null.
     */
    public static String getPayName(int payMethod) {
        return (String) payNames.get(payMethod);
    }
}
