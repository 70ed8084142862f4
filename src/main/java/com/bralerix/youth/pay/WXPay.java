/*
 * Read-only holder for one order's WeChat payment fields. It has only getters, and
 * PayHelper.payByWx copies it field by field into a PayReq.
 */
package com.bralerix.youth.pay;

import java.io.Serializable;

/**
 * 微信支付参数（服务端按订单签好），交给微信 SDK 的 PayReq
 */
public class WXPay implements Serializable {

    private String appId;

    private String partnerId;

    private String prepayId;

    private String packageValue;

    private String nonceStr;

    private String timeStamp;

    private String sign;

    /**
     * orderNo is not part of the PayReq fields; payByWx puts it into extData so that the payment
     * result can name the order.
     */
    private String orderNo;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
