package com.bralerix.youth.pay;

/**
 * 说明：支付成功。WXPayEntryActivity 发出的 PayResultEvent 就是一种 PayEvent，订阅 PayEvent 的页面都会收到。
 */
public class PayEvent {
}
