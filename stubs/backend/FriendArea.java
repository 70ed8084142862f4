/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): friends,
 * friend requests and reports, kept in memory. All paths need the login token.
 *   friend/apply          {userId, content, contentType, duration, question, fromType, groupId, sayHi} -> {}
 *   friend/applyList      {lastId, pageSize}     -> FriendApplyListModel {lastId, applyList}, newest first
 *   friend/agreeApply     {userId}               -> {applyCount}  (the two become friends)
 *   friend/ignoreApply    {userId}               -> {applyCount}
 *   friend/deleteApply    {id}                   -> {applyCount}
 *   friend/applyCount     {}                     -> the number of requests not handled yet
 *   friend/list           {}                     -> AllFriendListModel {lastId, friendList}
 *   friend/recommendList  {}                     -> FriendListModel {list}: friends of friends
 *   friend/pageList       {pageIndex, pageSize}  -> FriendListModel {list}: one page of the friends
 *   friend/userFriends    {userId, lastId, pageSize} -> PersonFriendModel {friendCnt, commonFriendCnt, relationCount,
 *                                                lastId, friendList}: the friends of another user
 *   friend/selectList     {groupId, pageIndex, pageSize} -> FriendSelectListModel {lastId, list}
 *   friend/extraInfo      {userIds}              -> FriendExtraInfoModel {extraInfoList}
 *   friend/together       {}                     -> [FriendTogetherModel]: friends who are in a study group
 *   friend/lockedList     {}                     -> [FriendLockedModel]: friends with no contact for LOCK_DAYS
 *   friend/removeFriends  {userIds}   friend/delete {userId}   -> {}
 *   friend/star           {userId, starFlag}     friend/remark {userId, remark} -> {}
 *   friend/relation       {userId}               -> FriendRelationModel   friend/relationRead {userId} -> {}
 *   friend/setRelation    {userId, relation}     friend/removeRelation {userId} -> {}  (the friend sees it unread)
 *   friend/isFriend       {userId}               -> 1 or 0
 *   friend/blackState     {userId}               -> whether the user has put the other on the black list
 *   friend/black          {userId, fromType}     -> {}  (fromType: 1 the chat settings, 2 the user page)
 *   friend/unblack        {userId}               -> the user id taken off the black list
 *   friend/blackList      {pageIndex, pageSize}  -> [PersonBlackListModel], latest first
 *   friend/canSendMsg     {userId}               -> P2PCanSendMsgModel {canSend, message}
 *   friend/question       {userId}               -> FriendIceQuesModel {friendQuestion, questionFlag: false when the user
 *                                                set a question (AddFriendQuestionDialog shows it then)}
 *   friend/shareList      {}                     -> TeamListAndOnlineFriendListModel {groupList: [TeamInfoModel], onLineList}
 *   friend/report         {userId, reason, image, content, type, targetId} -> {}
 *   friend/chatStatus     {userId, type}        -> ChatStatusModel {accusationTips: the other has been reported,
 *                                                lockTips: the friendship is locked (no contact for LOCK_DAYS)}
 * with the user area's callers.
 *   friend/searchUser     {key}                  -> the id (a number) of the other user whose Youth id or phone is
 *                                                the key, 0 when there is none
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FriendArea implements Area {

    /**
     * A friend with no contact (request, star, remark, relation read) for this many days is locked.
     */
    private static final long LOCK_DAYS = 30;

    private static final int STATUS_WAIT = 0;
    private static final int STATUS_AGREED = 1;
    private static final int STATUS_IGNORED = 2;

    /**
     * Friendships both ways: user id -> friend id -> this user's side of it.
     */
    private final Map<String, Map<String, Friend>> friends = new HashMap<>();
    private final List<Apply> applies = new ArrayList<>();
    /**
     * user id -> the ids that user has blocked.
     */
    private final Map<String, Set<String>> blackLists = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private long nextApplyId = 1;
    /**
     * A group as TeamInfoModel (kept by the group area), or null.
     */
    private java.util.function.Function<String, JsonObject> groupLookup = id -> null;

    public void setGroupLookup(java.util.function.Function<String, JsonObject> groupLookup) {
        this.groupLookup = groupLookup;
    }

    @Override
    public void register(BackendServer server) {
        Store store = server.getStore();
        server.post("friend/apply", true, call -> apply(store, call));
        server.post("friend/applyList", true, call -> applyList(store, call));
        server.post("friend/agreeApply", true, call -> handleApply(call, STATUS_AGREED));
        server.post("friend/ignoreApply", true, call -> handleApply(call, STATUS_IGNORED));
        server.post("friend/deleteApply", true, call -> deleteApply(call));
        server.post("friend/applyCount", true, call -> applyCount(call.user()));
        server.post("friend/list", true, call -> friendList(store, call.user()));
        server.post("friend/recommendList", true, call -> recommendList(store, call.user()));
        server.post("friend/searchUser", true, call -> {
            String key = call.required("key", "请输入Youth号或手机号").trim();
            for (User other : store.users()) {
                if (other != call.user() && (key.equals(other.text("youthId")) || key.equals(other.phone))) {
                    return Long.parseLong(other.id);
                }
            }
            return 0L;
        });
        server.post("friend/pageList", true, call -> pageList(store, call));
        server.post("friend/userFriends", true, call -> userFriends(store, call));
        server.post("friend/selectList", true, call -> selectList(store, call));
        server.post("friend/extraInfo", true, call -> extraInfo(store, call));
        server.post("friend/together", true, call -> together(store, call.user()));
        server.post("friend/lockedList", true, call -> lockedList(store, call.user()));
        server.post("friend/removeFriends", true, call -> removeFriends(call));
        server.post("friend/delete", true, call -> deleteFriend(call.user().id, targetId(store, call)));
        server.post("friend/star", true, call -> star(store, call));
        server.post("friend/remark", true, call -> remark(store, call));
        server.post("friend/relation", true, call -> relation(store, call));
        server.post("friend/relationRead", true, call -> relationRead(store, call));
        server.post("friend/setRelation", true, call -> setRelation(store, call));
        server.post("friend/removeRelation", true, call -> removeRelation(store, call));
        server.post("friend/isFriend", true, call -> friend(call.user().id, targetId(store, call)) != null ? 1 : 0);
        server.post("friend/blackState", true, call -> blocked(call.user().id, targetId(store, call)));
        server.post("friend/black", true, call -> black(call.user().id, targetId(store, call)));
        server.post("friend/unblack", true, call -> unblack(call.user().id, targetId(store, call)));
        server.post("friend/blackList", true, call -> blackList(store, call));
        server.post("friend/canSendMsg", true, call -> canSendMsg(store, call));
        server.post("friend/question", true, call -> question(store, call));
        server.post("friend/shareList", true, call -> shareList(store, call.user()));
        server.post("friend/report", true, call -> report(store, call));
        server.post("friend/chatStatus", true, call -> chatStatus(store, call));
    }

    /**
     * The user the request is about; an error when there is no such user.
     */
    private static String targetId(Store store, Call call) {
        String id = call.required("userId", "参数错误: userId");
        if (store.user(id) == null) {
            throw new ApiException(Store.CODE_FAIL, "用户不存在");
        }
        return id;
    }

    /**
     * How userId stands to otherId, for the user area's user/detail: friendStatus (1 friends, 0 not),
     * blackStatus (0 none, 1 the other blocked the user, 2 the user blocked the other, 3 both), and for a
     * friend the remark, relation and starFlag.
     */
    public JsonObject relationFields(String userId, String otherId) {
        JsonObject fields = new JsonObject();
        Friend friend = friend(userId, otherId);
        fields.addProperty("friendStatus", friend == null ? 0 : 1);
        fields.addProperty("blackStatus", (blocked(otherId, userId) ? 1 : 0) + (blocked(userId, otherId) ? 2 : 0));
        if (friend != null) {
            fields.addProperty("remark", friend.remark);
            fields.addProperty("relation", friend.relation);
            fields.addProperty("starFlag", friend.star ? 1 : 0);
        }
        return fields;
    }

    /** Whether the two users are friends (the square area asks for its friends feed). */
    public boolean isFriend(String userId, String friendId) {
        return friend(userId, friendId) != null;
    }

    private Friend friend(String userId, String friendId) {
        Map<String, Friend> map = friends.get(userId);
        return map == null ? null : map.get(friendId);
    }

    private Friend requireFriend(String userId, String friendId) {
        Friend friend = friend(userId, friendId);
        if (friend == null) {
            throw new ApiException(Store.CODE_FAIL, "你们还不是好友");
        }
        return friend;
    }

    private boolean blocked(String userId, String otherId) {
        Set<String> set = blackLists.get(userId);
        return set != null && set.contains(otherId);
    }

    private void makeFriends(String a, String b) {
        long now = System.currentTimeMillis();
        friends.computeIfAbsent(a, k -> new LinkedHashMap<>()).putIfAbsent(b, new Friend(now));
        friends.computeIfAbsent(b, k -> new LinkedHashMap<>()).putIfAbsent(a, new Friend(now));
    }

    private Object apply(Store store, Call call) {
        User user = call.user();
        String toId = targetId(store, call);
        if (toId.equals(user.id)) {
            throw new ApiException(Store.CODE_FAIL, "不能添加自己为好友");
        }
        if (friend(user.id, toId) != null) {
            throw new ApiException(Store.CODE_FAIL, "你们已经是好友了");
        }
        if (blocked(toId, user.id)) {
            throw new ApiException(Store.CODE_FAIL, "对方拒绝了你的好友申请");
        }
        if (blocked(user.id, toId)) {
            throw new ApiException(Store.CODE_FAIL, "你已将对方拉黑，请先移出黑名单");
        }
        // A request the other side already sent is answered by agreeing to it.
        for (Apply apply : applies) {
            if (apply.fromId.equals(toId) && apply.toId.equals(user.id) && apply.status == STATUS_WAIT) {
                apply.status = STATUS_AGREED;
                makeFriends(user.id, toId);
                return null;
            }
        }
        // A new request replaces an earlier unanswered one to the same person.
        applies.removeIf(a -> a.fromId.equals(user.id) && a.toId.equals(toId) && a.status == STATUS_WAIT);
        Apply apply = new Apply(nextApplyId++, user.id, toId);
        apply.messageType = call.integer("contentType", 0);
        apply.message = call.string("content");
        apply.duration = Math.max(call.integer("duration", 0), 0);
        apply.question = call.string("question");
        applies.add(apply);
        return null;
    }

    private JsonObject applyList(Store store, Call call) {
        String userId = call.user().id;
        long lastId = call.integer("lastId", 0);
        int pageSize = Math.max(call.integer("pageSize", 20), 1);
        JsonArray list = new JsonArray();
        long last = lastId;
        for (int i = applies.size() - 1; i >= 0 && list.size() < pageSize; i--) {
            Apply apply = applies.get(i);
            if (!apply.toId.equals(userId) || (lastId != 0 && apply.id >= lastId)) {
                continue;
            }
            User from = store.user(apply.fromId);
            JsonObject item = new JsonObject();
            item.addProperty("id", apply.id);
            item.addProperty("userId", apply.fromId);
            item.addProperty("nickName", from.text("nickName"));
            item.addProperty("headImg", from.text("headImg"));
            item.addProperty("gender", from.profile.has("gender") ? from.profile.get("gender").getAsInt() : 0);
            item.addProperty("messageType", apply.messageType);
            item.addProperty("message", apply.message);
            item.addProperty("duration", apply.duration);
            item.addProperty("question", apply.question);
            item.addProperty("status", apply.status);
            list.add(item);
            last = apply.id;
        }
        JsonObject model = new JsonObject();
        model.addProperty("lastId", last);
        model.add("applyList", list);
        return model;
    }

    private JsonObject handleApply(Call call, int status) {
        String userId = call.user().id;
        String fromId = call.required("userId", "参数错误: userId");
        Apply found = null;
        for (Apply apply : applies) {
            if (apply.fromId.equals(fromId) && apply.toId.equals(userId) && apply.status == STATUS_WAIT) {
                found = apply;
            }
        }
        if (found == null) {
            throw new ApiException(Store.CODE_FAIL, "该申请已处理或已过期");
        }
        found.status = status;
        if (status == STATUS_AGREED) {
            makeFriends(userId, fromId);
        }
        return applyCountModel(call.user());
    }

    private JsonObject deleteApply(Call call) {
        long id = call.integer("id", 0);
        if (!applies.removeIf(a -> a.id == id && a.toId.equals(call.user().id))) {
            throw new ApiException(Store.CODE_FAIL, "该消息不存在");
        }
        return applyCountModel(call.user());
    }

    private int applyCount(User user) {
        int count = 0;
        for (Apply apply : applies) {
            if (apply.toId.equals(user.id) && apply.status == STATUS_WAIT) {
                count++;
            }
        }
        return count;
    }

    private JsonObject applyCountModel(User user) {
        JsonObject model = new JsonObject();
        model.addProperty("applyCount", applyCount(user));
        return model;
    }

    /**
     * A user's public fields as the app's FriendListModel.MyFriendModel / FriendInfoModel.
     */
    private static JsonObject userItem(User other) {
        JsonObject item = new JsonObject();
        item.addProperty("userId", other.id);
        item.addProperty("id", other.id);
        item.addProperty("nickName", other.text("nickName"));
        item.addProperty("headImg", other.text("headImg"));
        item.addProperty("ageGroupName", other.text("ageGroupName"));
        item.addProperty("gender", other.profile.has("gender") ? other.profile.get("gender").getAsInt() : 0);
        return item;
    }

    private JsonObject friendItem(Store store, String userId, String friendId) {
        Friend friend = friend(userId, friendId);
        JsonObject item = userItem(store.user(friendId));
        item.addProperty("remark", friend.remark);
        item.addProperty("relation", friend.relation);
        item.addProperty("star", friend.star);
        item.addProperty("friendStatus", 1);
        item.addProperty("onlineStatus", store.user(friendId).token != null ? 1 : 0);
        return item;
    }

    private List<String> friendIds(String userId) {
        Map<String, Friend> map = friends.get(userId);
        return map == null ? new ArrayList<>() : new ArrayList<>(map.keySet());
    }

    private JsonObject friendList(Store store, User user) {
        JsonArray list = new JsonArray();
        for (String id : friendIds(user.id)) {
            list.add(friendItem(store, user.id, id));
        }
        JsonObject model = new JsonObject();
        model.addProperty("lastId", 0);
        model.add("friendList", list);
        return model;
    }

    private JsonObject recommendList(Store store, User user) {
        Set<String> ids = new LinkedHashSet<>();
        for (String friendId : friendIds(user.id)) {
            for (String id : friendIds(friendId)) {
                if (!id.equals(user.id) && friend(user.id, id) == null && !blocked(user.id, id) && !blocked(id, user.id)) {
                    ids.add(id);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject item = userItem(store.user(id));
            item.addProperty("friendStatus", 0);
            item.addProperty("infoStr", store.user(id).text("ageGroupName"));
            item.addProperty("userStr", commonFriends(user.id, id) + "个共同好友");
            list.add(item);
        }
        JsonObject model = new JsonObject();
        model.addProperty("title", "可能认识的人");
        model.addProperty("userId", user.id);
        model.add("list", list);
        return model;
    }

    private int commonFriends(String userId, String otherId) {
        List<String> mine = friendIds(userId);
        mine.retainAll(friendIds(otherId));
        return mine.size();
    }

    private JsonObject pageList(Store store, Call call) {
        String userId = call.user().id;
        int pageIndex = Math.max(call.integer("pageIndex", 0), 0);
        int pageSize = Math.max(call.integer("pageSize", 20), 1);
        List<String> ids = friendIds(userId);
        JsonArray list = new JsonArray();
        for (int i = pageIndex * pageSize; i < ids.size() && list.size() < pageSize; i++) {
            JsonObject item = userItem(store.user(ids.get(i)));
            item.addProperty("friendStatus", 1);
            list.add(item);
        }
        JsonObject model = new JsonObject();
        model.add("list", list);
        return model;
    }

    /**
     * Another user's friends, a page after the index lastId, each with how the caller stands to
     * them (friendStatus 1 friends, 2 request sent, 0 neither); counts on every page.
     */
    private JsonObject userFriends(Store store, Call call) {
        String me = call.user().id;
        String userId = call.required("userId", "参数错误: userId");
        if (store.user(userId) == null) {
            throw new ApiException(Store.CODE_FAIL, "用户不存在");
        }
        int start = Math.max(call.integer("lastId", 0), 0);
        int pageSize = Math.max(call.integer("pageSize", 20), 1);
        List<String> ids = friendIds(userId);
        JsonArray list = new JsonArray();
        int i = start;
        for (; i < ids.size() && list.size() < pageSize; i++) {
            String id = ids.get(i);
            JsonObject item = userItem(store.user(id));
            item.addProperty("friendStatus", friend(me, id) != null ? 1 : requested(me, id) ? 2 : 0);
            list.add(item);
        }
        Friend mine = friend(me, userId);
        JsonObject model = new JsonObject();
        model.addProperty("friendCnt", ids.size());
        model.addProperty("commonFriendCnt", me.equals(userId) ? 0 : commonFriends(me, userId));
        model.addProperty("relationCount", mine != null && mine.relation != null && !mine.relation.isEmpty() ? 1 : 0);
        model.addProperty("lastId", i);
        model.add("friendList", list);
        return model;
    }

    private boolean requested(String fromId, String toId) {
        for (Apply apply : applies) {
            if (apply.fromId.equals(fromId) && apply.toId.equals(toId) && apply.status == STATUS_WAIT) {
                return true;
            }
        }
        return false;
    }

    private JsonObject selectList(Store store, Call call) {
        String userId = call.user().id;
        Store.Group group = store.groups().get(call.string("groupId"));
        int pageIndex = Math.max(call.integer("pageIndex", 0), 0);
        int pageSize = Math.max(call.integer("pageSize", 20), 1);
        List<String> ids = friendIds(userId);
        JsonArray list = new JsonArray();
        for (int i = pageIndex * pageSize; i < ids.size() && list.size() < pageSize; i++) {
            JsonObject item = userItem(store.user(ids.get(i)));
            item.addProperty("inGroup", group != null && group.memberIds.contains(ids.get(i)));
            list.add(item);
        }
        JsonObject model = new JsonObject();
        model.addProperty("lastId", 0);
        model.add("list", list);
        return model;
    }

    private JsonObject extraInfo(Store store, Call call) {
        String userId = call.user().id;
        JsonArray list = new JsonArray();
        JsonArray ids = call.body().has("userIds") && call.body().get("userIds").isJsonArray()
                ? call.body().getAsJsonArray("userIds") : new JsonArray();
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i).getAsString();
            if (friend(userId, id) != null) {
                list.add(friendItem(store, userId, id));
            }
        }
        JsonObject model = new JsonObject();
        model.add("extraInfoList", list);
        return model;
    }

    private JsonArray together(Store store, User user) {
        JsonArray list = new JsonArray();
        for (String id : friendIds(user.id)) {
            for (Store.Group group : store.groups().values()) {
                if (group.memberIds.contains(id)) {
                    JsonObject item = userItem(store.user(id));
                    item.remove("id");
                    item.addProperty("groupId", group.id);
                    list.add(item);
                    break;
                }
            }
        }
        return list;
    }

    private JsonArray lockedList(Store store, User user) {
        long limit = System.currentTimeMillis() - LOCK_DAYS * 24 * 60 * 60 * 1000;
        JsonArray list = new JsonArray();
        for (String id : friendIds(user.id)) {
            if (friend(user.id, id).lastContact < limit) {
                JsonObject item = userItem(store.user(id));
                item.remove("id");
                item.addProperty("desc", "超过" + LOCK_DAYS + "天没有互动");
                list.add(item);
            }
        }
        return list;
    }

    private Object removeFriends(Call call) {
        JsonArray ids = call.body().has("userIds") && call.body().get("userIds").isJsonArray()
                ? call.body().getAsJsonArray("userIds") : new JsonArray();
        if (ids.size() == 0) {
            throw new ApiException(Store.CODE_FAIL, "请选择要移除的成员");
        }
        for (int i = 0; i < ids.size(); i++) {
            deleteFriend(call.user().id, ids.get(i).getAsString());
        }
        return null;
    }

    private Object black(String userId, String otherId) {
        if (userId.equals(otherId)) {
            throw new ApiException(Store.CODE_FAIL, "不能拉黑自己");
        }
        Set<String> set = blackLists.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        set.remove(otherId);
        set.add(otherId);
        return null;
    }

    private String unblack(String userId, String otherId) {
        Set<String> set = blackLists.get(userId);
        if (set != null) {
            set.remove(otherId);
        }
        return otherId;
    }

    private JsonArray blackList(Store store, Call call) {
        int pageIndex = Math.max(call.integer("pageIndex", 0), 0);
        int pageSize = Math.max(call.integer("pageSize", 20), 1);
        List<String> ids = new ArrayList<>(blackLists.getOrDefault(call.user().id, new LinkedHashSet<>()));
        Collections.reverse(ids);
        JsonArray list = new JsonArray();
        for (int i = pageIndex * pageSize; i < ids.size() && list.size() < pageSize; i++) {
            User other = store.user(ids.get(i));
            JsonObject item = userItem(other);
            item.addProperty("blackId", other.id);
            item.addProperty("minHeadImg", other.text("headImg"));
            list.add(item);
        }
        return list;
    }

    private Object deleteFriend(String userId, String friendId) {
        Map<String, Friend> mine = friends.get(userId);
        Map<String, Friend> theirs = friends.get(friendId);
        if (mine != null) {
            mine.remove(friendId);
        }
        if (theirs != null) {
            theirs.remove(userId);
        }
        return null;
    }

    private Object star(Store store, Call call) {
        Friend friend = requireFriend(call.user().id, targetId(store, call));
        friend.star = call.integer("starFlag", 0) == 1;
        friend.lastContact = System.currentTimeMillis();
        return null;
    }

    private Object remark(Store store, Call call) {
        Friend friend = requireFriend(call.user().id, targetId(store, call));
        String remark = call.string("remark");
        friend.remark = remark == null || remark.trim().isEmpty() ? null : remark.trim();
        friend.lastContact = System.currentTimeMillis();
        return null;
    }

    private JsonObject relation(Store store, Call call) {
        String userId = call.user().id;
        String otherId = targetId(store, call);
        Friend mine = friend(userId, otherId);
        Friend theirs = friend(otherId, userId);
        JsonObject model = new JsonObject();
        model.addProperty("relation", mine == null ? null : mine.relation);
        model.addProperty("oppositeRelation", theirs == null ? null : theirs.relation);
        model.addProperty("relationRead", mine == null || mine.relationRead ? 1 : 0);
        model.addProperty("starFlag", mine != null && mine.star ? 1 : 0);
        return model;
    }

    private Object setRelation(Store store, Call call) {
        String userId = call.user().id;
        String otherId = targetId(store, call);
        Friend friend = requireFriend(userId, otherId);
        friend.relation = call.required("relation", "请输入好友关系");
        friend.lastContact = System.currentTimeMillis();
        requireFriend(otherId, userId).relationRead = false;
        return null;
    }

    private Object removeRelation(Store store, Call call) {
        Friend friend = requireFriend(call.user().id, targetId(store, call));
        friend.relation = null;
        friend.lastContact = System.currentTimeMillis();
        return null;
    }

    private Object relationRead(Store store, Call call) {
        Friend friend = requireFriend(call.user().id, targetId(store, call));
        friend.relationRead = true;
        friend.lastContact = System.currentTimeMillis();
        return null;
    }

    private JsonObject canSendMsg(Store store, Call call) {
        String userId = call.user().id;
        String otherId = targetId(store, call);
        String message = null;
        if (blocked(userId, otherId)) {
            message = "你已将对方拉黑";
        } else if (blocked(otherId, userId)) {
            message = "对方拒绝接收你的消息";
        } else if (friend(userId, otherId) == null) {
            message = "你们还不是好友，添加好友后才能聊天";
        }
        JsonObject model = new JsonObject();
        model.addProperty("canSend", message == null);
        model.addProperty("message", message);
        return model;
    }

    private static JsonObject question(Store store, Call call) {
        String question = store.user(targetId(store, call)).text("friendQuestion");
        boolean has = question != null && !question.trim().isEmpty();
        JsonObject model = new JsonObject();
        model.addProperty("friendQuestion", has ? question : null);
        model.addProperty("questionFlag", !has);
        return model;
    }

    private JsonObject shareList(Store store, User user) {
        JsonArray groups = new JsonArray();
        for (Store.Group group : store.groups().values()) {
            JsonObject item = groupLookup.apply(group.id);
            if (group.memberIds.contains(user.id) && item != null) {
                groups.add(item);
            }
        }
        JsonArray online = new JsonArray();
        for (String id : friendIds(user.id)) {
            if (store.user(id).token != null) {
                online.add(id);
            }
        }
        JsonObject model = new JsonObject();
        model.add("groupList", groups);
        model.add("onLineList", online);
        return model;
    }

    /**
     * Kept for the operators; the reported content is not changed.
     */
    private Object report(Store store, Call call) {
        String userId = call.string("userId");
        if (userId != null && !userId.isEmpty() && store.user(userId) == null) {
            throw new ApiException(Store.CODE_FAIL, "用户不存在");
        }
        if (call.integer("reason", 0) <= 0) {
            throw new ApiException(Store.CODE_FAIL, "请选择举报原因");
        }
        JsonObject report = call.body().deepCopy();
        report.addProperty("reporterId", call.user().id);
        report.addProperty("time", System.currentTimeMillis());
        reports.add(report);
        return null;
    }

    private JsonObject chatStatus(Store store, Call call) {
        String userId = call.user().id;
        String otherId = targetId(store, call);
        JsonObject model = new JsonObject();
        for (JsonObject report : reports) {
            if (report.has("userId") && otherId.equals(report.get("userId").getAsString())) {
                model.addProperty("accusationTips", "对方近期被举报过，请注意甄别信息，谨防上当受骗");
                break;
            }
        }
        Friend friend = friend(userId, otherId);
        if (friend != null && friend.lastContact < System.currentTimeMillis() - LOCK_DAYS * 24 * 60 * 60 * 1000) {
            model.addProperty("lockTips", "你们已超过" + LOCK_DAYS + "天没有互动，好友关系已被冻结");
        }
        return model;
    }

    private static class Friend {
        String remark;
        String relation;
        boolean star;
        boolean relationRead = true;
        long lastContact;

        Friend(long lastContact) {
            this.lastContact = lastContact;
        }
    }

    private static class Apply {
        final long id;
        final String fromId;
        final String toId;
        int messageType;
        String message;
        int duration;
        String question;
        int status = STATUS_WAIT;

        Apply(long id, String fromId, String toId) {
            this.id = id;
            this.fromId = fromId;
            this.toId = toId;
        }
    }
}
