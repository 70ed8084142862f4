/*
 * Keeps per-device settings and one-time prompt flags in a private SharedPreferences file. There
 * are three storage styles: single boolean keys set once through setFlag, fields of one
 * BaseLocalModel stored as a whole JSON string, and a string set of links that have already been
 * shown. Model-backed flags use read-modify-write: getLocalModel parses the JSON, a field changes
 * and saveLocalModel writes it all back. Writes use apply(), so they finish in the background,
 * while reads right after already see the new values. The world config is read from
 * AppSessionState instead of this file.
 */
package com.bralerix.youth;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bx.core.session.AppSessionState;
import com.bralerix.youth.model.BaseLocalModel;
import com.bralerix.youth.model.world.WorldConfigModel;

import java.util.HashSet;
import java.util.Set;

/**
 * 描述：本机的设置与一次性提示的标记（引导页、邀请码、各处红点与提示），保存在 SharedPreferences 里，
 * 退出登录也不清除。BaseLocalModel 整体以 JSON 保存。
 */
public class LocalConfig {

    private static final String FILE_NAME = "local_config";

    private static final String KEY_LOCAL_MODEL = "key_local_model";
    private static final String KEY_GUIDE_DUE = "key_guide_due";
    private static final String KEY_INVITE_CODE = "key_invite_code";
    private static final String KEY_ROOM_SQUARE_SHARED = "key_room_square_shared";
    private static final String KEY_GROUP_SQUARE_SHARED = "key_group_square_shared";
    private static final String KEY_MEMBER_TIP = "key_group_member_tip";
    private static final String KEY_INTRODUCE_READ = "key_group_introduce_read";
    private static final String KEY_FIND_TEAM_RED_DOT = "key_find_team_red_dot";
    private static final String KEY_STAR_TIP = "key_star_friend_tip";
    private static final String KEY_VIDEO_TIP = "key_mood_video_tip";
    private static final String KEY_PROMPTED_LINKS = "key_prompted_links";
    private static final String KEY_WORLD_GUIDE = "key_world_guide_shown";

    /**
     * 世界页的界面配置（JSON），随服务端配置下发。
     */
    private static final String CONFIG_WORLD = "world_config";

