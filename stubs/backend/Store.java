/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): the state the
 * areas share, kept in memory for the life of the server: users, login tokens, SMS codes, the
 * server config, groups and the chat rooms' messages. The server handles one request at a time (BackendServer locks the
 * store), so nothing here needs its own locking.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /**
     * A business failure; the app shows its message.
     */
    public static final int CODE_FAIL = 1;
    /**
     * RetrofitManagement.CODE_TOKEN_INVALID: no token, or one this server never issued.
     */
    public static final int CODE_TOKEN_INVALID = 9999;
    /**
     * RetrofitManagement.CODE_LOGIN_ON_OTHER_DEVICE: the user has logged in again since.
     */
    public static final int CODE_LOGIN_ON_OTHER_DEVICE = 9998;

    /**
     * An SMS code is good for five minutes and for one login or binding.
     */
    private static final long SMS_CODE_MILLIS = 5 * 60 * 1000;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> userIdByPhone = new HashMap<>();
    /**
     * Every token issued, to its user.
     */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, Object> config = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    /**
     * The IM server's side of the chat rooms: what the app's server pushed into them, oldest first,
     * {id, chatRoomId, time, attach} (attach: the custom attachment as the app reads it, {msgType, data}).
     */
    private final List<JsonObject> chatRoomMessages = new ArrayList<>();
    private long nextUserId = 10001;

    public Store() {
        // 1 or 2: anyone may register; any other value sends new installs to the invite-code gate.
        config.put("regist_model", 1);
        // 1: a user without a phone must bind one before chatting.
        config.put("force_bind_phone", 0);
        // 1: a room's saved room_info is shown when entering it.
        config.put("room_tips_info", 1);
        config.put("mood_background_style", 0);
        // The world tab's reply and publish forms (1: text) and their least word counts.
        config.put("world_publish_way", 1);
        config.put("world_rely_way", 1);
        config.put("world_least_word", 0);
        config.put("world_reply_least_word", 0);
    }

    /**
     * The server config that config/userConfig hands out; tests may change it.
     */
    public Map<String, Object> config() {
        return config;
    }

    public Map<String, Group> groups() {
        return groups;
    }

    public List<JsonObject> chatRoomMessages() {
        return chatRoomMessages;
    }

    /**
     * The app's server pushes a custom message of the type into the chat room, to all its members.
     */
    public void pushToChatRoom(String chatRoomId, int type, JsonObject data) {
        JsonObject attach = new JsonObject();
        attach.addProperty("msgType", type);
        attach.add("data", data);
        JsonObject message = new JsonObject();
        message.addProperty("id", chatRoomMessages.size() + 1);
        message.addProperty("chatRoomId", chatRoomId);
        message.addProperty("time", System.currentTimeMillis());
        message.addProperty("attach", attach.toString());
        chatRoomMessages.add(message);
    }

    public Collection<User> users() {
        return users.values();
    }

    public User user(String id) {
        return id == null ? null : users.get(id);
    }

    public User userByPhone(String phone) {
        return user(userIdByPhone.get(phone));
    }

    public User register(String phone) {
        String id = String.valueOf(nextUserId++);
        User user = new User(id, id, randomHex(16), randomLetters(6));
        user.profile.addProperty("youthId", id);
        users.put(id, user);
        setPhone(user, phone);
        return user;
    }

    public void setPhone(User user, String phone) {
        if (user.phone != null) {
            userIdByPhone.remove(user.phone);
        }
        user.phone = phone;
        if (phone != null) {
            userIdByPhone.put(phone, user.id);
        }
    }

    /**
     * A new login token for the user; the earlier ones stop working.
     */
    public String issueToken(User user) {
        String token = randomHex(24);
        tokens.put(token, user.id);
        user.token = token;
        return token;
    }

    /**
     * The user whose current token this is.
     */
    public User userByToken(String token) {
        User user = token == null ? null : user(tokens.get(token));
        if (user == null) {
            throw new ApiException(CODE_TOKEN_INVALID, "登录已失效，请重新登录");
        }
        if (!token.equals(user.token)) {
            throw new ApiException(CODE_LOGIN_ON_OTHER_DEVICE, "账号已在其他设备登录");
        }
        return user;
    }

    /**
     * "Sends" a new six-digit code to the phone: it is only written to the server's output. Returns
     * the request id.
     */
    public String sendSmsCode(String phone) {
        SmsCode smsCode = new SmsCode(randomDigits(6), System.currentTimeMillis() + SMS_CODE_MILLIS);
        smsCodes.put(phone, smsCode);
        System.out.println("[backend] 短信验证码 " + phone + ": " + smsCode.code);
        return randomHex(8);
    }

    /**
     * Accepts the code last sent to the phone, once.
     */
    public void useSmsCode(String phone, String code) {
        SmsCode smsCode = smsCodes.get(phone);
        if (smsCode == null || !smsCode.code.equals(code)) {
            throw new ApiException(CODE_FAIL, "验证码错误");
        }
        smsCodes.remove(phone);
        if (System.currentTimeMillis() > smsCode.expireAt) {
            throw new ApiException(CODE_FAIL, "验证码已过期，请重新获取");
        }
    }

    /**
     * The code last sent to the phone and not used yet (for a tester, who reads it in place of the SMS).
     */
    public String lastSmsCode(String phone) {
        SmsCode smsCode = smsCodes.get(phone);
        return smsCode == null ? null : smsCode.code;
    }

    public int randomInt(int bound) {
        return random.nextInt(bound);
    }

    private String randomDigits(int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }

    private String randomLetters(int length) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(letters.charAt(random.nextInt(letters.length())));
        }
        return builder.toString();
    }

    public String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    private static class SmsCode {
        final String code;
        final long expireAt;

        SmsCode(String code, long expireAt) {
            this.code = code;
            this.expireAt = expireAt;
        }
    }

    /**
     * A study group: its owner and members (the owner included), by user id.
     */
    public static class Group {
        public final String id;
        public final String ownerId;
        public final List<String> memberIds = new ArrayList<>();

        public Group(String id, String ownerId) {
            this.id = id;
            this.ownerId = ownerId;
            memberIds.add(ownerId);
        }
    }
}
