/*
 * Carries the order id the server returns after an order is saved, or null if none was set.
 */
package com.cydetro.jiwen.http.result;

/**
 * 保存订单的结果
 */
public class SaveOrderResult {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
