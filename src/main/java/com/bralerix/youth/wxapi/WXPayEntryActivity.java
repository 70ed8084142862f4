/*
 * Receives the payment result that the WeChat SDK delivers to this activity, posts a
 * PayResultEvent on the default EventBus for a successful payment, and shows a toast for any other
 * error code. onStart creates the API object and passes it the launching intent, and onNewIntent
 * reuses that object for later intents, so onStart must have run first. onResp ends by closing the
 * activity.
 */
package com.bralerix.youth.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.pay.PayResultEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onStart() {
        super.onStart();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Dispatches the intent's request or response to onReq or onResp on this handler.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent, which is the one onStart reads.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        PayResp payResp = (PayResp) resp;
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (payResp.errCode == 0) { // 微信支付结束返回
                String extData = payResp.extData;
                if (!TextUtils.isEmpty(extData)) {
                    // The pipe is escaped because split takes a regex. For example "A123|1" gives
                    // order code "A123" and status "1". Trailing empty parts are dropped, so
                    // "A123|" has one part, and any count other than two posts nothing.
                    String[] data = extData.split("\\|");
                    if (data.length == 2) {
                        String orderCode = data[0];
                        String status = data[1];
                        EventBus.getDefault().post(new PayResultEvent(orderCode, status));
                    }
                } else {
                    // With empty extData, an event with no order code is still posted.
                    EventBus.getDefault().post(new PayResultEvent());
                }
            } else if (payResp.errCode == -2) {
                ToastUtils.show("支付失败");
            } else {
                ToastUtils.show("支付失败");
            }
        }
        finish();
    }
}
