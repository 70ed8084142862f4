/*
 * Both onCreate and onNewIntent pass the intent to IWXAPI.handleIntent, which dispatches to onReq
 * or onResp on this handler; whichever callback runs then finishes the activity. Results reach the
 * login screen only through the default EventBus as a non-sticky event, so a subscriber must
 * already be registered when authorization returns.
 */
package com.bralerix.youth.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bralerix.youth.event.WXLoginEvent;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信授权登录的回调页（微信按约定打开 包名.wxapi.WXEntryActivity）：授权得到的 code 以 WXLoginEvent 交给登录页，
 * 授权失败时 code 为空；取消时只提示。处理完一次回调就关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent consistent with the callback being handled
        // now when the activity is reused.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are ignored but still close the activity.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WXLoginEvent(((SendAuth.Resp) resp).code));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.show("取消授权");
            } else {
                EventBus.getDefault().post(new WXLoginEvent(null));
            }
        }
        finish();
    }
}
