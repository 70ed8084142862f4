/*
 * Holds UIKit-wide state in static fields: the application context, the options, the logged-in
 * account, a set of change observables, the team providers and two listeners. init must run first,
 * because every getter just returns its field and gets null before then. Login takes two calls.
 * login sends the credentials to the IM auth service and hands the result to the caller's
 * callback. The caller then calls loginSuccess, which records the account, rebuilds the friend,
 * profile and alias caches from FriendHelper's friend list, and finally announces a user-info
 * change.
 */
package com.netease.nim.uikit.impl;

import android.content.Context;
import android.text.TextUtils;

import com.bralerix.youth.helper.FriendHelper;
import com.bralerix.youth.model.friend.FriendListModel;
import com.bx.uiframework.network.NetworkMonitor;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.session.MessageAvatarListener;
import com.netease.nim.uikit.api.model.superteam.SuperTeamProvider;
import com.netease.nim.uikit.api.model.team.GroupInviteListener;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.custom.entity.AliasEntity;
import com.netease.nim.uikit.custom.extension.CustomAttachParser;
import com.netease.nim.uikit.custom.observable.EmoticonUpdateObservable;
import com.netease.nim.uikit.custom.observable.MsgItemClickObservable;
import com.netease.nim.uikit.custom.observable.NetWorkChangeObservable;
import com.netease.nim.uikit.custom.observable.RoomShareMsgToTeamObservable;
import com.netease.nim.uikit.custom.observable.TeamApplyReadObservable;
import com.netease.nim.uikit.custom.observable.UserRelationObservable;
import com.netease.nim.uikit.impl.cache.FriendDataCache;
import com.netease.nim.uikit.impl.cache.NimAliasCache;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * UIKit 的状态：设置、登录账号、各类变化通知、群资料、头像点击等监听。由 NimUIKit.init 建立。
 */
public final class NimUIKitImpl {

    /**
     * Application context kept from init; loginSuccess passes it to FriendHelper.loadFriends.
     */
    private static Context context;
    private static UIKitOptions options;
    private static String account;

    private static NetWorkChangeObservable netWorkChangeObservable;
    private static ContactChangedObservable contactChangedObservable;
    private static TeamApplyReadObservable teamApplyReadObservable;
    private static MsgItemClickObservable msgItemClickObservable;
    private static RoomShareMsgToTeamObservable roomShareMsgToTeamObservable;
    private static UserInfoObservable userInfoObservable;
    private static UserRelationObservable userRelationObservable;
    private static EmoticonUpdateObservable emoticonUpdateObservable;
    private static TeamChangedObservable teamChangedObservable;

    private static TeamProvider teamProvider;
    private static SuperTeamProvider superTeamProvider;

    private static MessageAvatarListener messageAvatarListener;
    private static GroupInviteListener groupInviteListener;

    private NimUIKitImpl() {
    }

    /**
     * 建立通知与群资料，注册应用的自定义消息解析器，把系统网络变化转给 NetWorkChangeObservable，
     * 让好友缓存跟随应用报告的好友关系变化。
     */
    public static void init(Context context, UIKitOptions options) {
        // Taking the application context keeps this static field from holding on to an Activity
        // when init is called with one.
        NimUIKitImpl.context = context.getApplicationContext();
        // A null options argument falls back to a default UIKitOptions, so getOptions never
        // returns null after init.
        NimUIKitImpl.options = options != null ? options : new UIKitOptions();

        // Every call to init replaces each observable with a new instance, and observers added to
        // an earlier instance are not carried over.
        netWorkChangeObservable = new NetWorkChangeObservable(context);
        contactChangedObservable = new ContactChangedObservable(context);
        teamApplyReadObservable = new TeamApplyReadObservable(context);
        msgItemClickObservable = new MsgItemClickObservable(context);
        roomShareMsgToTeamObservable = new RoomShareMsgToTeamObservable(context);
        userInfoObservable = new UserInfoObservable(context);
        userRelationObservable = new UserRelationObservable(context);
        emoticonUpdateObservable = new EmoticonUpdateObservable(context);
        teamChangedObservable = new TeamChangedObservable(context);

        teamProvider = new TeamProvider();
        superTeamProvider = new SuperTeamProvider();

        // After this registration, the message service decodes custom attachments through
        // CustomAttachParser.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(CustomAttachParser.getInstance());
        // The lambda reads the static field each time it runs, so after a repeated init the
        // network events go to the newest NetWorkChangeObservable.
        NetworkMonitor.getInstance().registerListener(connected -> netWorkChangeObservable.onNetWorkChange(connected), true);
        // From here on, relation changes reported through this observable reach
        // FriendDataCache.onRelationChange, which updates the friend set.
        userRelationObservable.registerObserver(FriendDataCache.getInstance(), true);
    }

