/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): the paths of
 * com.netease.nim.uikit.api.net.ImApiService. All need the login token.
 *   im/check                    {toUserId, type, content} -> {toUserId, type, content} when the receiver exists
 *   oss/upload/getUploadInfo    {type}                    -> OssUploadInfoModel {endpoint, stsServer, bucketName, callBackUrl, dir}
 *   emoticon/add                {catalog, chartlet}       -> EmoticonEntity {id, catalog, chartlet} (the user's sticker list, newest first)
 *   emoticon/list               {}                        -> [EmoticonEntity]
 *   emoticon/removeBatch        {ids}                     -> {}
 *   emoticon/moveFront          {ids}                     -> {}
 *   groupUser/getGroupTogether  {groupId}                 -> [TeamGroupTogether {userId, nickName, headImg, owner}] for a member of the group
 * and, without a token, the IM server's side that the NIM stand-in asks (at the same setting youth.backend.url):
 *   im/users                    {accounts}                -> [{account, name, avatar, gender}] of the accounts that exist
 *   im/chatRoom/messages        {chatRoomId, after, since} -> [{id, time, attach}]: what the app's server pushed into the
 *                                                             chat room (Store.pushToChatRoom) after message id after,
 *                                                             not before the time since (a member's entering)
 * The upload info names a bucket served by this server (OssArea): the endpoint is the server's base URL,
 * STS at "<base>oss/sts", callback at "<base>oss/callback" (answered within the upload), and the dir
 * "upload/<type>/<user id>/".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImArea implements Area {

    /**
     * Each user's stickers, newest first.
     */
    private final Map<String, List<JsonObject>> emoticons = new HashMap<>();
    private long nextEmoticonId = 1;

    @Override
    public void register(BackendServer server) {
        Store store = server.getStore();
        server.post("im/check", true, call -> check(store, call));
        server.post("oss/upload/getUploadInfo", true, ImArea::uploadInfo);
        server.post("emoticon/add", true, this::addEmoticon);
        server.post("emoticon/list", true, call -> emoticons(call.user()));
        server.post("emoticon/removeBatch", true, this::removeEmoticons);
        server.post("emoticon/moveFront", true, this::moveEmoticonsFront);
        server.post("groupUser/getGroupTogether", true, call -> groupTogether(store, call));
        server.post("im/users", false, call -> imUsers(store, call));
        server.post("im/chatRoom/messages", false, call -> chatRoomMessages(store, call));
    }

    /**
     * The IM profiles (name, avatar, gender) of the accounts, as the app's server keeps them there.
     */
    private static JsonArray imUsers(Store store, Call call) {
        JsonArray infos = new JsonArray();
        for (JsonElement account : call.body().getAsJsonArray("accounts")) {
            for (User user : store.users()) {
                if (user.imAccount.equals(account.getAsString())) {
                    JsonObject info = new JsonObject();
                    info.addProperty("account", user.imAccount);
                    info.addProperty("name", user.text("nickName"));
                    info.addProperty("avatar", user.text("headImg"));
                    info.addProperty("gender", user.text("gender"));
                    infos.add(info);
                }
            }
        }
        return infos;
    }

    private static JsonArray chatRoomMessages(Store store, Call call) {
        String chatRoomId = call.required("chatRoomId", "参数错误: chatRoomId");
        long after = call.body().has("after") ? call.body().get("after").getAsLong() : 0;
        long since = call.body().has("since") ? call.body().get("since").getAsLong() : 0;
        JsonArray messages = new JsonArray();
        for (JsonObject message : store.chatRoomMessages()) {
            if (chatRoomId.equals(message.get("chatRoomId").getAsString()) && message.get("id").getAsLong() > after
                    && message.get("time").getAsLong() >= since) {
                messages.add(message);
            }
        }
        return messages;
    }

    private static JsonObject check(Store store, Call call) {
        String toUserId = call.required("toUserId", "参数错误: toUserId");
        if (store.user(toUserId) == null) {
            throw new ApiException(Store.CODE_FAIL, "用户不存在");
        }
        JsonObject model = new JsonObject();
        model.addProperty("toUserId", toUserId);
        model.addProperty("type", call.integer("type", 0));
        model.addProperty("content", call.string("content"));
        return model;
    }

    private static JsonObject uploadInfo(Call call) {
        JsonObject model = new JsonObject();
        model.addProperty("endpoint", call.baseUrl().replaceFirst("/+$", ""));
        model.addProperty("stsServer", call.baseUrl() + "oss/sts");
        model.addProperty("bucketName", "youth");
        model.addProperty("callBackUrl", call.baseUrl() + "oss/callback");
        model.addProperty("dir", OssArea.FOLDER + call.integer("type", 0) + "/" + call.user().id + "/");
        return model;
    }

    private List<JsonObject> emoticons(User user) {
        List<JsonObject> list = emoticons.get(user.id);
        if (list == null) {
            list = new ArrayList<>();
            emoticons.put(user.id, list);
        }
        return list;
    }

    /**
     * A sticker already in the list is answered as it is.
     */
    private JsonObject addEmoticon(Call call) {
        String catalog = call.required("catalog", "参数错误: catalog");
        String chartlet = call.required("chartlet", "参数错误: chartlet");
        List<JsonObject> list = emoticons(call.user());
        for (JsonObject entity : list) {
            if (catalog.equals(entity.get("catalog").getAsString()) && chartlet.equals(entity.get("chartlet").getAsString())) {
                return entity;
            }
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("id", nextEmoticonId++);
        entity.addProperty("catalog", catalog);
        entity.addProperty("chartlet", chartlet);
        list.add(0, entity);
        return entity;
    }

    private Object removeEmoticons(Call call) {
        List<Long> ids = call.longs("ids");
        emoticons(call.user()).removeIf(entity -> ids.contains(entity.get("id").getAsLong()));
        return null;
    }

    /**
     * The given stickers go to the front in the order given.
     */
    private Object moveEmoticonsFront(Call call) {
        List<Long> ids = call.longs("ids");
        List<JsonObject> list = emoticons(call.user());
        List<JsonObject> front = new ArrayList<>();
        for (Long id : ids) {
            for (JsonObject entity : list) {
                if (entity.get("id").getAsLong() == id) {
                    front.add(entity);
                }
            }
        }
        list.removeAll(front);
        list.addAll(0, front);
        return null;
    }

    /**
     * The group's members, owner first.
     */
    private static JsonArray groupTogether(Store store, Call call) {
        Store.Group group = store.groups().get(call.required("groupId", "参数错误: groupId"));
        if (group == null) {
            throw new ApiException(Store.CODE_FAIL, "小组不存在");
        }
        if (!group.memberIds.contains(call.user().id)) {
            throw new ApiException(Store.CODE_FAIL, "你不是该小组成员");
        }
        JsonArray members = new JsonArray();
        for (String memberId : group.memberIds) {
            User member = store.user(memberId);
            JsonObject model = new JsonObject();
            model.addProperty("userId", member.id);
            model.addProperty("nickName", member.text("nickName"));
            model.addProperty("headImg", member.text("headImg"));
            model.addProperty("owner", member.id.equals(group.ownerId));
            members.add(model);
        }
        return members;
    }
}
