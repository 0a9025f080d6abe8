/*
 * Plain data holder for the coupon list response: an identity-binding flag and a list of Coupon
 * entries, each pairing server-sent fields with a selected flag that the screen toggles.
 */
package com.cydetro.jiwen.http.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponListResult {
    /**
     * 实名认证状态：0 未绑定身份证，1 已绑定
     */
    private int IDNoBindStatus;
    /**
     * Starts as an empty list, so callers see an empty list rather than null whenever nothing
     * assigns this field; setCouponList(null) can still make it null.
     */
    private List<Coupon> couponList = new ArrayList<>();

    public int getIDNoBindStatus() {
        return IDNoBindStatus;
    }

    public void setIDNoBindStatus(int IDNoBindStatus) {
        this.IDNoBindStatus = IDNoBindStatus;
    }

    public List<Coupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<Coupon> couponList) {
        this.couponList = couponList;
    }

    /**
     * 优惠券；经 fastjson 在界面之间传递，需保留无参构造和 setter
     */
    public static class Coupon {
        private int id;
        private String couponName;
        /**
         * 优惠类型，下单时作为 orderType（1 为免单）
         */
        private int discountType;
        /**
         * 优惠金额
         */
        private String discountAmount;
        private String discountName;
        /**
         * 发放时间（毫秒）
         */
        private long createTime;
        /**
         * 有效天数
         */
        private long validTime;
        /**
         * 列表中是否选中（仅客户端使用）
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public int getDiscountType() {
            return discountType;
        }

        public void setDiscountType(int discountType) {
            this.discountType = discountType;
        }

        /**
         * Returns the amount as text, so parse it before any arithmetic.
         */
        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getDiscountName() {
            return discountName;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns days, not milliseconds: expiry in ms is getCreateTime() + getValidTime() ×
         * 86,400,000, so a 7-day coupon issued at t ends at t + 604,800,000.
         */
        public long getValidTime() {
            return validTime;
        }

        public void setValidTime(long validTime) {
            this.validTime = validTime;
        }

        /**
         * Defaults to false for every new Coupon, including one built from data that lacks the
         * key.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
