/*
 * Runs a QQ login through the Tencent SDK inside an activity that only hosts that flow. initView
 * creates the SDK client and starts login; the SDK's answer comes back through onActivityResult,
 * which hands it to loginListener. On a complete result with a valid openid, token and positive
 * expiry, the token and openid are set on the client and posted as a UserEvent with action 7,
 * which LoginFragment listens for. Errors, cancellation and malformed results show a toast and
 * finish the activity.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.content.Context;
import android.content.Intent;

import com.bx.uiframework.base.BaseActivity;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.JsonUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.utils.PackageUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EmptyQQAuthorizeActivity extends BaseActivity {
    /**
     * Created lazily in initView, handleLoginResult and onActivityResult, and set to null in
     * onDestroy.
     */
    private Tencent tencent;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, EmptyQQAuthorizeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent savedInstanceState) {
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected int getLayoutResId() {
        // No layout resource is given.
        return 0;
    }

    @Override
    protected void initView() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        // The outcome of this call is not returned here; it arrives later through onActivityResult
        // and loginListener.
        tencent.login(this, "login", loginListener);
    }

    @Override
    public boolean needSetDefaultTheme() {
        return false;
    }

    /**
     * Also nulled in onDestroy, which is why onActivityResult checks it before forwarding.
     */
    private IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // The completion object is cast directly, so the handler assumes the SDK delivers a
            // JSONObject.
            handleLoginResult((JSONObject) o);
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.show("授权失败");
            finish();
        }

        @Override
        public void onCancel() {
            ToastUtils.show("取消登录");
            finish();
        }
    };

    public void handleLoginResult(JSONObject result) {
        // All three keys must be present; a result missing any of them takes the failure toast
        // below.
        if (result.length() > 0 && result.has("openid") && result.has("access_token") && result.has("expires_in")) {
            String openId = JsonUtils.getString(result, "openid");
            String token = JsonUtils.getString(result, "access_token");
            int expiresIn = JsonUtils.getInt(result, "expires_in");

            // The openid and token must pass PackageUtils.isValid and the expiry must be positive
            // before anything is stored or posted.
            if (PackageUtils.isValid(openId) && PackageUtils.isValid(token) && expiresIn > 0) {
                if (tencent == null) {
                    tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
                }

                if (tencent != null) {
                    tencent.setAccessToken(token, String.valueOf(expiresIn));
                    tencent.setOpenId(openId);
                }
                // Action 7 is the value LoginFragment.onReceiveQQAuthorizeEvent matches; the token
                // goes before the openid in the constructor.
                EventBus.getDefault().post(new UserEvent(7, token, openId));
                finish();
            }
        } else {
            ToastUtils.show(ColorUtils.getString(R.string.login_qq_fail));
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each missing piece below (context, client, listener) ends the activity with the same
        // failure toast instead of forwarding the result.
        if (context == null) {
            ToastUtils.show("QQ登录失败");
            finish();
            return;
        }

        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }

        if (tencent == null) {
            ToastUtils.show("QQ登录失败");
            finish();
            return;
        }

        if (loginListener != null) {
            // The SDK parses the returned intent and calls onComplete, onError or onCancel on the
            // listener.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        } else {
            ToastUtils.show("QQ登录失败");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tencent = null;
        loginListener = null;
    }
}
