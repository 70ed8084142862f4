/*
 * A lazily created singleton whose getters and setters each read or write one key in a private
 * SharedPreferences file, fetched from MyApplication.app on every call. Writes use apply, so later
 * reads see them at once while the disk write happens asynchronously. User info is the exception:
 * it is stored as fastjson text and also cached in a field, so changes must go through setUserInfo
 * and clear to keep the cache and the file in step. Derived getters, such as getNickname and the
 * note balance, all read through that cached model.
 */
package com.bx.core.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bralerix.youth.MyApplication;
import com.bx.core.model.UserInfoModel;
import com.bx.core.model.UserLoginModel;

/**
 * 描述：当前登录用户的会话，保存在 SharedPreferences 里：用户 id、接口 token、网易云信账号与 token、
 * 绑定手机号、资料是否完整、用户信息（昵称、头像、性别、Youth号、音符余额等）、注册天数与心情数、
 * 心情草稿。退出登录时整体清除。
 */
public class UserSession {

    private static final String FILE_NAME = "user_session";

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_IM_ACCOUNT = "im_account";
    private static final String KEY_IM_TOKEN = "im_token";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_INFO_COMPLETE = "info_complete";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_GRAY_USER = "gray_user";
    private static final String KEY_REGIST_DAYS = "regist_days";
    private static final String KEY_DYNAMIC_COUNT = "dynamic_count";
    private static final String KEY_DRAFT = "draft";
    private static final String KEY_CLOCK_IN_TIP = "clock_in_tip_shown";

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UserSession instance;

    /**
     * The parsed user info, read from storage on first use.
     */
    private UserInfoModel userInfo;

    private UserSession() {
    }

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return MyApplication.app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 登录成功后保存登录结果。没有返回手机号时保留已保存的号码。
     */
    public void saveLogin(UserLoginModel model) {
        // Overwrites the id, tokens, IM account and completeness flag on each login, even with
        // null values from the model. putString with null removes the key, so the later getter
        // returns its empty default.
        SharedPreferences.Editor editor = prefs().edit()
                .putString(KEY_USER_ID, model.getUid())
                .putString(KEY_TOKEN, model.getToken())
                .putString(KEY_IM_ACCOUNT, model.getImAccount())
                .putString(KEY_IM_TOKEN, model.getImToken())
                .putBoolean(KEY_INFO_COMPLETE, model.isInfoComplete());
        // For example, a number saved by savePhone survives a login whose model carries "".
        if (!TextUtils.isEmpty(model.getPhone())) {
            editor.putString(KEY_PHONE, model.getPhone());
        }
        editor.apply();
    }

    public String getUserId() {
        return prefs().getString(KEY_USER_ID, "");
    }

    /**
     * 接口请求携带的 token；未登录时为空串。
     */
    public String getToken() {
        return prefs().getString(KEY_TOKEN, "");
    }

    public String getImAccount() {
        return prefs().getString(KEY_IM_ACCOUNT, "");
    }

    public String getImToken() {
        return prefs().getString(KEY_IM_TOKEN, "");
    }

    /**
     * 有 token 即为已登录。
     */
    public static boolean isLogin() {
        // Reads the token through the singleton, so it reflects a clear() immediately.
        return !TextUtils.isEmpty(getInstance().getToken());
    }

    public boolean isInfoComplete() {
        return prefs().getBoolean(KEY_INFO_COMPLETE, false);
    }

    /**
     * 注册步骤（性别、头像、昵称、年龄段）全部完成后置为 true。
     */
    public void setInfoComplete(boolean complete) {
        prefs().edit().putBoolean(KEY_INFO_COMPLETE, complete).apply();
    }

    /**
     * 已登录且资料完整。
     */
    public boolean isLoginComplete() {
        return isLogin() && isInfoComplete();
    }

    public static boolean isSelf(String userId) {
        // An empty id never matches, even when no user is stored and getUserId also returns the
        // empty string.
        return !TextUtils.isEmpty(userId) && TextUtils.equals(userId, getInstance().getUserId());
    }

    public String getPhone() {
        return prefs().getString(KEY_PHONE, "");
    }

    public static void savePhone(String phone) {
        getInstance().prefs().edit().putString(KEY_PHONE, phone).apply();
    }

    public static boolean isPhoneBound() {
        return !TextUtils.isEmpty(getInstance().getPhone());
    }

