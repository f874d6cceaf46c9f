/*
 * Holds a parsed price-list response: a status code, an int timestamp, an optional
 * DictionaryArrayBean and an optional list of DataBean price entries. Every member is a plain
 * getter/setter pair with no validation or derived values, so whatever produces the response fills
 * the fields through the setters and readers get the same values back. Both object fields and
 * several entry fields may be null, so callers must check before use.
 */
package com.zenvivel.paylibrary.vip.bean;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public final class PriceBean {
    private int statusCode;
    private int timeStamp;
    @Nullable
    private DictionaryArrayBean dictionaryArray;
    @Nullable
    private ArrayList<DataBean> data;


    public final int getStatusCode() {
        return this.statusCode;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public final int getTimeStamp() {
        return this.timeStamp;
    }

    public final void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Nullable
    public final DictionaryArrayBean getDictionaryArray() {
        return this.dictionaryArray;
    }

    public final void setDictionaryArray(@Nullable DictionaryArrayBean dictionaryArray) {
        this.dictionaryArray = dictionaryArray;
    }

    @Nullable
    public final ArrayList<DataBean> getData() {
        return this.data;
    }

    public final void setData(@Nullable ArrayList<DataBean> data) {
        this.data = data;
    }

    public static final class DictionaryArrayBean {
    }

    /**
     * One price entry, describing a single product offer inside the data list.
     */
    public static final class DataBean {
        @Nullable
        private String fpApplicationId;
        /**
         * The current price is a double while fpOriginalPrice is a nullable String, so comparing
         * the two needs a parse first, and that parse can fail or meet null.
         */
        private double fpPrice;
        private long fpUpdateTime;
        @Nullable
        private String fpTitle;
        private long fpCreateTime;
        /**
         * The getter is isFpIsDeleted but the setter is setFpIsDeleted, so code that maps
         * properties by accessor name must allow for the mismatch.
         */
        private boolean isFpIsDeleted;
        private int fpNo;
        @Nullable
        private String fpProductId;
        @Nullable
        private Integer fpProductType;
        @Nullable
        private String fpId;
        private int fpDuration;
        @Nullable
        private String fpOriginalPrice;

        @Nullable
        public final String getFpApplicationId() {
            return this.fpApplicationId;
        }

        public final void setFpApplicationId(@Nullable String fpApplicationId) {
            this.fpApplicationId = fpApplicationId;
        }

        public final double getFpPrice() {
            return this.fpPrice;
        }

        public final void setFpPrice(double fpPrice) {
            this.fpPrice = fpPrice;
        }

        public final long getFpUpdateTime() {
            return this.fpUpdateTime;
        }

        public final void setFpUpdateTime(long fpUpdateTime) {
            this.fpUpdateTime = fpUpdateTime;
        }

        @Nullable
        public final String getFpTitle() {
            return this.fpTitle;
        }

        public final void setFpTitle(@Nullable String fpTitle) {
            this.fpTitle = fpTitle;
        }

        public final long getFpCreateTime() {
            return this.fpCreateTime;
        }

        public final void setFpCreateTime(long fpCreateTime) {
            this.fpCreateTime = fpCreateTime;
        }

        public final boolean isFpIsDeleted() {
            return this.isFpIsDeleted;
        }

        public final void setFpIsDeleted(boolean isFpIsDeleted) {
            this.isFpIsDeleted = isFpIsDeleted;
        }

        public final int getFpNo() {
            return this.fpNo;
        }

        public final void setFpNo(int fpNo) {
            this.fpNo = fpNo;
        }

        @Nullable
        public final String getFpProductId() {
            return this.fpProductId;
        }

        public final void setFpProductId(@Nullable String fpProductId) {
            this.fpProductId = fpProductId;
        }

        @Nullable
        public final Integer getFpProductType() {
            return this.fpProductType;
        }

        public final void setFpProductType(@Nullable Integer fpProductType) {
            this.fpProductType = fpProductType;
        }

        @Nullable
        public final String getFpId() {
            return this.fpId;
        }

        public final void setFpId(@Nullable String fpId) {
            this.fpId = fpId;
        }

        public final int getFpDuration() {
            return this.fpDuration;
        }

        public final void setFpDuration(int fpDuration) {
            this.fpDuration = fpDuration;
        }

        @Nullable
        public final String getFpOriginalPrice() {
            return this.fpOriginalPrice;
        }

        public final void setFpOriginalPrice(@Nullable String fpOriginalPrice) {
            this.fpOriginalPrice = fpOriginalPrice;
        }
    }

}
