/*
 * Runs QQ login through the Tencent SDK as soon as the screen opens, and finishes itself in every
 * outcome. onActivityResult forwards the SDK's result to loginListener. On completion, the
 * listener requires openid, access_token and expires_in, stores them on the Tencent instance, and
 * posts a QQLoginResult to the static authResult LiveData. Failure, error and cancel only show a
 * toast before finishing.
 */
package com.bralerix.youth.ui.activity.login;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.utils.PackageUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import com.miaozhang.commonlib.utils.common.JsonUtils;

public class QQLoginActivity extends QiSiBaseActivity {

    private Tencent tencent;
    /**
     * Static, so other screens can observe the result after this activity is gone. postValue may
     * be called from any thread. LiveData keeps the last value, so a new observer receives the
     * most recent result.
     */
    public static MutableLiveData<QQLoginResult> authResult = new MutableLiveData<>();

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // The "login" scope is requested with loginListener as the callback.
        tencent.login(this, "login", loginListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, the SDK cannot deliver the login outcome to loginListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_qq_login;
    }

    private IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // Assumes the SDK's response is a JSONObject.
            JSONObject jo = (JSONObject) response;
            if (jo.length() == 0) {
                ToastUtils.show("登录失败");
                finish();
                return;
            }

            // All three keys must be present, or login is reported as failed.
            if (jo.length() <= 0 || !jo.has("openid") || !jo.has("access_token") || !jo.has("expires_in")) {
                ToastUtils.show(ColorUtils.getString(R.string.login_qq_fail));
                finish();
                return;
            }

            String openId = JsonUtils.getString(jo, "openid");
            String access_token = JsonUtils.getString(jo, "access_token");
            String expires_in = JsonUtils.getString(jo, "expires_in");
            // Each value must pass PackageUtils.isValid. If any fails, nothing is posted to
            // authResult, but the activity still finishes.
            if (PackageUtils.isValid(openId) && PackageUtils.isValid(access_token)
                    && PackageUtils.isValid(expires_in)) {
                tencent.setAccessToken(access_token, expires_in);
                tencent.setOpenId(openId);
                authResult.postValue(new QQLoginResult(openId, access_token));
            }

            finish();
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.show(e.errorMessage);
            finish();
        }

        @Override
        public void onCancel() {
            ToastUtils.show("取消授权");
            finish();
        }
    };

    /**
     * Carries only the open id and access token to observers; expires_in is used only to set the
     * token on the Tencent instance.
     */
    public static class QQLoginResult {
        public String openId;
        public String accessToken;

        public QQLoginResult(String openId, String accessToken) {
            this.openId = openId;
            this.accessToken = accessToken;
        }
    }
}
