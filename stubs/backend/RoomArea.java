/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): voice rooms
 * and the music-note recharge. All paths need the login token.
 *   room/types          {}                       -> [RoomTypeModel {roomType, roomDesc}]  (the app's room templates)
 *   room/list           {roomType, lastId}       -> HomeRoomModel {roomList, lastId}: rooms after lastId, 20 a page
 *   room/create         {chatRoomId, roomType}   -> RoomCreateModel {roomInfo}: the user's room (made on first call)
 *   room/query          {roomType, roomId}       -> RoomBasicModel: that room, or another user's room of the type;
 *                                                   roomId 0 when there is none
 *   room/redPoint       {}                       -> RoomRedPointModel {roomRedPoint: another user has a room}
 *   recharge/config     {}                       -> RechargeModel {isFristRecharge, bannerList, rechargeConfig}
 *   recharge/createOrder {configId}              -> OrderModel {orderNo, configId, amount}: an unpaid order
 *   recharge/pay        {configId, orderNo}      -> WXPay {orderNo, prepayId, ...}: no payment can be made here,
 *                                                   so the order stays unpaid and no note is credited
 *   recharge/records    {type, page}             -> [RechargeRecordModel]: the user's note changes
 *                                                   (type 1 income, 2 spent, 0 all)
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    @Override
    public void register(BackendServer server) {
        Store store = server.getStore();
        server.post("room/types", true, call -> types());
        server.post("room/list", true, call -> list(call));
        server.post("room/create", true, call -> create(call));
        server.post("room/query", true, call -> query(call));
        server.post("room/redPoint", true, call -> redPoint(call.user()));
        server.post("recharge/config", true, call -> rechargeConfig(call.user()));
        server.post("recharge/createOrder", true, call -> createOrder(store, call));
        server.post("recharge/pay", true, call -> pay(store, call));
        server.post("recharge/records", true, call -> records(call));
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
        for (JsonObject room : rooms.values()) {
            if (!call.user().id.equals(room.get("userId").getAsString())
                    && (roomType == 0 || room.get("roomType").getAsInt() == roomType)) {
                return room;
            }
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
     * A note change of the user, newest last.
     */
    void addRecord(String userId, int number, int changeType, String changeDesc) {
        JsonObject record = new JsonObject();
        record.addProperty("number", number);
        record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        record.addProperty("changeType", changeType);
        record.addProperty("changeDesc", changeDesc);
        records.computeIfAbsent(userId, k -> new ArrayList<>()).add(record);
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
}
