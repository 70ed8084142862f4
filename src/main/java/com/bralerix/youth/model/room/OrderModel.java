/*
 * Holds one payment order: the amount to pay, the recharge configuration id, the order number and
 * a value passed back on the payment callback, as a plain bean with no logic.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;

/**
 * Serializable, so a whole order can be written and read back through Java serialization.
 */
public class OrderModel implements Serializable {
    /**
     * 支付金额
     */
    private double amount;
    /**
     * 配置id
     */
    private int configId;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 支付回调需要传的值
     */
    private String userPackId;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserPackId() {
        return userPackId;
    }

    public void setUserPackId(String userPackId) {
        this.userPackId = userPackId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }
}
