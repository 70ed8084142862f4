/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): the signed-in
 * user's profile and phone. All paths need the login token.
 *   user/updateInfo      UpdateInfoModel fields   -> {}  (the given fields are saved)
 *   user/shake           {type, gender}           -> ShakeModel {content}: type 1 a nickname, type 2 an avatar URL
 *   user/ageGroupList    {}                       -> [UserAgeGroupModel {groupType, list: [{ageGroupId, ageGroupName}]}]
 *   user/updateAgeGroup  {ageGroupId}             -> PersonAgeGroupModel {ageGroupType}
 *   user/checkPhone      {phone}                  -> {} when no other account has the phone
 *   user/bindPhone       {phone, code}            -> {} after the SMS code is checked
 *   user/detail          {userId}                 -> UserDetailInfoModel {userBaseInfo, friendStatus, blackStatus, remark,
 *                                                    relation, starFlag}: the caller when userId is empty
 * The shaken avatars are served by this server too: GET res/avatar/<gender>_<n>.png.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class UserArea implements Area {

    /**
     * The phone is bound to another account. One of the codes BaseSubscriber shows no toast for:
     * the app's screens answer it with their own dialog.
     */
    public static final int CODE_PHONE_BOUND = -18;

    /**
     * The fields of the app's UpdateInfoModel that a user may set.
     */
    private static final List<String> PROFILE_KEYS = Arrays.asList("youthId", "nickName", "headImg", "coverImage",
            "label", "ageGroupId", "gender", "birthday", "dreamCollege", "profession", "college", "dreamProfession",
            "province", "onlineTime", "city", "targeProfession", "preparationObjectives", "personalityTag",
            "friendQuestion", "graduateCollege", "introduce", "visable", "shakeOpen", "follow", "commend",
            "fixedOsitionOpen");

    /**
     * Age groups by type (UserInfoModel.ageGroupType: 0 中学, 1 大学, 2 工作); ids run on across the
     * types from 1.
     */
    private static final String[] GROUP_TYPES = {"中学", "大学", "工作"};
    private static final String[][] GROUP_AGES = {
            {"初一", "初二", "初三", "高一", "高二", "高三"},
            {"大一", "大二", "大三", "大四", "研究生"},
            {"已工作"}
    };

    private static final String[] NICK_FIRST = {"安静的", "快乐的", "认真的", "勇敢的", "温柔的", "努力的", "爱笑的", "好奇的"};
    private static final String[][] NICK_LAST = {
            {"少年", "同学", "旅人", "骑士", "鲸鱼", "松树"},
            {"女孩", "同学", "小鹿", "星星", "云朵", "向日葵"}
    };

    /**
     * Shaken avatars: plain colours, blue ones for gender 1 and pink ones for gender 2.
     */
    private static final int[][] AVATAR_COLORS = {
            {0x39BBFF, 0x3D7BFF, 0x2CB5A0, 0x6A7BD8},
            {0xFF7EB3, 0xFF4C73, 0xF59BD0, 0xC77DFF}
    };
    private static final Pattern AVATAR_NAME = Pattern.compile("([12])_([1-4])\\.png");

    /**
     * How one user stands to another (friends, black list), kept by the friend area; none set: strangers.
     */
    private BiFunction<String, String, JsonObject> relationLookup = (userId, otherId) -> new JsonObject();

    public void setRelationLookup(BiFunction<String, String, JsonObject> relationLookup) {
        this.relationLookup = relationLookup;
    }

    @Override
    public void register(BackendServer server) {
        Store store = server.getStore();
        server.post("user/updateInfo", true, call -> updateInfo(store, call));
        server.post("user/shake", true, call -> shake(store, call));
        server.post("user/ageGroupList", true, call -> ageGroupList());
        server.post("user/updateAgeGroup", true, call -> updateAgeGroup(call.user(), call.integer("ageGroupId", 0)));
        server.post("user/checkPhone", true, call -> checkPhone(store, call.user(), AccountArea.phone(call)));
        server.post("user/bindPhone", true, call -> bindPhone(store, call));
        server.post("user/detail", true, call -> detail(store, call));
        server.files("res/avatar/", "image/png", UserArea::avatarPng);
    }

    /**
     * Checks every given field first, so a refused update changes nothing.
     */
    private JsonObject detail(Store store, Call call) {
        String userId = call.string("userId");
        User user = userId == null || userId.isEmpty() ? call.user() : store.user(userId);
        if (user == null) {
            throw new ApiException(Store.CODE_FAIL, "用户不存在");
        }
        JsonObject baseInfo = user.profile.deepCopy();
        baseInfo.addProperty("userId", user.id);
        baseInfo.addProperty("minHeadImg", user.text("headImg"));
        JsonObject detail = user == call.user() ? new JsonObject() : relationLookup.apply(call.user().id, user.id);
        detail.add("userBaseInfo", baseInfo);
        return detail;
    }

    private static Object updateInfo(Store store, Call call) {
        JsonObject changes = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : call.body().entrySet()) {
            if (PROFILE_KEYS.contains(entry.getKey()) && !entry.getValue().isJsonNull()) {
                changes.add(entry.getKey(), entry.getValue());
            }
        }
        if (changes.has("nickName") && call.string("nickName").trim().isEmpty()) {
            throw new ApiException(Store.CODE_FAIL, "请输入昵称");
        }
        if (changes.has("gender") && call.integer("gender", 0) != 1 && call.integer("gender", 0) != 2) {
            throw new ApiException(Store.CODE_FAIL, "性别不正确");
        }
        if (changes.has("youthId")) {
            String youthId = call.required("youthId", "请输入Youth号");
            for (User other : store.users()) {
                if (other != call.user() && youthId.equals(other.text("youthId"))) {
                    throw new ApiException(Store.CODE_FAIL, "该Youth号已被使用");
                }
            }
        }
        if (changes.has("ageGroupId")) {
            updateAgeGroup(call.user(), call.integer("ageGroupId", 0));
            changes.remove("ageGroupId");
        }
        for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
            call.user().profile.add(entry.getKey(), entry.getValue());
        }
        return null;
    }

    private static JsonObject shake(Store store, Call call) {
        int gender = call.integer("gender", 1) == 2 ? 2 : 1;
        int type = call.integer("type", 0);
        String content;
        if (type == 1) {
            String[] last = NICK_LAST[gender - 1];
            content = NICK_FIRST[store.randomInt(NICK_FIRST.length)] + last[store.randomInt(last.length)];
        } else if (type == 2) {
            int n = 1 + store.randomInt(AVATAR_COLORS[gender - 1].length);
            content = call.baseUrl() + "res/avatar/" + gender + "_" + n + ".png";
        } else {
            throw new ApiException(Store.CODE_FAIL, "参数错误: type");
        }
        JsonObject model = new JsonObject();
        model.addProperty("content", content);
        return model;
    }

    private static JsonArray ageGroupList() {
        JsonArray groups = new JsonArray();
        int id = 1;
        for (int type = 0; type < GROUP_TYPES.length; type++) {
            JsonArray list = new JsonArray();
            for (String name : GROUP_AGES[type]) {
                JsonObject age = new JsonObject();
                age.addProperty("ageGroupId", id++);
                age.addProperty("ageGroupName", name);
                list.add(age);
            }
            JsonObject group = new JsonObject();
            group.addProperty("groupType", GROUP_TYPES[type]);
            group.add("list", list);
            groups.add(group);
        }
        return groups;
    }

    /**
     * Saves the age group with its name and type and answers the type.
     */
    private static JsonObject updateAgeGroup(User user, int ageGroupId) {
        int id = 1;
        for (int type = 0; type < GROUP_TYPES.length; type++) {
            for (String name : GROUP_AGES[type]) {
                if (id++ == ageGroupId) {
                    user.profile.addProperty("ageGroupId", ageGroupId);
                    user.profile.addProperty("ageGroupName", name);
                    user.profile.addProperty("ageGroupType", type);
                    JsonObject model = new JsonObject();
                    model.addProperty("ageGroupType", type);
                    return model;
                }
            }
        }
        throw new ApiException(Store.CODE_FAIL, "年龄段不存在");
    }

    private static Object checkPhone(Store store, User user, String phone) {
        if (phone.equals(user.phone)) {
            throw new ApiException(Store.CODE_FAIL, "与当前绑定的手机号相同");
        }
        if (store.userByPhone(phone) != null) {
            throw new ApiException(CODE_PHONE_BOUND, "该手机号已被其他账户绑定");
        }
        return null;
    }

    private static Object bindPhone(Store store, Call call) {
        String phone = AccountArea.phone(call);
        checkPhone(store, call.user(), phone);
        store.useSmsCode(phone, call.required("code", "请输入验证码"));
        store.setPhone(call.user(), phone);
        return null;
    }

    private static byte[] avatarPng(String name) {
        Matcher matcher = AVATAR_NAME.matcher(name);
        if (!matcher.matches()) {
            return null;
        }
        int color = AVATAR_COLORS[Integer.parseInt(matcher.group(1)) - 1][Integer.parseInt(matcher.group(2)) - 1];
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
