/*
 * Describes a chat group by its id, together with two status flags and a count of usable coupons.
 * One flag is for an open immediate question and the other for an existing order. All values are
 * set and read through plain accessors.
 */
package com.cydetro.jiwen.http.result;

public class GroupInfoResult {
    /**
     * 获取群组信息
     */

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 存在即时提问状态
     */
    private int existImmediateStatus;

    /**
     * 存在订单状态
     */
    private int existOrderStatus;

    /**
     * 可用优惠券数
     */
    private int availableCouponCount;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Both status fields are ints with no constants here, and they read 0 when unset.
     */
    public int getExistImmediateStatus() {
        return existImmediateStatus;
    }

    public void setExistImmediateStatus(int existImmediateStatus) {
        this.existImmediateStatus = existImmediateStatus;
    }

    public int getExistOrderStatus() {
        return existOrderStatus;
    }

    public void setExistOrderStatus(int existOrderStatus) {
        this.existOrderStatus = existOrderStatus;
    }

    /**
     * The coupon count is an int; 0 means either no coupons are available or the value was never
     * set.
     */
    public int getAvailableCouponCount() {
        return availableCouponCount;
    }

    public void setAvailableCouponCount(int availableCouponCount) {
        this.availableCouponCount = availableCouponCount;
    }
}
