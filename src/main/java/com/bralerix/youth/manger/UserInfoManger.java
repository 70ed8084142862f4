/*
 * Keeps the signed-in user in one shared instance made when the class loads. The token, the time
 * it was saved and the profile are stored in the "user_info" preferences file, and the profile is
 * also cached in memory. The profile is stored as Gson JSON and parsed on first read, while
 * updateAllUserInfo replaces both copies and posts the profile on the event bus. App configs live
 * only in memory.
 */
package com.bralerix.youth.manger;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralerix.youth.MyApplication;
import com.bralerix.youth.entity.AppConfigsEntity;
import com.bralerix.youth.entity.userInfo.UserInfoEntity;
import com.bralerix.youth.utils.Bus;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * The signed-in user of the Kotlin screens: the API token (and when it was saved), the user's
 * profile and the app's configs. Token and profile are kept in the app's preferences.
 */
public class UserInfoManger {

    private static final String SP_NAME = "user_info";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_TIME = "token_time";
    private static final String KEY_USER_INFO = "user_info";

    private static final UserInfoManger INSTANCE = new UserInfoManger();

    private UserInfoEntity userInfo;
    private AppConfigsEntity appConfigs;

    public static UserInfoManger getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return MyApplication.app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getToken() {
        return sp().getString(KEY_TOKEN, "");
    }

    public long getLastUpdateTokenTime() {
        return sp().getLong(KEY_TOKEN_TIME, 0L);
    }

    public void saveToken(String token) {
        // Token and save time go into one edit, so they change together; apply writes to disk in
        // the background, while later reads in this process see the new values at once.
        sp().edit().putString(KEY_TOKEN, token).putLong(KEY_TOKEN_TIME, System.currentTimeMillis()).apply();
    }

    public UserInfoEntity getUserInfo() {
        // When nothing is stored the result is null and the next call looks again; once the
        // profile is parsed, the cached copy is returned without rereading.
        if (userInfo == null) {
            String json = sp().getString(KEY_USER_INFO, null);
            if (json != null) {
                userInfo = new Gson().fromJson(json, UserInfoEntity.class);
            }
        }
        return userInfo;
    }

    /**
     * Keeps the profile and tells the screens that show it ("update_user_info").
     */
    public void updateAllUserInfo(UserInfoEntity info) {
        if (info == null) {
            return;
        }
        userInfo = info;
        sp().edit().putString(KEY_USER_INFO, new Gson().toJson(info)).apply();
        LiveEventBus.get(Bus.UPDATE_USER_INFO, UserInfoEntity.class).post(info);
    }

    public String getUserId() {
        UserInfoEntity info = getUserInfo();
        return info == null ? "" : String.valueOf(info.id);
    }

    public boolean isSelf(Object userId) {
        // Compares string forms, so a number matches its text: with id 42, isSelf(42L) and
        // isSelf("42") are both true, while a null argument or no signed-in user gives false.
        return userId != null && !getUserId().isEmpty() && getUserId().equals(String.valueOf(userId));
    }

    public AppConfigsEntity getAppConfigs() {
        return appConfigs;
    }

    public void setAppConfigs(AppConfigsEntity appConfigs) {
        this.appConfigs = appConfigs;
    }

    public void logout() {
        userInfo = null;
        // Clearing the file also drops the token and its save time, but appConfigs is left as it
        // was.
        sp().edit().clear().apply();
    }
}
