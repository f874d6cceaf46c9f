/*
 * Carries the order-creation reply's data object. It holds the six string fields that a WeChat pay
 * request is built from, and exposes them through getters only.
 */
package com.zenvivel.paylibrary.vip.bean;

/**
 * The order creation reply as Gson reads it: the WeChat pay request fields.
 */
public final class SubmitOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static final class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * The timestamp is kept as the string received and is never parsed into a number here.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
