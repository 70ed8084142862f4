/*
 * Static facade for the chat UI kit. Every method except registerMsgItemViewHolder forwards its
 * arguments unchanged to NimUIKitImpl and adds no logic of its own; view-holder registration goes
 * to MsgViewHolderFactory instead. Callers reach the change observables (network, contact, team,
 * team-apply read, message click, room share, user info) and the team providers only through these
 * getters, which return whatever NimUIKitImpl gives back.
 */
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.session.MessageAvatarListener;
import com.netease.nim.uikit.api.model.superteam.SuperTeamProvider;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.custom.observable.MsgItemClickObservable;
import com.netease.nim.uikit.custom.observable.NetWorkChangeObservable;
import com.netease.nim.uikit.custom.observable.RoomShareMsgToTeamObservable;
import com.netease.nim.uikit.custom.observable.TeamApplyReadObservable;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 云信 UIKit 的入口。应用启动时调用 init(context)。
 */
public class NimUIKit {

    public static void init(Context context) {
        init(context, null);
    }

    /**
     * @param options 为 null 时用默认设置
     */
    public static void init(Context context, UIKitOptions options) {
        NimUIKitImpl.init(context, options);
    }

    /**
     * 登记一种自定义消息附件在聊天界面里用哪个 view holder 显示（附件的子类也用它）
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        // Registration is a static call on MsgViewHolderFactory and is not tied to any session or
        // SessionCustomization. It takes classes, not instances.
        MsgViewHolderFactory.register(attach, viewHolder);
    }

    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        // The credentials and callback pass through unchanged. Because the callback is the SDK's
        // RequestCallback, success, a failure code and an exception each arrive in a separate
        // method.
        NimUIKitImpl.login(loginInfo, callback);
    }

    /**
     * 当前登录的 IM 账号
     */
    public static String getAccount() {
        return NimUIKitImpl.getAccount();
    }

    public static NetWorkChangeObservable getNetWorkChangeObservable() {
        return NimUIKitImpl.getNetWorkChangeObservable();
    }

    public static ContactChangedObservable getContactChangedObservable() {
        // ContactChangedObservable, TeamChangedObservable and UserInfoObservable post every
        // notification through a main-looper handler, so observers registered on them are always
        // called on the UI thread.
        return NimUIKitImpl.getContactChangedObservable();
    }

    public static TeamApplyReadObservable getTeamApplyReadObservable() {
        return NimUIKitImpl.getTeamApplyReadObservable();
    }

    public static MsgItemClickObservable getMsgItemClickObservable() {
        return NimUIKitImpl.getMsgItemClickObservable();
    }

    public static RoomShareMsgToTeamObservable getRoomShareMsgToTeamObservable() {
        return NimUIKitImpl.getRoomShareMsgToTeamObservable();
    }

    public static UserInfoObservable getUserInfoObservable() {
        return NimUIKitImpl.getUserInfoObservable();
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return NimUIKitImpl.getTeamChangedObservable();
    }

    public static TeamProvider getTeamProvider() {
        // The returned TeamProvider answers getTeamById from the SDK's local store and
        // fetchTeamById with an SDK query.
        return NimUIKitImpl.getTeamProvider();
    }

    public static SuperTeamProvider getSuperTeamProvider() {
        // The SuperTeamProvider lookup returns null for every team ID.
        return NimUIKitImpl.getSuperTeamProvider();
    }

    /**
     * 聊天消息里头像的点击监听，可为 null
     */
    public static void setMessageAvatarListener(MessageAvatarListener listener) {
        NimUIKitImpl.setMessageAvatarListener(listener);
    }
}
