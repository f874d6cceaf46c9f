/*
 * Holds the order history reply as a list of DataBean records, each with create time, title,
 * price, pay type and refund and paid flags. Gson fills fields by name, so they must keep the JSON
 * key spelling, snake_case included.
 */
package com.zenvivel.paylibrary.vip.bean;

import java.util.ArrayList;

/**
 * The order history reply as Gson reads it.
 */
public final class OrderInfo {
    /**
     * Stays null when the reply has no data key, so callers must check it before iterating.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static final class DataBean {
        /** Epoch milliseconds. */
        private Long order_create_time;
        private String fp_title;
        private Double orderPrice;
        private String orderPayType;
        /**
         * The flags are boxed Booleans that stay null when the key is absent, so unboxing them in
         * a condition would throw.
         */
        private Boolean order_is_refund;
        private Boolean order_is_pay;

        public Long getOrder_create_time() {
            return order_create_time;
        }

        public String getFp_title() {
            return fp_title;
        }

        /**
         * This is the only setter, so the title is the one field that can be rewritten after
         * parsing.
         */
        public void setFp_title(String fp_title) {
            this.fp_title = fp_title;
        }

        public Double getOrderPrice() {
            return orderPrice;
        }

        public String getOrderPayType() {
            return orderPayType;
        }

        public Boolean getOrder_is_refund() {
            return order_is_refund;
        }

        public Boolean getOrder_is_pay() {
            return order_is_pay;
        }
    }
}
