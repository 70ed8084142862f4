/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): voice rooms
 * and the music-note recharge. All paths need the login token.
 *   room/types          {}                       -> [RoomTypeModel {roomType, roomDesc}]  (the app's room templates)
 *   room/list           {roomType, lastId}       -> HomeRoomModel {roomList, lastId}: rooms after lastId, 20 a page
 *   room/create         {chatRoomId, roomType}   -> RoomCreateModel {roomInfo}: the user's room (made on first call)
 *   room/query          {roomType, roomId}       -> RoomBasicModel: that room, or without roomId the user's own room of the type
 *                                                   (once it has its chat room);
 *                                                   roomId 0 when there is none
 *   room/redPoint       {}                       -> RoomRedPointModel {roomRedPoint: another user has a room}
 *   recharge/config     {}                       -> RechargeModel {isFristRecharge, bannerList, rechargeConfig}
 *   recharge/createOrder {configId}              -> OrderModel {orderNo, configId, amount}: an unpaid order
 *   recharge/pay        {configId, orderNo}      -> WXPay {orderNo, prepayId, ...}: no payment can be made here,
 *                                                   so the order stays unpaid and no note is credited
 *   recharge/records    {type, page}             -> [RechargeRecordModel]: the user's note changes
 *                                                   (type 1 income, 2 spent, 0 all)
 *   gift/list           {}                       -> [GiftModel {giftId, name, price}]
 *   gift/send           {giftId, count, userId, roomId, roomType}
 *                                                -> GiftSendResultModel {giftId, musicNoteCount: the sender's
 *                                                   notes left, receiveMusicNote: the receiver's total received}
 *   gift/sendMic        {giftId, count, userIds, names, avatars} (comma-separated ids)
 *                                                -> MusicNoteCountModel {musicNote: the sender's notes left}; given in the
 *                                                   room whose mic the receivers are on
 *                       a gift costs price * count notes per receiver, taken from the sender's balance
 *                       (only credited notes make one; none here, see recharge/pay) and recorded
 *   music/sheets        {roomId, type}           -> [RoomMusicSheetModel]: the room owner's sheets
 *   music/songs         {keyword, musicSheetId, page, pageSize} -> SongListModel, page from 0 (no sheet id: an empty sheet)
 *   music/deleteSong    {musicId}                -> {}: removed from the user's own sheets
 *   resident/list       {roomId, page}           -> ResidentListModel {owner, singerList, myInfo, residentNote}
 *   resident/applicants {roomId}                 -> [ResidentModel]: waiting for the owner
 *   resident/apply      {roomId}                 -> {}: with residentNote > 0 the notes are taken and the user
 *                                                   resides at once (status 2), else waits (status 1)
 *   resident/exit, resident/toggle {roomId}      -> {}: leave; toggle leaves or applies
 *   resident/agree, resident/ignore, resident/delete {roomId, userId} -> {}: the owner only
 *   room/editConfig     {}                       -> RoomEditConfigModel {bgImgs, residentConfig}
 *   room/edit           {roomId, roomName, bgUrl, musicSheetId, residentValue, micValue} -> RoomBasicModel
 *   room/notice         {roomId, notice}         -> the new notice
 *   room/info           {}                       -> RoomBaseModel: the user's room (if any) and the room types
 *   room/open           {name, type, label, notice} -> RoomBaseModel: the user's room, made or updated
 *   room/inviteJoin     {roomId}                 -> {}: the user takes up the room's invitation and becomes a resident
 *   room/kickOut        {roomId, type, userId}   -> {}  (owner only)
 *   room/kickMic        {roomId, userId}         -> {}  (owner only; the user must be on the mic)
 *   room/taskList       {roomId, taskCode}       -> [RoomTaskModel]: today's online tasks, one after another
 *   room/finishTask     {roomId, taskCode, needNum} -> [RoomTaskModel]: the running task can be collected once
 *                                                   its needNum minutes have passed
 *   room/receiveTask    {roomId, taskId, newRoom} -> TaskRewardModel {taskId, musicNote: the new balance, ...}
 *   room/userCard       {userId, roomId}         -> RoomUserInfoModel
 *   room/detail         {roomId}                 -> RoomDetailModel {token, micStatus (2 on the mic, 1 queued, 0 not),
 *                                                   onMicStatus (1 mic open), resident, residentCount, notice, roomBgImg,
 *                                                   level, onLineNum, roomUserInfo, musicNote}: on entering; the caller
 *                                                   counts as online and the owner takes seat 1 (as room/onlineList)
 *   room/invites        {lastTime}               -> [RoomInviteMsgModel {roomId, timestamp, headImg, nickName, content}]:
 *                                                   the invitations into a room the user got after lastTime, oldest first
 *   room/changeGroup    {roomId, groupId}        -> {}: the group the room shows (owner only; a group of the owner's;
 *                                                   empty for none); room/detail's showGroup
 *   room/onlineList     {roomId}                 -> OnlineListModel {onMicList (slot, status 1 mic open; locked empty
 *                                                   seats with lock), userList, onLineNum}: the caller counts as online
 *                                                   (for 2 minutes); the owner takes seat 1
 *   room/seatLock       {roomId, slot, lock}     -> {}: the owner locks or unlocks an empty seat 2..8
 *   room/applyMicSeat   {roomId, slot}           -> {}: the caller takes that free seat, the microphone open
 *   room/requestMic, room/acceptInvite {roomId}  -> {}: the caller takes the first free seat (and leaves the queue);
 *                                                   after an accepted invite the microphone is open
 *   room/micSwitch      {roomId, status}         -> {}: the caller on the mic opens (1) or closes (0) the microphone
 *   room/offMic         {roomId, userId}         -> {}: the user leaves the mic (the user or the owner)
 *   room/waitMicList    {roomId}                 -> DjWaitMicListModel {micStatus: 2 on the mic, 1 queued, 0 not,
 *                                                   waitMicList [{userId, nickName, headImg, gender}]}
 *   room/joinMicQueue   {roomId, musicId}        -> {}: queue for the mic (musicId 0: no song)
 *   room/cancelMicQueue {roomId}                 -> {}: leave the queue
 *   music/addSong       {musicId}                -> SongDetailModel: the song put in the caller's first sheet
 *   room/rank           {listType, rankType, page} -> [CRoomRankModel]: givers (1), receivers (2) or rooms (3,
 *                                                   by the notes given in them) over yesterday (5), this
 *                                                   month (2) or this week (else), 20 a page from 0
 *   room/weekRank       {roomId}                 -> WeekContributeRankModel: this week's givers in the room and
 *                                                   the caller's place
 *   room/rankList       {}                       -> RoomRankListModel {giftSendRanking, giftRecvRanking, giftRoomRanking: the
 *                                                   first 3 avatars of this week's room/rank lists (a room by its owner), type 3}
 *   room/sign           {}                       -> SignModel {title, content}: the user's sign of the day, on the first
 *                                                   call of the day only (later calls: {})
 *   resident/rooms      {userId, page}           -> [RoomListItemModel]: the rooms the user resides in
 *   music/mySheets      {page, pageSize}         -> [RoomMusicSheetModel]: the caller's sheets
 *   music/match, music/import {url}              -> fails: reading a playlist link needs the music site
 *   setting/subscribeComment {}              -> SubscribeCommentModel {isSubscribe, isComment}: 1 when the reward for
 *                                                   following the official account / praising the app was taken
 *   setting/reward      {type}                   -> type: follow or commend; credits SETTING_REWARD notes once per type
 * What changes in a room is pushed into its chat room (the IM server's side, Store.pushToChatRoom) as the room's custom
 * messages (RoomImSession's types): a seat taken (1016) or left (1017), each followed by the seats (1015, OnlineListModel),
 * a seat locked or unlocked (1018), a gift (1020), the group the room shows (1024) and a resident in or out (1025).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.LinkedHashSet;
import java.util.function.BiPredicate;
import java.util.function.Function;

public class RoomArea implements Area {

    private static final int PAGE_SIZE = 20;

    /**
     * RoomTemplate: the room templates the app knows.
     */
    private static final int[] ROOM_TYPES = {3};
    private static final String[] ROOM_DESCS = {"听歌陪伴"};

    /**
     * Recharge tiers: {configId, amount in yuan, music notes}.
     */
    private static final int[][] TIERS = {{1, 6, 60}, {2, 30, 300}, {3, 98, 980}, {4, 298, 2980}};

    private final Map<Long, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<String, Long> roomIdByOwner = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    /**
     * Each user's note changes, RechargeRecordModel fields; only a credited or spent note adds one.
     */
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private long nextRoomId = 1;

    /**
     * The gifts: {giftId, price in notes}, names in GIFT_NAMES. Gift 2 is the single note sent to
     * the people on the mic.
     */
    private static final int[][] GIFTS = {{2, 1}, {3, 10}, {4, 52}, {5, 99}};
    private static final String[] GIFT_NAMES = {"音符", "鲜花", "麦克风", "唱片"};

    /**
     * Resident settings of a room: the notes one pays to reside; 0 means the owner approves.
     */
    private static final int[] RESIDENT_VALUES = {0, 10, 50};
    private static final String[] RESIDENT_NAMES = {"房主审核", "10音符入驻", "50音符入驻"};

    /**
     * The notes each user has received as gifts.
     */
    private final Map<String, Integer> received = new HashMap<>();
    /**
     * Each user's music sheets, RoomMusicSheetModel fields plus "songs" (SongDetailModel fields).
     */
    private final Map<String, List<JsonObject>> sheets = new HashMap<>();
    /**
     * Per room: the users who asked to reside and wait for the owner, in the order they came.
     */
    private final Map<Long, Set<String>> applicants = new HashMap<>();

    private Store store;

    @Override
    public void register(BackendServer server) {
        Store store = server.getStore();
        this.store = store;
        server.post("room/types", true, call -> types());
        server.post("room/list", true, call -> list(call));
        server.post("room/create", true, call -> create(call));
        server.post("room/query", true, call -> query(call));
        server.post("room/redPoint", true, call -> redPoint(call.user()));
        server.post("recharge/config", true, call -> rechargeConfig(call.user()));
        server.post("recharge/createOrder", true, call -> createOrder(store, call));
        server.post("recharge/pay", true, call -> pay(store, call));
        server.post("recharge/records", true, call -> records(call));
        server.post("setting/subscribeComment", true, call -> {
            JsonObject model = new JsonObject();
            model.addProperty("isSubscribe", hasRecord(call.user().id, REWARD_FOLLOW) ? 1 : 0);
            model.addProperty("isComment", hasRecord(call.user().id, REWARD_COMMEND) ? 1 : 0);
            return model;
        });
        server.post("setting/reward", true, call -> {
            String type = call.required("type", "参数错误: type");
            String desc = "follow".equals(type) ? REWARD_FOLLOW : "commend".equals(type) ? REWARD_COMMEND : null;
            if (desc == null) {
                throw new ApiException(Store.CODE_FAIL, "参数错误: type");
            }
            if (hasRecord(call.user().id, desc)) {
                throw new ApiException(Store.CODE_FAIL, "奖励已领取");
            }
            addRecord(call.user().id, SETTING_REWARD, 0, desc);
            return type;
        });
        server.post("gift/list", true, call -> gifts());
        server.post("gift/send", true, call -> sendGift(call));
        server.post("gift/sendMic", true, call -> sendMicGift(call));
        server.post("music/sheets", true, call -> sheets(call));
        server.post("music/songs", true, call -> songs(call));
        server.post("music/deleteSong", true, call -> deleteSong(call));
        server.post("resident/list", true, call -> residentList(store, call));
        server.post("resident/applicants", true, call -> applicants(store, call));
        server.post("resident/apply", true, call -> apply(call));
        server.post("resident/exit", true, call -> exit(call));
        server.post("resident/toggle", true, call -> residing(call).contains(call.user().id) || waiting(call).contains(call.user().id) ? exit(call) : apply(call));
        server.post("resident/agree", true, call -> review(call, true));
        server.post("resident/ignore", true, call -> review(call, false));
        server.post("resident/delete", true, call -> review(call, false));
        server.post("room/editConfig", true, call -> editConfig());
        server.post("room/edit", true, call -> edit(call));
        server.post("room/notice", true, call -> notice(call));
        server.post("room/info", true, call -> roomInfo(call.user()));
        server.post("room/open", true, call -> open(call));
        server.post("room/inviteJoin", true, call -> inviteJoin(call));
        server.post("room/kickOut", true, call -> kickOut(store, call));
        server.post("room/kickMic", true, call -> kickMic(call));
        server.post("room/taskList", true, call -> taskList(call));
        server.post("room/finishTask", true, call -> finishTask(call));
        server.post("room/receiveTask", true, call -> receiveTask(call));
        server.post("room/userCard", true, call -> userCard(store, call));
        server.post("room/changeGroup", true, call -> changeGroup(store, call));
        server.post("room/invites", true, call -> invites(call));
        server.post("room/detail", true, call -> detail(store, call));
        server.post("room/onlineList", true, call -> onlineList(store, call));
        server.post("room/seatLock", true, call -> seatLock(call));
        server.post("room/applyMicSeat", true, call -> takeSeat(call, call.integer("slot", 0) == 0 ? -1 : call.integer("slot", 0), true));
        server.post("room/requestMic", true, call -> takeSeat(call, 0, false));
        server.post("room/acceptInvite", true, call -> takeSeat(call, 0, true));
        server.post("room/micSwitch", true, call -> micSwitch(call));
        server.post("room/offMic", true, call -> offMic(call));
        server.post("room/waitMicList", true, call -> waitMicList(store, call));
        server.post("room/joinMicQueue", true, call -> joinMicQueue(call));
        server.post("room/cancelMicQueue", true, call -> cancelMicQueue(call));
        server.post("music/addSong", true, call -> addSong(call));
        server.post("room/rank", true, call -> rank(store, call));
        server.post("room/weekRank", true, call -> weekRank(store, call));
        server.post("room/rankList", true, call -> rankList(store));
        server.post("room/sign", true, call -> sign(call.user()));
        server.post("resident/rooms", true, call -> residentRooms(call));
        server.post("music/mySheets", true, call -> mySheets(call));
        server.post("music/match", true, call -> unreadableLink(call));
        server.post("music/import", true, call -> unreadableLink(call));
    }

    private static JsonArray types() {
        JsonArray types = new JsonArray();
        for (int i = 0; i < ROOM_TYPES.length; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("roomType", ROOM_TYPES[i]);
            type.addProperty("roomDesc", ROOM_DESCS[i]);
            type.addProperty("selected", i == 0);
            types.add(type);
        }
        return types;
    }

    private JsonObject list(Call call) {
        int roomType = call.integer("roomType", 0);
        long lastId = call.integer("lastId", 0);
        JsonArray roomList = new JsonArray();
        long last = lastId;
        for (JsonObject room : rooms.values()) {
            long id = room.get("roomId").getAsLong();
            if (id > lastId && (roomType == 0 || room.get("roomType").getAsInt() == roomType)
                    && roomList.size() < PAGE_SIZE) {
                roomList.add(room);
                last = id;
            }
        }
        JsonObject model = new JsonObject();
        model.add("roomList", roomList);
        model.addProperty("lastId", last);
        return model;
    }

    private JsonObject create(Call call) {
        User user = call.user();
        Long roomId = roomIdByOwner.get(user.id);
        JsonObject room;
        if (roomId == null) {
            room = new JsonObject();
            room.addProperty("roomId", nextRoomId);
            room.addProperty("roomNo", String.valueOf(nextRoomId));
            room.addProperty("userId", user.id);
            String nickName = user.text("nickName");
            room.addProperty("name", (nickName == null ? user.id : nickName) + "的房间");
            room.addProperty("nickName", nickName);
            room.addProperty("headImg", user.text("headImg"));
            room.addProperty("gender", user.text("gender"));
            room.addProperty("onLineNum", 1);
            roomIdByOwner.put(user.id, nextRoomId);
            rooms.put(nextRoomId++, room);
        } else {
            room = rooms.get(roomId);
        }
        room.addProperty("roomType", call.integer("roomType", ROOM_TYPES[0]));
        String chatRoomId = call.string("chatRoomId");
        if (chatRoomId != null && !chatRoomId.isEmpty()) {
            room.addProperty("chatRoomId", chatRoomId);
        }
        room.addProperty("userStatus", 1);
        JsonObject model = new JsonObject();
        model.add("roomInfo", room);
        return model;
    }

    private JsonObject query(Call call) {
        int roomType = call.integer("roomType", 0);
        String roomId = call.string("roomId");
        if (roomId != null && !roomId.trim().isEmpty()) {
            JsonObject room = rooms.get((long) call.integer("roomId", 0));
            if (room == null) {
                throw new ApiException(Store.CODE_FAIL, "房间不存在");
            }
            return room;
        }
        // the user's own room, once it has its IM chat room (before that the client makes one, then room/create)
        Long own = roomIdByOwner.get(call.user().id);
        if (own != null && rooms.get(own).has("chatRoomId")
                && (roomType == 0 || rooms.get(own).get("roomType").getAsInt() == roomType)) {
            return rooms.get(own);
        }
        JsonObject none = new JsonObject();
        none.addProperty("roomId", 0);
        none.addProperty("roomType", roomType);
        return none;
    }

    private JsonObject redPoint(User user) {
        boolean others = false;
        for (JsonObject room : rooms.values()) {
            others |= !user.id.equals(room.get("userId").getAsString());
        }
        JsonObject model = new JsonObject();
        model.addProperty("roomRedPoint", others);
        model.addProperty("friendRoomRedPoint", false);
        return model;
    }

    private JsonObject rechargeConfig(User user) {
        JsonArray tiers = new JsonArray();
        for (int[] tier : TIERS) {
            JsonObject config = new JsonObject();
            config.addProperty("configId", tier[0]);
            config.addProperty("amount", tier[1]);
            config.addProperty("originAmount", tier[1]);
            config.addProperty("musicalNote", tier[2]);
            config.addProperty("firstReward", 0);
            config.addProperty("os", "android");
            tiers.add(config);
        }
        boolean paidBefore = false;
        for (Order order : orders.values()) {
            paidBefore |= order.userId.equals(user.id) && order.paid;
        }
        JsonObject model = new JsonObject();
        model.addProperty("isFristRecharge", !paidBefore);
        model.add("bannerList", new JsonArray());
        model.add("rechargeConfig", tiers);
        return model;
    }

    private static int[] tier(int configId) {
        for (int[] tier : TIERS) {
            if (tier[0] == configId) {
                return tier;
            }
        }
        throw new ApiException(Store.CODE_FAIL, "充值档位不存在");
    }

    private JsonObject createOrder(Store store, Call call) {
        int[] tier = tier(call.integer("configId", 0));
        Order order = new Order(store.randomHex(12), call.user().id, tier[0]);
        orders.put(order.orderNo, order);
        JsonObject model = new JsonObject();
        model.addProperty("orderNo", order.orderNo);
        model.addProperty("configId", tier[0]);
        model.addProperty("amount", tier[1]);
        return model;
    }

    /**
     * Hands out the order's payment request. No payment provider stands behind this server, so
     * nothing is signed and the order is never marked paid.
     */
    private JsonObject pay(Store store, Call call) {
        Order order = orders.get(call.required("orderNo", "订单不存在"));
        if (order == null || !order.userId.equals(call.user().id) || order.configId != call.integer("configId", 0)) {
            throw new ApiException(Store.CODE_FAIL, "订单不存在");
        }
        if (order.paid) {
            throw new ApiException(Store.CODE_FAIL, "订单已支付");
        }
        JsonObject model = new JsonObject();
        model.addProperty("orderNo", order.orderNo);
        model.addProperty("prepayId", order.prepayId == null ? order.prepayId = store.randomHex(16) : order.prepayId);
        model.addProperty("packageValue", "Sign=WXPay");
        model.addProperty("nonceStr", store.randomHex(8));
        model.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        return model;
    }

    private JsonArray records(Call call) {
        int type = call.integer("type", 0);
        int page = Math.max(call.integer("page", 1), 1);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject record : records.getOrDefault(call.user().id, new ArrayList<>())) {
            int number = record.get("number").getAsInt();
            if (type == 0 || (type == 1 && number > 0) || (type == 2 && number < 0)) {
                mine.add(0, record);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < mine.size() && i < page * PAGE_SIZE; i++) {
            list.add(mine.get(i));
        }
        return list;
    }

    /**
     * TaskStatus: counting down, can be collected, collected; 0 for a task whose turn has not come.
     */
    private static final int TASK_WAITING = 0;
    private static final int TASK_COUNTING_DOWN = 1;
    private static final int TASK_CAN_RECEIVE = 2;
    private static final int TASK_RECEIVED = 3;
    /**
     * TaskCode.ROOM_ONLINE_TASK: today's online tasks in order, each the minutes to stay (needNum);
     * a task pays one note a minute.
     */
    private static final String TASK_ONLINE = "room_online";
    private static final int[] TASK_MINUTES = {1, 3, 5};
    /**
     * The client counts down by itself; its finish may arrive this much early.
     */
    private static final long TASK_SLACK_MILLIS = 2000;

    /**
     * Per room: its residents, the users put out, and who is on the mic (the mic endpoints fill it).
     */
    private final Map<Long, Set<String>> residents = new HashMap<>();
    private final Map<Long, Set<String>> kicked = new HashMap<>();
    final Map<Long, Set<String>> micUsers = new HashMap<>();
    /**
     * Each user's online tasks for the day.
     */
    private final Map<String, Tasks> tasks = new HashMap<>();
    /**
     * Each user's invitations into a room, RoomInviteMsgModel fields, oldest first.
     */
    final Map<String, List<JsonObject>> invites = new HashMap<>();
    private BiPredicate<String, String> friendLookup = (a, b) -> false;
    private Function<String, JsonObject> groupLookup = groupId -> null;

    /**
     * A group's name and icon are kept by the group area; a room that shows a group asks it.
     */
    public void setGroupLookup(Function<String, JsonObject> groupLookup) {
        this.groupLookup = groupLookup;
    }

    /**
     * ShowGroupAttachment {groupId, name, icon} of the group the room shows; {} when it shows none.
     */
    private JsonObject showGroup(JsonObject room) {
        JsonObject group = room.has("groupId") ? groupLookup.apply(room.get("groupId").getAsString()) : null;
        JsonObject model = group == null ? new JsonObject() : group.deepCopy();
        if (group != null) {
            model.add("groupId", room.get("groupId"));
        }
        return model;
    }

    /**
     * Friendship is kept by the friend area; the user card asks it.
     */
    public void setFriendLookup(BiPredicate<String, String> friendLookup) {
        this.friendLookup = friendLookup;
    }

    private JsonArray invites(Call call) {
        long lastTime = call.body().has("lastTime") ? call.body().get("lastTime").getAsLong() : 0;
        JsonArray list = new JsonArray();
        for (JsonObject invite : invites.getOrDefault(call.user().id, new ArrayList<>())) {
            if (invite.get("timestamp").getAsLong() > lastTime) {
                list.add(invite);
            }
        }
        return list;
    }

    private JsonObject room(Call call) {
        JsonObject room = rooms.get((long) call.integer("roomId", 0));
        if (room == null) {
            throw new ApiException(Store.CODE_FAIL, "房间不存在");
        }
        return room;
    }

    private JsonObject ownedRoom(Call call) {
        JsonObject room = room(call);
        if (!call.user().id.equals(room.get("userId").getAsString())) {
            throw new ApiException(Store.CODE_FAIL, "只有房主可以操作");
        }
        return room;
    }

    private static long roomId(JsonObject room) {
        return room.get("roomId").getAsLong();
    }

    private Object inviteJoin(Call call) {
        JsonObject room = room(call);
        String userId = call.user().id;
        if (userId.equals(room.get("userId").getAsString())) {
            throw new ApiException(Store.CODE_FAIL, "你是这个房间的房主");
        }
        if (!residents.computeIfAbsent(roomId(room), k -> new LinkedHashSet<>()).add(userId)) {
            throw new ApiException(Store.CODE_FAIL, "你已经是房间的成员");
        }
        return null;
    }

    private Object kickOut(Store store, Call call) {
        JsonObject room = ownedRoom(call);
        String userId = call.required("userId", "参数错误: userId");
        if (store.user(userId) == null) {
            throw new ApiException(Store.CODE_FAIL, "用户不存在");
        }
        if (userId.equals(call.user().id)) {
            throw new ApiException(Store.CODE_FAIL, "不能把自己请出房间");
        }
        long roomId = roomId(room);
        kicked.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(userId);
        leaveSeat(roomId, userId);
        return null;
    }

    private Object kickMic(Call call) {
        JsonObject room = ownedRoom(call);
        String userId = call.required("userId", "参数错误: userId");
        if (!leaveSeat(roomId(room), userId)) {
            throw new ApiException(Store.CODE_FAIL, "该用户不在麦上");
        }
        return null;
    }

    /**
     * The caller's tasks for today; the first unfinished one starts counting when it is first
     * handed out.
     */
    private Tasks tasks(Call call) {
        room(call);
        String taskCode = call.string("taskCode");
        if (taskCode != null && !TASK_ONLINE.equals(taskCode)) {
            throw new ApiException(Store.CODE_FAIL, "任务不存在");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Tasks mine = tasks.get(call.user().id);
        if (mine == null || !today.equals(mine.day)) {
            mine = new Tasks(today);
            tasks.put(call.user().id, mine);
        }
        if (mine.current < TASK_MINUTES.length && mine.startedAt == 0) {
            mine.startedAt = System.currentTimeMillis();
        }
        return mine;
    }

    private JsonArray taskList(Call call) {
        JsonObject room = room(call);
        return taskModels(tasks(call), !room.has("level"));
    }

    /**
     * A room that has no level yet counts as new: the app then shows the task's title instead of
     * the room level.
     */
    private static JsonArray taskModels(Tasks mine, boolean newRoom) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < TASK_MINUTES.length; i++) {
            JsonObject task = new JsonObject();
            task.addProperty("id", i + 1);
            task.addProperty("title", "在线" + TASK_MINUTES[i] + "分钟");
            task.addProperty("needNum", TASK_MINUTES[i]);
            task.addProperty("newRoom", newRoom);
            int status = i < mine.current ? TASK_RECEIVED
                    : i > mine.current ? TASK_WAITING
                    : mine.finished ? TASK_CAN_RECEIVE : TASK_COUNTING_DOWN;
            task.addProperty("taskStatus", status);
            list.add(task);
        }
        return list;
    }

    private JsonArray finishTask(Call call) {
        JsonObject room = room(call);
        Tasks mine = tasks(call);
        if (mine.current >= TASK_MINUTES.length) {
            throw new ApiException(Store.CODE_FAIL, "今天的任务已全部完成");
        }
        long needMillis = TASK_MINUTES[mine.current] * 60 * 1000L;
        if (!mine.finished && System.currentTimeMillis() - mine.startedAt + TASK_SLACK_MILLIS < needMillis) {
            throw new ApiException(Store.CODE_FAIL, "在线时间还不够哦");
        }
        mine.finished = true;
        return taskModels(mine, !room.has("level"));
    }

    private JsonObject receiveTask(Call call) {
        room(call);
        Tasks mine = tasks(call);
        int taskId = call.integer("taskId", 0);
        if (taskId != mine.current + 1 || !mine.finished) {
            throw new ApiException(Store.CODE_FAIL, "任务还不能领取");
        }
        int reward = TASK_MINUTES[mine.current];
        String userId = call.user().id;
        addRecord(userId, reward, 0, "房间在线任务");
        mine.current++;
        mine.finished = false;
        mine.startedAt = mine.current < TASK_MINUTES.length ? System.currentTimeMillis() : 0;
        int balance = 0;
        for (JsonObject record : records.getOrDefault(userId, new ArrayList<>())) {
            balance += record.get("number").getAsInt();
        }
        JsonObject model = new JsonObject();
        model.addProperty("taskId", taskId);
        model.addProperty("musicNote", balance);
        model.addProperty("rewardTitle", "领取成功");
        model.addProperty("rewardMessage", "获得" + reward + "个音符");
        return model;
    }

    private JsonObject userCard(Store store, Call call) {
        JsonObject room = room(call);
        User user = store.user(call.required("userId", "参数错误: userId"));
        if (user == null) {
            throw new ApiException(Store.CODE_FAIL, "用户不存在");
        }
        JsonObject model = new JsonObject();
        model.addProperty("userId", user.id);
        model.addProperty("nickName", user.text("nickName"));
        model.addProperty("headImg", user.text("headImg"));
        String gender = user.text("gender");
        model.addProperty("gender", gender == null ? 0 : (int) Double.parseDouble(gender));
        model.addProperty("city", user.text("city"));
        model.addProperty("friendStatus", friendLookup.test(call.user().id, user.id) ? 1 : 0);
        Set<String> roomResidents = residents.get(roomId(room));
        model.addProperty("resident", roomResidents != null && roomResidents.contains(user.id));
        return model;
    }

    private Object changeGroup(Store store, Call call) {
        JsonObject room = ownedRoom(call);
        String groupId = call.string("groupId");
        if (groupId == null || groupId.trim().isEmpty()) {
            room.remove("groupId");
        } else {
            Store.Group group = store.groups().get(groupId.trim());
            if (group == null || !group.memberIds.contains(call.user().id)) {
                throw new ApiException(Store.CODE_FAIL, "小组不存在");
            }
            room.addProperty("groupId", group.id);
        }
        push(roomId(room), IM_SHOW_GROUP, showGroup(room));
        return null;
    }

    /**
     * A user's notes: the sum of the user's note changes.
     */
    public int balance(String userId) {
        int balance = 0;
        for (JsonObject record : records.getOrDefault(userId, new ArrayList<>())) {
            balance += record.get("number").getAsInt();
        }
        return balance;
    }

    private static JsonArray gifts() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < GIFTS.length; i++) {
            JsonObject gift = new JsonObject();
            gift.addProperty("giftId", GIFTS[i][0]);
            gift.addProperty("name", GIFT_NAMES[i]);
            gift.addProperty("price", GIFTS[i][1]);
            list.add(gift);
        }
        return list;
    }

    private static int giftIndex(int giftId) {
        for (int i = 0; i < GIFTS.length; i++) {
            if (GIFTS[i][0] == giftId) {
                return i;
            }
        }
        throw new ApiException(Store.CODE_FAIL, "礼物不存在");
    }

    /**
     * Takes price * count notes for each receiver from the sender, gives them to the receivers and
     * records both sides; answers the sender's notes left. Nothing is taken when they don't suffice.
     */
    private int give(User sender, int giftId, int count, List<String> receivers, long roomId) {
        int index = giftIndex(giftId);
        if (count <= 0 || receivers.isEmpty()) {
            throw new ApiException(Store.CODE_FAIL, "参数错误");
        }
        int each = GIFTS[index][1] * count;
        int balance = balance(sender.id);
        if (balance < each * receivers.size()) {
            throw new ApiException(Store.CODE_FAIL, "音符不足");
        }
        for (String receiver : receivers) {
            balance -= each;
            addRecord(sender.id, -each, 2, "送出" + GIFT_NAMES[index]);
            received.merge(receiver, each, Integer::sum);
            giftLog.add(new Gift(sender.id, receiver, roomId, each));
            addRecord(receiver, each, 1, "收到" + GIFT_NAMES[index]);
            pushGift(roomId, sender, receiver, index, count);
        }
        return balance;
    }

    /**
     * The gift into the room's chat room (GiftAttachment), for everyone in the room to see.
     */
    private void pushGift(long roomId, User sender, String receiver, int index, int count) {
        JsonObject gift = new JsonObject();
        gift.addProperty("giftId", GIFTS[index][0]);
        gift.addProperty("name", GIFT_NAMES[index]);
        gift.addProperty("price", GIFTS[index][1]);
        JsonObject data = new JsonObject();
        data.add("gift", gift);
        data.addProperty("roomId", roomId);
        data.addProperty("giftNum", count);
        data.addProperty("hitNum", count);
        data.add("fromUser", onlineUser(store, sender.id));
        data.add("toUser", onlineUser(store, receiver));
        data.addProperty("recvMusicNoteCount", received.getOrDefault(receiver, 0));
        data.addProperty("timestamp", System.currentTimeMillis());
        push(roomId, IM_GIFT, data);
    }

    /**
     * The user became a resident of the room, or is one no more.
     */
    private void pushResident(Call call, String userId, boolean resident) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        data.addProperty("resident", resident);
        push(roomId(room(call)), IM_RESIDENT, data);
    }

    private JsonObject sendGift(Call call) {
        int giftId = call.integer("giftId", 0);
        String receiver = call.required("userId", "请选择送礼的人");
        List<String> receivers = new ArrayList<>();
        receivers.add(receiver);
        JsonObject model = new JsonObject();
        model.addProperty("giftId", giftId);
        model.addProperty("musicNoteCount", give(call.user(), giftId, call.integer("count", 1), receivers, call.integer("roomId", 0)));
        model.addProperty("receiveMusicNote", received.getOrDefault(receiver, 0));
        return model;
    }

    private JsonObject sendMicGift(Call call) {
        List<String> receivers = new ArrayList<>();
        for (String id : call.required("userIds", "麦上暂无用户").split(",")) {
            if (!id.trim().isEmpty() && !receivers.contains(id.trim())) {
                receivers.add(id.trim());
            }
        }
        // the client names no room: it is the room whose mic the receivers are on
        long roomId = call.integer("roomId", 0);
        for (Map.Entry<Long, Set<String>> mic : micUsers.entrySet()) {
            roomId = roomId == 0 && !receivers.isEmpty() && mic.getValue().contains(receivers.get(0)) ? mic.getKey() : roomId;
        }
        JsonObject model = new JsonObject();
        model.addProperty("musicNote", give(call.user(), call.integer("giftId", 0), call.integer("count", 1), receivers, roomId));
        return model;
    }

    private JsonArray sheets(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject sheet : sheets.getOrDefault(room(call).get("userId").getAsString(), new ArrayList<>())) {
            JsonObject item = sheet.deepCopy();
            item.remove("songs");
            item.addProperty("count", sheet.getAsJsonArray("songs").size());
            list.add(item);
        }
        return list;
    }

    private JsonObject sheet(long sheetId) {
        for (List<JsonObject> owned : sheets.values()) {
            for (JsonObject sheet : owned) {
                if (sheet.get("musicSheetId").getAsLong() == sheetId) {
                    return sheet;
                }
            }
        }
        throw new ApiException(Store.CODE_FAIL, "歌单不存在");
    }

    private JsonObject songs(Call call) {
        if (call.integer("musicSheetId", 0) <= 0) {
            // no sheet picked yet (a room without songs): an empty sheet
            JsonObject empty = new JsonObject();
            empty.addProperty("musicSheetId", call.integer("musicSheetId", 0));
            empty.addProperty("musicCount", 0);
            empty.add("list", new JsonArray());
            return empty;
        }
        JsonObject sheet = sheet(call.integer("musicSheetId", 0));
        String keyword = call.string("keyword");
        int page = Math.max(call.integer("page", 0), 0);
        int pageSize = Math.max(call.integer("pageSize", PAGE_SIZE), 1);
        List<JsonObject> found = new ArrayList<>();
        for (com.google.gson.JsonElement song : sheet.getAsJsonArray("songs")) {
            String name = song.getAsJsonObject().has("name") ? song.getAsJsonObject().get("name").getAsString() : "";
            if (keyword == null || keyword.isEmpty() || name.contains(keyword)) {
                found.add(song.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        for (int i = page * pageSize; i < found.size() && i < (page + 1) * pageSize; i++) {
            list.add(found.get(i));
        }
        JsonObject model = new JsonObject();
        model.addProperty("musicSheetId", sheet.get("musicSheetId").getAsLong());
        model.add("musicSheetName", sheet.get("musicSheetName"));
        model.addProperty("musicCount", sheet.getAsJsonArray("songs").size());
        model.add("list", list);
        return model;
    }

    private JsonObject deleteSong(Call call) {
        String musicId = call.required("musicId", "歌曲不存在");
        boolean removed = false;
        for (JsonObject sheet : sheets.getOrDefault(call.user().id, new ArrayList<>())) {
            Iterator<com.google.gson.JsonElement> songs = sheet.getAsJsonArray("songs").iterator();
            while (songs.hasNext()) {
                JsonObject song = songs.next().getAsJsonObject();
                if (song.has("musicId") && musicId.equals(song.get("musicId").getAsString())) {
                    songs.remove();
                    removed = true;
                }
            }
        }
        if (!removed) {
            throw new ApiException(Store.CODE_FAIL, "歌曲不存在");
        }
        return new JsonObject();
    }

    private Set<String> residing(Call call) {
        return residents.computeIfAbsent(roomId(room(call)), k -> new LinkedHashSet<>());
    }

    private Set<String> waiting(Call call) {
        return applicants.computeIfAbsent(roomId(room(call)), k -> new LinkedHashSet<>());
    }

    private static int residentNote(JsonObject room) {
        return room.has("residentValue") ? room.get("residentValue").getAsInt() : 0;
    }

    /**
     * ResidentModel: status 1 waiting for the owner, 2 residing, 0 neither.
     */
    private static JsonObject resident(Store store, String userId, int status) {
        JsonObject model = new JsonObject();
        model.addProperty("userId", userId);
        model.addProperty("status", status);
        User user = store.user(userId);
        if (user != null) {
            model.addProperty("nickName", user.text("nickName"));
            model.addProperty("headImg", user.text("headImg"));
            model.addProperty("gender", user.text("gender"));
        }
        return model;
    }

    private JsonObject residentList(Store store, Call call) {
        JsonObject room = room(call);
        List<String> singers = new ArrayList<>(residing(call));
        int page = Math.max(call.integer("page", 0), 0);
        JsonArray singerList = new JsonArray();
        for (int i = page * PAGE_SIZE; i < singers.size() && i < (page + 1) * PAGE_SIZE; i++) {
            singerList.add(resident(store, singers.get(i), 2));
        }
        JsonObject owner = resident(store, room.get("userId").getAsString(), 2);
        owner.addProperty("isOwner", true);
        String userId = call.user().id;
        JsonObject model = new JsonObject();
        model.add("owner", owner);
        model.add("singerList", singerList);
        model.add("myInfo", resident(store, userId, singers.contains(userId) ? 2 : waiting(call).contains(userId) ? 1 : 0));
        model.addProperty("residentNote", residentNote(room));
        return model;
    }

    private JsonArray applicants(Store store, Call call) {
        JsonArray list = new JsonArray();
        for (String userId : waiting(call)) {
            list.add(resident(store, userId, 1));
        }
        return list;
    }

    private JsonObject apply(Call call) {
        JsonObject room = room(call);
        String userId = call.user().id;
        if (userId.equals(room.get("userId").getAsString())) {
            throw new ApiException(Store.CODE_FAIL, "你是这个房间的房主");
        }
        if (residing(call).contains(userId)) {
            throw new ApiException(Store.CODE_FAIL, "你已经是房间的成员");
        }
        if (waiting(call).contains(userId)) {
            throw new ApiException(Store.CODE_FAIL, "已申请，等待房主审核");
        }
        int cost = residentNote(room);
        if (cost > 0) {
            if (balance(userId) < cost) {
                throw new ApiException(Store.CODE_FAIL, "音符不足");
            }
            addRecord(userId, -cost, 2, "入驻" + room.get("name").getAsString());
            residing(call).add(userId);
            pushResident(call, userId, true);
        } else {
            waiting(call).add(userId);
        }
        return new JsonObject();
    }

    private JsonObject exit(Call call) {
        String userId = call.user().id;
        if (residing(call).remove(userId)) {
            pushResident(call, userId, false);
        } else if (!waiting(call).remove(userId)) {
            throw new ApiException(Store.CODE_FAIL, "未入驻该房间");
        }
        return new JsonObject();
    }

    /**
     * The owner lets an applicant in, or turns away an applicant or a resident.
     */
    private JsonObject review(Call call, boolean agree) {
        ownedRoom(call);
        String userId = call.required("userId", "参数错误: userId");
        boolean applied = waiting(call).remove(userId);
        if (agree) {
            if (!applied) {
                throw new ApiException(Store.CODE_FAIL, "申请不存在");
            }
            residing(call).add(userId);
            pushResident(call, userId, true);
        } else if (!applied && !residing(call).remove(userId)) {
            throw new ApiException(Store.CODE_FAIL, "该用户不是房间的成员");
        } else if (!applied) {
            pushResident(call, userId, false);
        }
        return new JsonObject();
    }

    private static JsonObject editConfig() {
        JsonArray residentConfig = new JsonArray();
        for (int i = 0; i < RESIDENT_VALUES.length; i++) {
            JsonObject config = new JsonObject();
            config.addProperty("name", RESIDENT_NAMES[i]);
            config.addProperty("value", RESIDENT_VALUES[i]);
            config.addProperty("choose", i == 0 ? 1 : 0);
            residentConfig.add(config);
        }
        JsonObject model = new JsonObject();
        model.add("bgImgs", new JsonArray());
        model.add("residentConfig", residentConfig);
        return model;
    }

    private JsonObject edit(Call call) {
        JsonObject room = ownedRoom(call);
        String name = call.string("roomName");
        if (name != null && !name.trim().isEmpty()) {
            room.addProperty("name", name.trim());
        }
        String bgUrl = call.string("bgUrl");
        if (bgUrl != null && !bgUrl.isEmpty()) {
            room.addProperty("bgImg", bgUrl);
        }
        long sheetId = call.integer("musicSheetId", 0);
        if (sheetId != 0) {
            JsonObject sheet = sheet(sheetId);
            room.addProperty("musicSheetId", sheetId);
            room.add("musicSheetName", sheet.get("musicSheetName"));
        }
        room.addProperty("residentValue", call.integer("residentValue", 0));
        room.addProperty("micValue", call.integer("micValue", 0));
        return room;
    }

    private String notice(Call call) {
        String notice = call.string("notice");
        ownedRoom(call).addProperty("notice", notice == null ? "" : notice.trim());
        return notice == null ? "" : notice.trim();
    }

    private JsonObject roomInfo(User user) {
        JsonArray typeList = new JsonArray();
        for (int type : ROOM_TYPES) {
            JsonObject category = new JsonObject();
            category.addProperty("type", type);
            category.add("labelList", new JsonArray());
            typeList.add(category);
        }
        JsonObject model = new JsonObject();
        Long roomId = roomIdByOwner.get(user.id);
        if (roomId != null) {
            JsonObject room = rooms.get(roomId);
            model.add("name", room.get("name"));
            model.add("type", room.get("roomType"));
            model.add("label", room.get("label"));
            model.add("notice", room.get("notice"));
        }
        // No type has preset labels, so the user writes his own.
        model.addProperty("customLabel", true);
        model.add("typeList", typeList);
        return model;
    }

    private JsonObject open(Call call) {
        int type = call.integer("type", ROOM_TYPES[0]);
        boolean known = false;
        for (int roomType : ROOM_TYPES) {
            known |= roomType == type;
        }
        if (!known) {
            throw new ApiException(Store.CODE_FAIL, "房间类型不存在");
        }
        JsonObject room = create(call).getAsJsonObject("roomInfo");
        room.addProperty("roomType", type);
        String name = call.string("name");
        if (name != null && !name.trim().isEmpty()) {
            room.addProperty("name", name.trim());
        }
        String label = call.string("label");
        if (label != null && !label.trim().isEmpty()) {
            room.addProperty("label", label.trim());
        } else {
            room.remove("label");
        }
        String notice = call.string("notice");
        room.addProperty("notice", notice == null ? "" : notice.trim());
        return roomInfo(call.user());
    }

    /**
     * Every gift given, for the rankings: who gave it to whom, in which room (0 when the client sent
     * none), the notes and the time.
     */
    private final List<Gift> giftLog = new ArrayList<>();
    private static final int LIST_SEND_GIFT = 1;
    private static final int LIST_CHARM = 2;
    private static final int RANK_YESTERDAY = 5;
    private static final int RANK_MONTH = 2;
    private static final int WEEK_RANK_SIZE = 100;

    /**
     * The span of a rank period, {from, to} in millis: 5 yesterday, 2 this month, else this week
     * (from Monday).
     */
    private static long[] period(int rankType) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        if (rankType == RANK_YESTERDAY) {
            day.add(Calendar.DAY_OF_MONTH, -1);
            return new long[]{day.getTimeInMillis(), today};
        }
        if (rankType == RANK_MONTH) {
            day.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        }
        return new long[]{day.getTimeInMillis(), Long.MAX_VALUE};
    }

    /**
     * Notes per key over the gifts in the span, biggest first; key picks the giver, the receiver or
     * the room, and a gift with a null key is left out.
     */
    private <K> List<Map.Entry<K, Integer>> totals(long[] span, long roomId, java.util.function.Function<Gift, K> key) {
        Map<K, Integer> sums = new LinkedHashMap<>();
        for (Gift gift : giftLog) {
            K k = key.apply(gift);
            if (k != null && gift.at >= span[0] && gift.at < span[1] && (roomId == 0 || gift.roomId == roomId)) {
                sums.merge(k, gift.notes, Integer::sum);
            }
        }
        List<Map.Entry<K, Integer>> list = new ArrayList<>(sums.entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        return list;
    }

    /**
     * CRoomRankModel.musicNoteCount: 12345 as "1.2w".
     */
    private static String noteText(int notes) {
        return notes >= 10000 ? String.format(java.util.Locale.US, "%.1fw", notes / 10000.0) : String.valueOf(notes);
    }

    private static JsonObject userRank(Store store, String userId, int notes) {
        JsonObject model = new JsonObject();
        model.addProperty("userId", userId);
        User user = store.user(userId);
        if (user != null) {
            model.addProperty("nickName", user.text("nickName"));
            model.addProperty("headImg", user.text("headImg"));
        }
        model.addProperty("musicNoteCount", noteText(notes));
        return model;
    }

    /**
     * room/rank: givers (list 1), receivers (list 2) or rooms (list 3, by the notes given in them)
     * over the period, PAGE_SIZE a page from page 0.
     */
    private JsonArray rank(Store store, Call call) {
        int listType = call.integer("listType", LIST_SEND_GIFT);
        long[] span = period(call.integer("rankType", 3));
        int page = Math.max(call.integer("page", 0), 0);
        JsonArray list = new JsonArray();
        if (listType == LIST_SEND_GIFT || listType == LIST_CHARM) {
            List<Map.Entry<String, Integer>> users = totals(span, 0, gift -> listType == LIST_CHARM ? gift.receiver : gift.sender);
            for (int i = page * PAGE_SIZE; i < users.size() && i < (page + 1) * PAGE_SIZE; i++) {
                list.add(userRank(store, users.get(i).getKey(), users.get(i).getValue()));
            }
        } else {
            List<Map.Entry<Long, Integer>> ranked = totals(span, 0, gift -> rooms.containsKey(gift.roomId) ? gift.roomId : null);
            for (int i = page * PAGE_SIZE; i < ranked.size() && i < (page + 1) * PAGE_SIZE; i++) {
                JsonObject room = rooms.get(ranked.get(i).getKey());
                JsonObject model = new JsonObject();
                model.add("userId", room.get("userId"));
                model.add("name", room.get("name"));
                model.add("bgImg", room.get("bgImg"));
                model.addProperty("level", room.has("level") ? room.get("level").getAsInt() : 0);
                model.addProperty("experience", ranked.get(i).getValue());
                model.addProperty("musicNoteCount", noteText(ranked.get(i).getValue()));
                list.add(model);
            }
        }
        return list;
    }

    /**
     * How many avatars each ranking of the room list's header shows.
     */
    private static final int HEADER_RANK_SIZE = 3;
    /**
     * The period of the header's rankings (and the one the rank page opens on): this week.
     */
    private static final int RANK_WEEK = 3;

    /**
     * room/rankList: the first avatars of this week's givers, receivers and rooms (a room by its
     * owner's avatar), from the same gifts as room/rank.
     */
    private JsonObject rankList(Store store) {
        long[] span = period(RANK_WEEK);
        JsonObject model = new JsonObject();
        model.add("giftSendRanking", avatars(store, totals(span, 0, gift -> gift.sender)));
        model.add("giftRecvRanking", avatars(store, totals(span, 0, gift -> gift.receiver)));
        model.add("giftRoomRanking", avatars(store, totals(span, 0,
                gift -> rooms.containsKey(gift.roomId) ? rooms.get(gift.roomId).get("userId").getAsString() : null)));
        model.addProperty("type", RANK_WEEK);
        return model;
    }

    private static JsonArray avatars(Store store, List<Map.Entry<String, Integer>> ranked) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> entry : ranked) {
            User user = store.user(entry.getKey());
            if (user == null) {
                continue;
            }
            if (list.size() == HEADER_RANK_SIZE) {
                break;
            }
            JsonObject avatar = new JsonObject();
            avatar.addProperty("headImg", user.text("headImg"));
            avatar.addProperty("gender", user.profile.has("gender") ? user.profile.get("gender").getAsInt() : 0);
            list.add(avatar);
        }
        return list;
    }

    /**
     * The day's signs: {title, content}; each user draws one a day.
     */
    private static final String[][] SIGNS = {
            {"神兽麒麟", "今天适合把拖了很久的事做完，一步一步来。"},
            {"神鸟凤凰", "今天适合开口唱一首歌，你的声音值得被听见。"},
            {"青龙", "今天适合学点新东西，专注一小时就很好。"},
            {"白虎", "今天适合运动一下，出点汗心情会变好。"},
            {"玄武", "今天适合慢下来，早点休息，好好照顾自己。"},
            {"朱雀", "今天适合主动和朋友聊聊天，分享一件开心的事。"}};
    /**
     * The day each user last got the sign.
     */
    private final Map<String, String> signDays = new HashMap<>();

    /**
     * room/sign: the user's sign of the day, once a day (the first call of the day); later calls
     * that day answer an empty sign.
     */
    private JsonObject sign(User user) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonObject model = new JsonObject();
        if (today.equals(signDays.put(user.id, today))) {
            return model;
        }
        String[] sign = SIGNS[Math.floorMod((user.id + today).hashCode(), SIGNS.length)];
        model.addProperty("title", sign[0]);
        model.addProperty("content", sign[1]);
        return model;
    }

    /**
     * room/weekRank: this week's givers in the room (the first WEEK_RANK_SIZE) and the caller's
     * place: ownRankNo 0 when not on the list, diffMusicNote the notes to pass the one above
     * (lastRank) or, off the list, to get on it.
     */
    private JsonObject weekRank(Store store, Call call) {
        long roomId = roomId(room(call));
        List<Map.Entry<String, Integer>> givers = totals(period(3), roomId, gift -> gift.sender);
        String me = call.user().id;
        JsonArray rankList = new JsonArray();
        int own = 0;
        int mine = 0;
        for (int i = 0; i < givers.size() && i < WEEK_RANK_SIZE; i++) {
            rankList.add(userRank(store, givers.get(i).getKey(), givers.get(i).getValue()));
            if (givers.get(i).getKey().equals(me)) {
                own = i + 1;
                mine = givers.get(i).getValue();
            }
        }
        JsonObject model = new JsonObject();
        model.add("rankList", rankList);
        model.addProperty("ownRankNo", own);
        model.addProperty("contributionMusicNote", mine);
        model.addProperty("nickName", call.user().text("nickName"));
        model.addProperty("headImg", call.user().text("headImg"));
        if (own > 1) {
            model.addProperty("lastRank", own - 1);
            model.addProperty("diffMusicNote", givers.get(own - 2).getValue() - mine + 1);
        } else if (own == 0) {
            model.addProperty("diffMusicNote", rankList.size() < WEEK_RANK_SIZE ? 1 : givers.get(WEEK_RANK_SIZE - 1).getValue() + 1);
        }
        return model;
    }

    /**
     * resident/rooms: the rooms the user (userId, else the caller) resides in, PAGE_SIZE a page
     * from page 0.
     */
    private JsonArray residentRooms(Call call) {
        String userId = call.string("userId");
        if (userId == null || userId.isEmpty()) {
            userId = call.user().id;
        }
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<Long, Set<String>> entry : residents.entrySet()) {
            if (entry.getValue().contains(userId) && rooms.containsKey(entry.getKey())) {
                JsonObject room = rooms.get(entry.getKey()).deepCopy();
                room.addProperty("resident", true);
                found.add(room);
            }
        }
        int page = Math.max(call.integer("page", 0), 0);
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < found.size() && i < (page + 1) * PAGE_SIZE; i++) {
            list.add(found.get(i));
        }
        return list;
    }

    /**
     * music/mySheets: the caller's sheets without their songs, a page of pageSize from page 0.
     */
    private JsonArray mySheets(Call call) {
        List<JsonObject> owned = sheets.getOrDefault(call.user().id, new ArrayList<>());
        int page = Math.max(call.integer("page", 0), 0);
        int pageSize = Math.max(call.integer("pageSize", PAGE_SIZE), 1);
        JsonArray list = new JsonArray();
        for (int i = page * pageSize; i < owned.size() && i < (page + 1) * pageSize; i++) {
            JsonObject item = owned.get(i).deepCopy();
            item.remove("songs");
            item.addProperty("count", owned.get(i).getAsJsonArray("songs").size());
            list.add(item);
        }
        return list;
    }

    /**
     * music/match, music/import: reading a playlist needs the music site, which stands behind no
     * stand-in here, so no link can be matched or imported.
     */
    private static JsonObject unreadableLink(Call call) {
        call.required("url", "链接不能为空");
        throw new ApiException(Store.CODE_FAIL, "暂时无法读取该歌单链接");
    }

    private static class Gift {
        final String sender;
        final String receiver;
        final long roomId;
        final int notes;
        final long at = System.currentTimeMillis();

        Gift(String sender, String receiver, long roomId, int notes) {
            this.sender = sender;
            this.receiver = receiver;
            this.roomId = roomId;
            this.notes = notes;
        }
    }

    /**
     * A note change of the user, newest last.
     */
    private static final int SETTING_REWARD = 100;
    private static final String REWARD_FOLLOW = "关注公众号奖励";
    private static final String REWARD_COMMEND = "应用好评奖励";

    private boolean hasRecord(String userId, String changeDesc) {
        for (JsonObject record : records.getOrDefault(userId, new ArrayList<>())) {
            if (changeDesc.equals(record.get("changeDesc").getAsString())) {
                return true;
            }
        }
        return false;
    }

    void addRecord(String userId, int number, int changeType, String changeDesc) {
        JsonObject record = new JsonObject();
        record.addProperty("number", number);
        record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        record.addProperty("changeType", changeType);
        record.addProperty("changeDesc", changeDesc);
        records.computeIfAbsent(userId, k -> new ArrayList<>()).add(record);
    }

    private static class Tasks {
        final String day;
        /**
         * The index of the task under way; TASK_MINUTES.length when all are collected.
         */
        int current;
        boolean finished;
        long startedAt;

        Tasks(String day) {
            this.day = day;
        }
    }

    private static class Order {
        final String orderNo;
        final String userId;
        final int configId;
        boolean paid;
        String prepayId;

        Order(String orderNo, String userId, int configId) {
            this.orderNo = orderNo;
            this.userId = userId;
            this.configId = configId;
        }
    }

    /**
     * The mic: per room, the seat each user on the mic sits in (slot 1 is the owner's), the empty
     * seats the owner locked, who has the microphone open, and the queue of users waiting with the
     * song they picked (0 for none). micUsers stays the one word on who is on the mic: a seat whose
     * user left micUsers (put out, taken off) counts as empty.
     */
    private static final int SEAT_COUNT = 8;
    /**
     * The client asks for the online list every minute; who has not asked for longer counts as gone.
     */
    private static final long ONLINE_MILLIS = 2 * 60 * 1000;
    private final Map<Long, Map<Integer, String>> seats = new HashMap<>();
    private final Map<Long, Set<Integer>> lockedSeats = new HashMap<>();
    private final Map<Long, Set<String>> micOpen = new HashMap<>();
    private final Map<Long, Map<String, Long>> micQueue = new HashMap<>();
    private final Map<Long, Map<String, Long>> online = new HashMap<>();

    private Map<Integer, String> seatsOf(long roomId) {
        Map<Integer, String> roomSeats = seats.computeIfAbsent(roomId, k -> new HashMap<>());
        Set<String> mic = micUsers.getOrDefault(roomId, new LinkedHashSet<>());
        roomSeats.values().removeIf(userId -> !mic.contains(userId));
        return roomSeats;
    }

    private Integer seatOf(long roomId, String userId) {
        for (Map.Entry<Integer, String> seat : seatsOf(roomId).entrySet()) {
            if (seat.getValue().equals(userId)) {
                return seat.getKey();
            }
        }
        return null;
    }

    private void sit(long roomId, int slot, String userId) {
        seatsOf(roomId).put(slot, userId);
        micUsers.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(userId);
        micQueue.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).remove(userId);
        pushSeat(roomId, IM_MIC_UP, slot, userId);
    }

    /**
     * The user leaves the mic (and the seat); false when not on it.
     */
    private boolean leaveSeat(long roomId, String userId) {
        Integer slot = seatOf(roomId, userId);
        Set<String> mic = micUsers.get(roomId);
        if (mic == null || !mic.remove(userId)) {
            return false;
        }
        seatsOf(roomId);
        pushSeat(roomId, IM_MIC_DOWN, slot == null ? 0 : slot, userId);
        return true;
    }

    /**
     * The room's custom message types (RoomImSession) that this server pushes into a room's chat room
     * (the IM server's side, Store.pushToChatRoom) when the room changes.
     */
    private static final int IM_ONLINE_LIST = 1015;
    private static final int IM_MIC_UP = 1016;
    private static final int IM_MIC_DOWN = 1017;
    private static final int IM_SEAT_LOCK = 1018;
    private static final int IM_GIFT = 1020;
    private static final int IM_SHOW_GROUP = 1024;
    private static final int IM_RESIDENT = 1025;

    private void push(long roomId, int type, JsonObject data) {
        JsonObject room = rooms.get(roomId);
        if (room != null && room.has("chatRoomId")) {
            store.pushToChatRoom(room.get("chatRoomId").getAsString(), type, data);
        }
    }

    /**
     * A seat taken or left (OnMicAttachment {slot, userId, author}), then the seats as they are now.
     */
    private void pushSeat(long roomId, int type, int slot, String userId) {
        JsonObject data = new JsonObject();
        data.addProperty("slot", slot);
        data.addProperty("userId", userId);
        data.addProperty("author", store.user(userId) == null ? null : store.user(userId).text("nickName"));
        push(roomId, type, data);
        push(roomId, IM_ONLINE_LIST, onlineModel(roomId));
    }

    /**
     * A user (not the owner) takes a seat: the given slot, or the first free one when slot is 0; with micOpen the
     * microphone starts open, as the app then shows it after taking a seat itself or by an invite.
     */
    private Object takeSeat(Call call, int slot, boolean micOpen) {
        JsonObject room = room(call);
        long roomId = roomId(room);
        String userId = call.user().id;
        if (kicked.getOrDefault(roomId, new LinkedHashSet<>()).contains(userId)) {
            throw new ApiException(Store.CODE_FAIL, "你已被请出房间");
        }
        if (seatOf(roomId, userId) != null) {
            throw new ApiException(Store.CODE_FAIL, "你已经在麦上");
        }
        Map<Integer, String> roomSeats = seatsOf(roomId);
        Set<Integer> locked = lockedSeats.getOrDefault(roomId, new LinkedHashSet<>());
        if (slot == 0) {
            for (int i = 2; i <= SEAT_COUNT && slot == 0; i++) {
                if (!roomSeats.containsKey(i) && !locked.contains(i)) {
                    slot = i;
                }
            }
            if (slot == 0) {
                throw new ApiException(Store.CODE_FAIL, "麦位已满");
            }
        } else if (slot < 2 || slot > SEAT_COUNT) {
            throw new ApiException(Store.CODE_FAIL, "麦位不存在");
        } else if (locked.contains(slot)) {
            throw new ApiException(Store.CODE_FAIL, "该座位已被锁定");
        } else if (roomSeats.containsKey(slot)) {
            throw new ApiException(Store.CODE_FAIL, "该麦位已有人");
        }
        if (micOpen) {
            this.micOpen.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(userId);
        }
        sit(roomId, slot, userId);
        return new JsonObject();
    }

    private static JsonObject onlineUser(Store store, String userId) {
        JsonObject model = new JsonObject();
        model.addProperty("userId", userId);
        User user = store.user(userId);
        if (user != null) {
            model.addProperty("nickName", user.text("nickName"));
            model.addProperty("headImg", user.text("headImg"));
            String gender = user.text("gender");
            model.addProperty("gender", gender == null ? 0 : (int) Double.parseDouble(gender));
        }
        return model;
    }

    /**
     * What the user entering a room needs: the voice channel token, the user's place on the mic, the notice and
     * the background. The caller counts as online from this call.
     */
    private JsonObject detail(Store store, Call call) {
        JsonObject room = room(call);
        long roomId = roomId(room);
        String userId = call.user().id;
        if (kicked.getOrDefault(roomId, new LinkedHashSet<>()).contains(userId)) {
            throw new ApiException(Store.CODE_FAIL, "你已被请出房间");
        }
        long now = System.currentTimeMillis();
        Map<String, Long> seen = online.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
        seen.put(userId, now);
        seen.values().removeIf(time -> now - time > ONLINE_MILLIS);
        if (userId.equals(room.get("userId").getAsString()) && !seatsOf(roomId).containsKey(1)) {
            sit(roomId, 1, userId);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("timestamp", now);
        detail.addProperty("token", "voice-" + roomId + "-" + userId + "-" + now);
        int micStatus = seatOf(roomId, userId) != null ? 2
                : micQueue.getOrDefault(roomId, new LinkedHashMap<>()).containsKey(userId) ? 1 : 0;
        detail.addProperty("micStatus", micStatus);
        detail.addProperty("onMicStatus", micOpen.getOrDefault(roomId, new LinkedHashSet<>()).contains(userId) ? 1 : 0);
        detail.addProperty("open", true);
        Set<String> roomResidents = residents.getOrDefault(roomId, new LinkedHashSet<>());
        detail.addProperty("resident", roomResidents.contains(userId));
        detail.addProperty("residentCount", roomResidents.size());
        for (String key : new String[]{"notice", "level"}) {
            if (room.has(key)) {
                detail.add(key, room.get(key));
            }
        }
        if (room.has("bgImg")) {
            detail.add("roomBgImg", room.get("bgImg"));
        }
        if (room.has("groupId")) {
            detail.add("showGroup", showGroup(room));
        }
        detail.addProperty("onLineNum", seen.size());
        JsonObject userInfo = onlineUser(store, userId);
        userInfo.addProperty("resident", roomResidents.contains(userId));
        detail.add("roomUserInfo", userInfo);
        detail.addProperty("musicNote", balance(userId));
        return detail;
    }

    /**
     * The caller counts as online from this call; the owner also takes seat 1.
     */
    private JsonObject onlineList(Store store, Call call) {
        JsonObject room = room(call);
        long roomId = roomId(room);
        String userId = call.user().id;
        long now = System.currentTimeMillis();
        Map<String, Long> seen = online.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
        seen.put(userId, now);
        seen.values().removeIf(time -> now - time > ONLINE_MILLIS);
        if (userId.equals(room.get("userId").getAsString()) && !seatsOf(roomId).containsKey(1)) {
            sit(roomId, 1, userId);
        }
        return onlineModel(roomId);
    }

    /**
     * OnlineListModel of the room: who sits where, the locked seats and who is online.
     */
    private JsonObject onlineModel(long roomId) {
        Map<String, Long> seen = online.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
        JsonArray onMicList = new JsonArray();
        Set<String> open = micOpen.getOrDefault(roomId, new LinkedHashSet<>());
        for (Map.Entry<Integer, String> seat : seatsOf(roomId).entrySet()) {
            JsonObject model = onlineUser(store, seat.getValue());
            model.addProperty("slot", seat.getKey());
            model.addProperty("status", open.contains(seat.getValue()) ? 1 : 0);
            onMicList.add(model);
        }
        for (int slot : lockedSeats.getOrDefault(roomId, new LinkedHashSet<>())) {
            JsonObject model = new JsonObject();
            model.addProperty("slot", slot);
            model.addProperty("lock", true);
            onMicList.add(model);
        }
        JsonArray userList = new JsonArray();
        for (String id : seen.keySet()) {
            userList.add(onlineUser(store, id));
        }
        JsonObject model = new JsonObject();
        model.add("onMicList", onMicList);
        model.add("userList", userList);
        model.addProperty("onLineNum", seen.size());
        return model;
    }

    private Object seatLock(Call call) {
        long roomId = roomId(ownedRoom(call));
        int slot = call.integer("slot", 0);
        if (slot < 2 || slot > SEAT_COUNT) {
            throw new ApiException(Store.CODE_FAIL, "麦位不存在");
        }
        Set<Integer> locked = lockedSeats.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
        if (Boolean.parseBoolean(call.string("lock"))) {
            if (seatsOf(roomId).containsKey(slot)) {
                throw new ApiException(Store.CODE_FAIL, "麦上有人，不能锁定");
            }
            locked.add(slot);
        } else {
            locked.remove(slot);
        }
        JsonObject data = new JsonObject();
        data.addProperty("slot", slot);
        data.addProperty("lock", locked.contains(slot));
        push(roomId, IM_SEAT_LOCK, data);
        return new JsonObject();
    }

    private Object micSwitch(Call call) {
        long roomId = roomId(room(call));
        String userId = call.user().id;
        if (seatOf(roomId, userId) == null) {
            throw new ApiException(Store.CODE_FAIL, "你不在麦上");
        }
        Set<String> open = micOpen.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
        if (call.integer("status", 0) == 1) {
            open.add(userId);
        } else {
            open.remove(userId);
        }
        return new JsonObject();
    }

    /**
     * The user leaves the mic, or the owner takes someone off it.
     */
    private Object offMic(Call call) {
        JsonObject room = room(call);
        long roomId = roomId(room);
        String userId = call.required("userId", "参数错误: userId");
        if (!userId.equals(call.user().id) && !call.user().id.equals(room.get("userId").getAsString())) {
            throw new ApiException(Store.CODE_FAIL, "只有房主可以操作");
        }
        if (!leaveSeat(roomId, userId)) {
            throw new ApiException(Store.CODE_FAIL, "该用户不在麦上");
        }
        micOpen.getOrDefault(roomId, new LinkedHashSet<>()).remove(userId);
        return new JsonObject();
    }

    private JsonObject waitMicList(Store store, Call call) {
        long roomId = roomId(room(call));
        String userId = call.user().id;
        Map<String, Long> queue = micQueue.getOrDefault(roomId, new LinkedHashMap<>());
        JsonArray list = new JsonArray();
        for (String id : queue.keySet()) {
            list.add(onlineUser(store, id));
        }
        JsonObject model = new JsonObject();
        model.addProperty("micStatus", seatOf(roomId, userId) != null ? 2 : queue.containsKey(userId) ? 1 : 0);
        model.add("waitMicList", list);
        return model;
    }

    private Object joinMicQueue(Call call) {
        long roomId = roomId(room(call));
        String userId = call.user().id;
        if (seatOf(roomId, userId) != null) {
            throw new ApiException(Store.CODE_FAIL, "你已经在麦上");
        }
        Map<String, Long> queue = micQueue.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
        if (queue.containsKey(userId)) {
            throw new ApiException(Store.CODE_FAIL, "你已经在排麦");
        }
        queue.put(userId, (long) call.integer("musicId", 0));
        return new JsonObject();
    }

    private Object cancelMicQueue(Call call) {
        long roomId = roomId(room(call));
        if (micQueue.getOrDefault(roomId, new LinkedHashMap<>()).remove(call.user().id) == null) {
            throw new ApiException(Store.CODE_FAIL, "你没有在排麦");
        }
        return new JsonObject();
    }

    /**
     * The song (from any sheet) goes into the caller's first sheet, made as "我喜欢的音乐" when the
     * caller has none.
     */
    private JsonObject addSong(Call call) {
        String musicId = call.required("musicId", "歌曲不存在");
        JsonObject found = null;
        long lastSheetId = 0;
        for (List<JsonObject> owned : sheets.values()) {
            for (JsonObject sheet : owned) {
                lastSheetId = Math.max(lastSheetId, sheet.get("musicSheetId").getAsLong());
                for (com.google.gson.JsonElement song : sheet.getAsJsonArray("songs")) {
                    JsonObject item = song.getAsJsonObject();
                    if (found == null && item.has("musicId") && musicId.equals(item.get("musicId").getAsString())) {
                        found = item;
                    }
                }
            }
        }
        if (found == null) {
            throw new ApiException(Store.CODE_FAIL, "歌曲不存在");
        }
        User user = call.user();
        List<JsonObject> mine = sheets.computeIfAbsent(user.id, k -> new ArrayList<>());
        if (mine.isEmpty()) {
            JsonObject sheet = new JsonObject();
            sheet.addProperty("musicSheetId", lastSheetId + 1);
            sheet.addProperty("musicSheetName", "我喜欢的音乐");
            sheet.addProperty("userId", user.id);
            sheet.addProperty("nickName", user.text("nickName"));
            sheet.addProperty("headImg", user.text("headImg"));
            sheet.add("songs", new JsonArray());
            mine.add(sheet);
        }
        JsonObject sheet = mine.get(0);
        for (com.google.gson.JsonElement song : sheet.getAsJsonArray("songs")) {
            JsonObject item = song.getAsJsonObject();
            if (item.has("musicId") && musicId.equals(item.get("musicId").getAsString())) {
                throw new ApiException(Store.CODE_FAIL, "歌单里已有这首歌");
            }
        }
        JsonObject added = found.deepCopy();
        added.addProperty("musicSheetId", sheet.get("musicSheetId").getAsLong());
        sheet.getAsJsonArray("songs").add(added);
        return added;
    }
}
