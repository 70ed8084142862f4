/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): sign-in.
 * The SMS code is not sent anywhere: the server prints it (see Store.sendSmsCode) and login checks
 * it. A phone that is not known yet registers a new user.
 *   sms/send      {phone}                   -> request id (text)
 *   login/phone   {phone, code, inviteCode} -> UserLoginModel {uid, token, imAccount, imToken, phone, infoComplete}
 *   invite/check  {inviteCode}              -> {} when it is some user's invite code
 *   login/oneKey  {gyuid, token}            -> refused: the carrier token can't be checked with Getui here
 *   login/wechat  {code}                    -> refused: the code can't be exchanged with WeChat here
 *   login/qq      {openId, accessToken}     -> refused: the token can't be checked with QQ here
 */
package backend;

import com.google.gson.JsonObject;

import java.util.regex.Pattern;

public class AccountArea implements Area {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    @Override
    public void register(BackendServer server) {
        Store store = server.getStore();
        server.post("sms/send", false, call -> store.sendSmsCode(phone(call)));
        server.post("login/phone", false, call -> login(store, call));
        server.post("invite/check", false, call -> checkInvite(store, call));
        server.post("login/oneKey", false, call -> refuseOtherLogin(call,
                "无法向运营商核验本机号码，请使用验证码登录", "gyuid", "token"));
        server.post("login/wechat", false, call -> refuseOtherLogin(call,
                "无法向微信核验授权，请使用验证码登录", "code"));
        server.post("login/qq", false, call -> refuseOtherLogin(call,
                "无法向QQ核验授权，请使用验证码登录", "openId", "accessToken"));
    }

    /**
     * The body's phone, an eleven-digit mainland number.
     */
    static String phone(Call call) {
        String phone = call.required("phone", "请输入手机号码");
        if (!PHONE.matcher(phone).matches()) {
            throw new ApiException(Store.CODE_FAIL, "请输入正确的手机号");
        }
        return phone;
    }

    private static JsonObject login(Store store, Call call) {
        String phone = phone(call);
        store.useSmsCode(phone, call.required("code", "请输入验证码"));
        User user = store.userByPhone(phone);
        if (user == null) {
            user = store.register(phone);
        }
        JsonObject model = new JsonObject();
        model.addProperty("uid", user.id);
        model.addProperty("token", store.issueToken(user));
        model.addProperty("imAccount", user.imAccount);
        model.addProperty("imToken", user.imToken);
        model.addProperty("phone", user.phone);
        model.addProperty("infoComplete", user.isInfoComplete());
        return model;
    }

    /**
     * One-key, WeChat and QQ sign-in: the real server checks the token or code with Getui, WeChat or
     * QQ, none of which can be reached from here. The body is checked, then the sign-in is refused.
     */
    private static Object refuseOtherLogin(Call call, String reason, String... keys) {
        for (String key : keys) {
            call.required(key, "登录信息不完整");
        }
        throw new ApiException(Store.CODE_FAIL, reason);
    }

    private static Object checkInvite(Store store, Call call) {
        String inviteCode = call.required("inviteCode", "请输入邀请码");
        for (User user : store.users()) {
            if (user.inviteCode.equalsIgnoreCase(inviteCode)) {
                return null;
            }
        }
        throw new ApiException(Store.CODE_FAIL, "邀请码无效");
    }
}
