/*
 * Holds the unpaid orders the server lists, each with order id, product id, title, duration and
 * price.
 */
package com.zenvivel.paylibrary.vip.bean;

import java.util.ArrayList;

/**
 * The unpaid order list reply as Gson reads it.
 */
public final class UnpaidOrderInfo {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static final class DataBean {
        private String orderId;
        private String fpId;
        private String fpTitle;
        /** Seconds. */
        private long fpDuration;
        /**
         * Primitive fields fall back to 0 when a key is missing, unlike the boxed fields in
         * OrderInfo, so a zero price cannot be told apart from an absent one.
         */
        private double orderPrice;

        public String getOrderId() {
            return orderId;
        }

        public String getFpId() {
            return fpId;
        }

        public String getFpTitle() {
            return fpTitle;
        }

        public long getFpDuration() {
            return fpDuration;
        }

        public double getOrderPrice() {
            return orderPrice;
        }
    }
}