    /**
     * Looked up on every call through MyApplication.app, so nothing here works before
     * Application.onCreate has set it.
     */
    private static SharedPreferences prefs() {
        return MyApplication.app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Missing keys read as false, so each one-time flag starts unset on a fresh install.
     */
    private static boolean getFlag(String key) {
        return prefs().getBoolean(key, false);
    }

    private static void setFlag(String key) {
        prefs().edit().putBoolean(key, true).apply();
    }

    /**
     * With no saved JSON this returns a fresh BaseLocalModel that is not yet stored; callers must
     * save it to keep any change.
     */
    public static BaseLocalModel getLocalModel() {
        String json = prefs().getString(KEY_LOCAL_MODEL, null);
        if (TextUtils.isEmpty(json)) {
            return new BaseLocalModel();
        }
        return JSON.parseObject(json, BaseLocalModel.class);
    }

    public static void saveLocalModel(BaseLocalModel model) {
        prefs().edit().putString(KEY_LOCAL_MODEL, JSON.toJSONString(model)).apply();
    }

    /**
     * 每次启动调用：首次安装或版本更新后的第一次启动，记下新版本号，并让引导页再显示一次。
     */
    public static void recordLaunch() {
        String version = currentVersion();
        BaseLocalModel model = getLocalModel();
        // TextUtils.equals tolerates nulls, so a first launch with no stored version counts as a
        // change. When the package lookup fails, the version is "", and that value is then stored
        // and compared instead.
        if (!TextUtils.equals(model.curVersion, version)) {
            model.curVersion = version;
            saveLocalModel(model);
            // Re-arms the guide on every version change, even if markGuideShown cleared it for the
            // previous version.
            prefs().edit().putBoolean(KEY_GUIDE_DUE, true).apply();
        }
    }

    private static String currentVersion() {
        try {
            return MyApplication.app.getPackageManager()
                    .getPackageInfo(MyApplication.app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean shouldShowGuide() {
        return prefs().getBoolean(KEY_GUIDE_DUE, false);
    }

    public static void markGuideShown() {
        prefs().edit().putBoolean(KEY_GUIDE_DUE, false).apply();
    }

    /**
     * 邀请码已通过验证（已保存）。
     */
    public static boolean isInviteVerified() {
        // The default is "", and saving an empty code also reads as not verified.
        return !TextUtils.isEmpty(prefs().getString(KEY_INVITE_CODE, ""));
    }

    public static void saveInviteCode(String inviteCode) {
        prefs().edit().putString(KEY_INVITE_CODE, inviteCode).apply();
    }

    public static boolean isRoomTipShown() {
        return getLocalModel().hasShowFirstRoomTip;
    }

    public static void markRoomTipShown() {
        BaseLocalModel model = getLocalModel();
        model.hasShowFirstRoomTip = true;
        saveLocalModel(model);
    }

    /**
     * Unlike the one-way mark methods, this can also set the flag back to false.
     */
    public static void setExpandGuideShown(boolean shown) {
        BaseLocalModel model = getLocalModel();
        model.hasShowExpandIntroductionDialog = shown;
        saveLocalModel(model);
    }

    /**
     * 连麦房分享到广场用过一次后，房间里的分享红点和分享面板（连麦房）里广场入口的红点不再显示。
     */
    public static boolean isSquareRedPointHiddenInFirstTab() {
        return getFlag(KEY_ROOM_SQUARE_SHARED);
    }

    public static void markRoomSquareShared() {
        setFlag(KEY_ROOM_SQUARE_SHARED);
    }

    /**
     * 小组分享到广场用过一次后，分享面板（小组）里广场入口的红点不再显示。
     */
    public static boolean isSquareRedPointHiddenInSecondTab() {
        return getFlag(KEY_GROUP_SQUARE_SHARED);
    }

    public static void markGroupSquareShared() {
        setFlag(KEY_GROUP_SQUARE_SHARED);
    }

    public static boolean isMemberTipShown() {
        return getFlag(KEY_MEMBER_TIP);
    }

    public static void setMemberTipShown() {
        setFlag(KEY_MEMBER_TIP);
    }

    public static boolean isIntroduceRead() {
        return getFlag(KEY_INTRODUCE_READ);
    }

    public static void setIntroduceRead() {
        setFlag(KEY_INTRODUCE_READ);
    }

    public static boolean isFindTeamRedDotShown() {
        return getFlag(KEY_FIND_TEAM_RED_DOT);
    }

    public static void setFindTeamRedDotShown() {
        setFlag(KEY_FIND_TEAM_RED_DOT);
    }

    public static boolean hasShownStarTip() {
        return getFlag(KEY_STAR_TIP);
    }

    public static void setStarTipShown() {
        setFlag(KEY_STAR_TIP);
    }

    public static boolean hasSeenVideoTip() {
        return getFlag(KEY_VIDEO_TIP);
    }

    public static void markVideoTipSeen() {
        setFlag(KEY_VIDEO_TIP);
    }

    /**
     * 剪贴板里的链接是否已经提示过（每个链接只提示一次）。
     */
    public static boolean isLinkPrompted(String url) {
        return prefs().getStringSet(KEY_PROMPTED_LINKS, new HashSet<String>()).contains(url);
    }

    public static void markLinkPrompted(String url) {
        // The set returned by getStringSet must not be modified in place, so a copy gets the new
        // link and is written back as a new set.
        Set<String> links = new HashSet<>(prefs().getStringSet(KEY_PROMPTED_LINKS, new HashSet<String>()));
        links.add(url);
        prefs().edit().putStringSet(KEY_PROMPTED_LINKS, links).apply();
    }

    /**
     * Inverted reading: true until markWorldGuideShown has stored the flag.
     */
    public static boolean needShowWorldGuide() {
        return !getFlag(KEY_WORLD_GUIDE);
    }

    public static void markWorldGuideShown() {
        setFlag(KEY_WORLD_GUIDE);
    }

    /**
     * 世界页的界面配置；没有下发时为 null，界面用布局里的默认样式。
     */
    public static WorldConfigModel getConfig() {
        String json = AppSessionState.getString(CONFIG_WORLD);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // A new object is parsed on every call; changes to it are not saved anywhere.
        return JSON.parseObject(json, WorldConfigModel.class);
    }
}
