/*
 * Immutable success event that carries the order code and status parsed from the payment's
 * extData. The no-argument form leaves both null for senders that have neither.
 */
package com.bralerix.youth.pay;

/**
 * 说明：微信支付返回成功；orderCode、status 取自下单时带的 extData（"订单号|状态"），没带时为 null
 */
public class PayResultEvent extends PayEvent {

    private final String orderCode;
    private final String status;

    public PayResultEvent() {
        this(null, null);
    }

    public PayResultEvent(String orderCode, String status) {
        this.orderCode = orderCode;
        this.status = status;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getStatus() {
        return status;
    }
}
