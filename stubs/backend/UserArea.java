/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): the signed-in
 * user's profile and phone. All paths need the login token.
 *   user/updateInfo      UpdateInfoModel fields   -> {}  (the given fields are saved)
 *   user/shake           {type, gender}           -> ShakeModel {content}: type 1 a nickname, type 2 an avatar URL
 *   user/ageGroupList    {}                       -> [UserAgeGroupModel {groupType, list: [{ageGroupId, ageGroupName}]}]
 *   user/cityList        {}                       -> [PersonCityListModel {province, cityList}]: the capital of each province
 *   user/updateAgeGroup  {ageGroupId}             -> PersonAgeGroupModel {ageGroupType}
 *   user/checkPhone      {phone}                  -> {} when no other account has the phone
 *   user/bindPhone       {phone, code}            -> {} after the SMS code is checked
 *   user/detail          {userId}                 -> UserDetailInfoModel {userBaseInfo (with ageGroup and musicNote, the
 *                                                    user's notes), expandInfo, friendStatus, blackStatus, remark,
 *                                                    relation, starFlag, dynamicCnt: posts on the square}: the caller
 *                                                    when userId is empty
 *   user/newMsg          {}                       -> NewMsgModel {dynamicPushType: 0 no reminder (default), 1 daily}
 *   user/updatePushType  {dynamicPushType}        -> {}
 *   user/logoff          {}                       -> {}: the phone is freed and the login token stops working
 *   user/searchCollege   {key}                    -> [college names that users entered, containing key]
 *   user/iceQuestions    {}                       -> [suggested ice-breaking questions]
 *   user/tagGroups       {}                       -> [PersonTagServiceModel {code, codeValue, list: [ListBean]}],
 *                                                    the tags the user added to a group included
 *   user/addTag          {code, name}             -> ListBean {name, tagCode, codeValue, self: true}
 *   user/updateTags      {tagList}                -> {}: saved as the profile's userTagList (at most 8)
 *   user/studentAuth     {frontImg, backImg}      -> {}: the student card is kept for review (studentAuthStatus 1)
 * The shaken avatars are served by this server too: GET res/avatar/<gender>_<n>.png.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;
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
     * Age groups by type (UserInfoModel.ageGroupType: 0 中学, 1 大学, 2 社畜, the names the app
     * compares); ids run on across the types from 1.
     */
    private static final String[] GROUP_TYPES = {"中学", "大学", "社畜"};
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

    private static final String[] ICE_QUESTIONS = {"你最近在听什么歌？", "周末一般怎么度过？", "最想去的城市是哪里？",
            "你有什么特别的爱好吗？", "最近在追什么剧？", "你理想中的一天是什么样的？", "你最喜欢的一本书是什么？",
            "如果放一天假，你想做什么？"};

    /**
     * The personality tag groups: code, name and the tags offered in it.
     */
    private static final String[][] TAG_GROUPS = {
            {"character", "性格", "开朗", "安静", "温柔", "幽默", "认真", "慢热"},
            {"hobby", "爱好", "音乐", "运动", "阅读", "电影", "游戏", "摄影"},
            {"study", "学习", "早起", "自律", "考研", "备考", "刷题", "背单词"}
    };
    private static final int MAX_TAGS = 8;

    /**
     * user id -> tags the user added, by group code.
     */
    private final Map<String, Map<String, List<String>>> addedTags = new HashMap<>();

    /**
     * How one user stands to another (friends, black list), kept by the friend area; none set: strangers.
     */
    private BiFunction<String, String, JsonObject> relationLookup = (userId, otherId) -> new JsonObject();

    public void setRelationLookup(BiFunction<String, String, JsonObject> relationLookup) {
        this.relationLookup = relationLookup;
    }

    /**
     * A user's notes (kept by the room area), saved expand card (kept by the expand area, or null) and
     * posts on the square (kept by the square area).
     */
    private Function<String, Integer> noteLookup = userId -> 0;
    private Function<String, JsonObject> expandLookup = userId -> null;
    private Function<String, Integer> postCountLookup = userId -> 0;

    public void setPostCountLookup(Function<String, Integer> postCountLookup) {
        this.postCountLookup = postCountLookup;
    }

    public void setNoteLookup(Function<String, Integer> noteLookup) {
        this.noteLookup = noteLookup;
    }

    public void setExpandLookup(Function<String, JsonObject> expandLookup) {
        this.expandLookup = expandLookup;
    }

    @Override
    public void register(BackendServer server) {
        Store store = server.getStore();
        server.post("user/updateInfo", true, call -> updateInfo(store, call));
        server.post("user/shake", true, call -> shake(store, call));
        server.post("user/ageGroupList", true, call -> ageGroupList());
        server.post("user/cityList", true, call -> cityList());
        server.post("user/updateAgeGroup", true, call -> updateAgeGroup(call.user(), call.integer("ageGroupId", 0)));
        server.post("user/checkPhone", true, call -> checkPhone(store, call.user(), AccountArea.phone(call)));
        server.post("user/bindPhone", true, call -> bindPhone(store, call));
        server.post("user/detail", true, call -> detail(store, call));
        server.post("user/refresh", true, call -> {
            // Signed in to IM again: the user's last active time.
            call.user().profile.addProperty("activeTime", System.currentTimeMillis());
            return null;
        });
        server.post("user/location", true, call -> {
            String latitude = call.required("latitude", "参数错误: latitude");
            String longitude = call.required("longitude", "参数错误: longitude");
            try {
                call.user().profile.addProperty("latitude", Double.parseDouble(latitude));
                call.user().profile.addProperty("longitude", Double.parseDouble(longitude));
            } catch (NumberFormatException e) {
                throw new ApiException(Store.CODE_FAIL, "参数错误: latitude/longitude");
            }
            call.user().profile.addProperty("city", call.string("city"));
            return null;
        });
        server.post("user/newMsg", true, call -> {
            JsonObject model = new JsonObject();
            JsonElement type = call.user().profile.get("dynamicPushType");
            model.addProperty("dynamicPushType", type == null ? 0 : type.getAsInt());
            return model;
        });
        server.post("user/updatePushType", true, call -> {
            int type = call.integer("dynamicPushType", -1);
            if (type != 0 && type != 1) {
                throw new ApiException(Store.CODE_FAIL, "参数错误: dynamicPushType");
            }
            call.user().profile.addProperty("dynamicPushType", type);
            return null;
        });
        server.post("user/logoff", true, call -> {
            store.setPhone(call.user(), null);
            call.user().token = null;
            return null;
        });
        server.post("user/searchCollege", true, call -> searchCollege(store, call.required("key", "请输入学校名称")));
        server.post("user/iceQuestions", true, call -> Arrays.asList(ICE_QUESTIONS));
        server.post("user/tagGroups", true, call -> tagGroups(call.user()));
        server.post("user/addTag", true, call -> addTag(call));
        server.post("user/updateTags", true, call -> {
            JsonElement tags = call.body().get("tagList");
            JsonArray list = tags != null && tags.isJsonArray() ? tags.getAsJsonArray() : new JsonArray();
            if (list.size() > MAX_TAGS) {
                throw new ApiException(Store.CODE_FAIL, "最多选择" + MAX_TAGS + "个标签");
            }
            call.user().profile.add("userTagList", list);
            return null;
        });
        server.post("user/studentAuth", true, call -> {
            JsonObject card = new JsonObject();
            card.addProperty("frontImg", call.required("frontImg", "请上传学生证正面照片"));
            card.addProperty("backImg", call.required("backImg", "请上传学生证背面照片"));
            call.user().profile.add("studentCard", card);
            call.user().profile.addProperty("studentAuthStatus", 1);
            return null;
        });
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
        baseInfo.addProperty("ageGroup", ageGroupType(user));
        baseInfo.addProperty("musicNote", noteLookup.apply(user.id));
        JsonObject detail = user == call.user() ? new JsonObject() : relationLookup.apply(call.user().id, user.id);
        detail.add("userBaseInfo", baseInfo);
        detail.add("expandInfo", expandLookup.apply(user.id));
        detail.addProperty("dynamicCnt", postCountLookup.apply(user.id));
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

    /**
     * The provincial-level divisions, each with its capital (the municipalities with themselves).
     */
    private static final String[][] PROVINCE_CAPITALS = {
            {"北京", "北京"}, {"天津", "天津"}, {"上海", "上海"}, {"重庆", "重庆"},
            {"河北", "石家庄"}, {"山西", "太原"}, {"辽宁", "沈阳"}, {"吉林", "长春"}, {"黑龙江", "哈尔滨"},
            {"江苏", "南京"}, {"浙江", "杭州"}, {"安徽", "合肥"}, {"福建", "福州"}, {"江西", "南昌"},
            {"山东", "济南"}, {"河南", "郑州"}, {"湖北", "武汉"}, {"湖南", "长沙"}, {"广东", "广州"},
            {"海南", "海口"}, {"四川", "成都"}, {"贵州", "贵阳"}, {"云南", "昆明"}, {"陕西", "西安"},
            {"甘肃", "兰州"}, {"青海", "西宁"}, {"台湾", "台北"}, {"内蒙古", "呼和浩特"}, {"广西", "南宁"},
            {"西藏", "拉萨"}, {"宁夏", "银川"}, {"新疆", "乌鲁木齐"}, {"香港", "香港"}, {"澳门", "澳门"}
    };

    private static JsonArray cityList() {
        JsonArray provinces = new JsonArray();
        for (String[] entry : PROVINCE_CAPITALS) {
            JsonArray cities = new JsonArray();
            cities.add(entry[1]);
            JsonObject province = new JsonObject();
            province.addProperty("province", entry[0]);
            province.add("cityList", cities);
            provinces.add(province);
        }
        return provinces;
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

    /**
     * The name of the user's age group type (中学, 大学, 社畜); null before one is set.
     */
    static String ageGroupType(User user) {
        JsonElement type = user.profile.get("ageGroupType");
        return type == null || type.isJsonNull() ? null : GROUP_TYPES[type.getAsInt()];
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

    /**
     * The distinct college names users entered (college, dreamCollege, graduateCollege) that contain the key.
     */
    private static List<String> searchCollege(Store store, String key) {
        Set<String> names = new LinkedHashSet<>();
        for (User user : store.users()) {
            for (String field : new String[]{"college", "dreamCollege", "graduateCollege"}) {
                String name = user.text(field);
                if (name != null && name.contains(key)) {
                    names.add(name);
                }
            }
        }
        return new ArrayList<>(names);
    }

    private JsonArray tagGroups(User user) {
        Map<String, List<String>> added = addedTags.getOrDefault(user.id, new HashMap<>());
        JsonArray groups = new JsonArray();
        for (String[] group : TAG_GROUPS) {
            JsonArray list = new JsonArray();
            for (int i = 2; i < group.length; i++) {
                list.add(tag(group, group[i], false));
            }
            for (String name : added.getOrDefault(group[0], new ArrayList<>())) {
                list.add(tag(group, name, true));
            }
            JsonObject model = new JsonObject();
            model.addProperty("code", group[0]);
            model.addProperty("codeValue", group[1]);
            model.add("list", list);
            groups.add(model);
        }
        return groups;
    }

    private JsonObject addTag(Call call) {
        String code = call.required("code", "参数错误: code");
        String name = call.required("name", "标签不能为空").trim();
        String[] group = null;
        for (String[] g : TAG_GROUPS) {
            if (g[0].equals(code)) {
                group = g;
            }
        }
        if (group == null) {
            throw new ApiException(Store.CODE_FAIL, "标签分组不存在");
        }
        if (name.isEmpty() || name.length() > 5) {
            throw new ApiException(Store.CODE_FAIL, "标签为1到5个字");
        }
        List<String> names = addedTags.computeIfAbsent(call.user().id, k -> new HashMap<>())
                .computeIfAbsent(code, k -> new ArrayList<>());
        if (!names.contains(name) && !Arrays.asList(group).subList(2, group.length).contains(name)) {
            names.add(name);
        }
        return tag(group, name, true);
    }

    private static JsonObject tag(String[] group, String name, boolean self) {
        JsonObject tag = new JsonObject();
        tag.addProperty("name", name);
        tag.addProperty("tagCode", group[0]);
        tag.addProperty("codeValue", group[1]);
        tag.addProperty("self", self);
        return tag;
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