    /**
     * IM 登录，结果在主线程回调；成功后由调用方调 loginSuccess
     */
    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        // Nothing is stored here, so getAccount keeps its old value until loginSuccess is called.
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    /**
     * IM 登录成功：记下账号，从本地好友表建立好友、用户资料和备注名缓存，建好后通知资料变化
     */
    public static void loginSuccess(String account) {
        // The account is set before the friend list loads, so getAccount is already correct even
        // if loading fails or has not finished.
        NimUIKitImpl.account = account;
        FriendHelper.loadFriends(context, new FriendHelper.FriendLoadCallback() {
            @Override
            public void onSuccess(List<FriendListModel.MyFriendModel> list) {
                // Three lists are built in one pass over the friends: every friend adds an account
                // and a profile, but only some friends add an alias.
                List<String> accounts = new ArrayList<>();
                List<NimUserInfo> infos = new ArrayList<>();
                List<AliasEntity> aliases = new ArrayList<>();
                for (FriendListModel.MyFriendModel friend : list) {
                    accounts.add(friend.userId);
                    infos.add(new NimUserInfo(friend.userId, friend.nickName, friend.headImg,
                            NimUserInfoCache.genderOf(friend.gender)));
                    // 好友表里的 remark 是备注名，没设备注时存的就是昵称
                    if (!TextUtils.isEmpty(friend.remark) && !TextUtils.equals(friend.remark, friend.nickName)) {
                        // Example: remark "Boss" with nickname "Amy" stores the alias "Boss".
                        // Remark "Amy" with nickname "Amy", or an empty remark, stores no alias.
                        aliases.add(new AliasEntity(friend.userId, friend.remark));
                    }
                }
                // FriendDataCache and NimUserInfoCache clear themselves before filling, so a
                // friend missing from this list drops out of both.
                FriendDataCache.getInstance().buildCache(accounts);
                NimUserInfoCache.getInstance().buildCache(infos);
                NimAliasCache.getInstance().buildCache(aliases);
                // The change is announced only after all three caches are rebuilt, so observers
                // that read names or avatars again get the new data. Only friend accounts are
                // named in it.
                userInfoObservable.notifyUserInfoChanged(accounts);
            }

            @Override
            public void onError(String error) {
                // On failure the caches keep what they held before and no change is announced.
                LogUtils.error("好友缓存建立失败: " + error);
            }
        });
    }

    public static String getAccount() {
        return account;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static NetWorkChangeObservable getNetWorkChangeObservable() {
        return netWorkChangeObservable;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    public static TeamApplyReadObservable getTeamApplyReadObservable() {
        return teamApplyReadObservable;
    }

    public static MsgItemClickObservable getMsgItemClickObservable() {
        return msgItemClickObservable;
    }

    public static RoomShareMsgToTeamObservable getRoomShareMsgToTeamObservable() {
        return roomShareMsgToTeamObservable;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    public static UserRelationObservable getUserRelationObservable() {
        return userRelationObservable;
    }

    public static EmoticonUpdateObservable getEmoticonUpdateObservable() {
        return emoticonUpdateObservable;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static SuperTeamProvider getSuperTeamProvider() {
        return superTeamProvider;
    }

    public static MessageAvatarListener getMessageAvatarListener() {
        // Null until setMessageAvatarListener is called; the group invite listener likewise stays
        // null until its setter runs.
        return messageAvatarListener;
    }

    public static void setMessageAvatarListener(MessageAvatarListener listener) {
        messageAvatarListener = listener;
    }

    public static GroupInviteListener getGroupInviteListener() {
        return groupInviteListener;
    }

    public static void setGroupInviteListener(GroupInviteListener listener) {
        groupInviteListener = listener;
    }
}
