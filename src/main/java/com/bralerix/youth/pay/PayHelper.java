/*
 * Starts a WeChat payment from server-signed order parameters. with keeps only the application
 * context, so a helper never holds an activity. payByWx copies a WXPay into a PayReq and hands it
 * to the WeChat app, and shows a toast when WeChat is missing or the request is refused.
 */
package com.bralerix.youth.pay;

import android.content.Context;

import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 说明：拉起微信支付。支付结果由 WXPayEntryActivity 收到后以 PayResultEvent 发出。
 */
public class PayHelper {

    private final Context context;

    private PayHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PayHelper with(Context context) {
        return new PayHelper(context);
    }

    /**
     * 把服务端签好的参数交给微信；没装微信或微信拒收时只提示，订单保持未支付
     */
    public void payByWx(WXPay wxPay) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxPay.getAppId());
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("未安装微信");
            return;
        }
        // The app id is registered before sendReq, using the same id the API was created with.
        api.registerApp(wxPay.getAppId());
        PayReq req = new PayReq();
        req.appId = wxPay.getAppId();
        req.partnerId = wxPay.getPartnerId();
        req.prepayId = wxPay.getPrepayId();
        req.packageValue = wxPay.getPackageValue();
        req.nonceStr = wxPay.getNonceStr();
        req.timeStamp = wxPay.getTimeStamp();
        req.sign = wxPay.getSign();
        // 回传 "订单号|状态"，WXPayEntryActivity 按此拆出订单号
        req.extData = wxPay.getOrderNo() + "|1";
        if (!api.sendReq(req)) {
            ToastUtils.show("支付失败");
        }
    }
}