    /**
     * 当前用户的信息；还没有查询过用户详情时为 null。
     */
    public UserInfoModel getUserInfo() {
        // Parses once and keeps the result, so file changes made outside setUserInfo are not seen
        // until clear resets the field. An absent or empty entry leaves the field null, so each
        // call re-reads the file until info is saved.
        if (userInfo == null) {
            String json = prefs().getString(KEY_USER_INFO, null);
            if (!TextUtils.isEmpty(json)) {
                userInfo = JSON.parseObject(json, UserInfoModel.class);
            }
        }
        return userInfo;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
        // Null removes the stored entry, so the next process start also sees no info.
        if (userInfo == null) {
            prefs().edit().remove(KEY_USER_INFO).apply();
        } else {
            prefs().edit().putString(KEY_USER_INFO, JSON.toJSONString(userInfo)).apply();
        }
    }

    public String getNickname() {
        UserInfoModel info = getUserInfo();
        return info == null ? "" : info.getNickName();
    }

    public String getAvatar() {
        UserInfoModel info = getUserInfo();
        return info == null ? "" : info.getHeadImg();
    }

    /**
     * 1 男，其他 女；没有用户信息时为 0。
     */
    public int getGender() {
        UserInfoModel info = getUserInfo();
        return info == null ? 0 : info.getGender();
    }

    public String getYouthId() {
        UserInfoModel info = getUserInfo();
        return info == null ? "" : info.getYouthId();
    }

    /**
     * 音符余额，随用户信息保存。
     */
    public int getMusicNoteCount() {
        UserInfoModel info = getUserInfo();
        return info == null ? 0 : info.musicNote;
    }

    public void setMusicNoteCount(int count) {
        UserInfoModel info = getUserInfo();
        // With no stored info, a fresh model is created holding only the user id and this balance,
        // so the other fields stay at their defaults until full info is saved.
        if (info == null) {
            info = new UserInfoModel();
            info.userId = getUserId();
        }
        info.musicNote = count;
        // Writing back the whole model keeps the balance in the JSON, which is the only place the
        // balance is stored.
        setUserInfo(info);
    }

    /**
     * 是否灰度用户（用户详情的 grayUser，或云信的灰度变更通知）。
     */
    public void setGrayUser(boolean grayUser) {
        prefs().edit().putBoolean(KEY_GRAY_USER, grayUser).apply();
    }

    /**
     * 注册天数。
     */
    public int getDayCount() {
        return prefs().getInt(KEY_REGIST_DAYS, 0);
    }

    public void setRegistDays(int days) {
        prefs().edit().putInt(KEY_REGIST_DAYS, days).apply();
    }

    /**
     * 已发布的心情数。
     */
    public int getMoodCount() {
        return prefs().getInt(KEY_DYNAMIC_COUNT, 0);
    }

    public void setDynamicCount(int count) {
        prefs().edit().putInt(KEY_DYNAMIC_COUNT, count).apply();
    }

    /**
     * 一条心情发布成功，心情数加一。
     */
    public static void onDynamicPublished() {
        UserSession session = getInstance();
        // Starts from 0 when no count was stored, so the first publish gives 1.
        session.setDynamicCount(session.getMoodCount() + 1);
    }

    /**
     * 未发布的心情草稿；没有时为空串。
     */
    public String getDraft() {
        return prefs().getString(KEY_DRAFT, "");
    }

    public static void saveDraft(String draft) {
        getInstance().prefs().edit().putString(KEY_DRAFT, draft).apply();
    }

    public static void clearDraft() {
        // Removing the key makes getDraft fall back to the empty string, the same as if nothing
        // had ever been saved.
        getInstance().prefs().edit().remove(KEY_DRAFT).apply();
    }

    public static boolean isClockInTipShown() {
        return getInstance().prefs().getBoolean(KEY_CLOCK_IN_TIP, false);
    }

    public static void markClockInTipShown() {
        getInstance().prefs().edit().putBoolean(KEY_CLOCK_IN_TIP, true).apply();
    }

    /**
     * 清除整个会话（退出登录、账号注销或被封禁时）。
     */
    public void clear() {
        // Dropping the cache first keeps getUserInfo from returning the old user after the file is
        // wiped. The clear removes every key, including the clock-in tip flag and the draft.
        userInfo = null;
        prefs().edit().clear().apply();
    }
}
