/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): the signed-in
 * user's expand card (扩列资料). All paths need the login token.
 *   expand/info        {}                              -> ExpandInfoModel {userId, nickName, headImg, gender, ageGroup,
 *                                                         ageGroupName, expandInfo}: the profile's fields and the saved card
 *   expand/update      {slogan, voiceFile, imageList}  -> {}  (the card is saved as given; a missing part is cleared)
 *   expand/deleteVoice {voiceId}                       -> {}  (the clip is no longer offered; the saved card keeps
 *                                                         its voice until the next update)
 *   expand/list        {lastId, pageSize}              -> ExpandListModel {lastId, list}: the other users whose card has a
 *                                                         voice, latest saved first (lastId: save number to go on from, 0 at the end)
 *   expand/tipList     {}                              -> [ExpandTipInfoModel {title, content}]: what to say in the clip
 */
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class ExpandArea implements Area {

    /**
     * Saved cards by user id.
     */
    private final Map<String, JsonObject> cards = new HashMap<>();

    /**
     * When each card was last saved, as a rising number: the cursor of expand/list.
     */
    private final Map<String, Long> savedAt = new HashMap<>();
    private long nextSave = 1;
    private final SquareArea squareArea;

    /**
     * Tips shown while recording the expand voice: {title, content}.
     */
    private static final String[][] TIPS = {
            {"介绍一下自己", "说说你的昵称、年龄段和最近在忙的事"},
            {"聊聊你的爱好", "喜欢的音乐、电影、运动，说出来更容易遇到同好"},
            {"想认识什么样的朋友", "说说你希望和什么样的人一起学习、聊天"},
            {"唱一段喜欢的歌", "清唱几句也可以，让大家听到你的声音"}};

    public ExpandArea(SquareArea squareArea) {
        this.squareArea = squareArea;
    }

    @Override
    public void register(BackendServer server) {
        server.post("expand/info", true, call -> info(call.user()));
        server.post("expand/update", true, call -> update(call));
        server.post("expand/list", true, call -> list(server.getStore(), call));
        server.post("expand/tipList", true, call -> tipList());
        server.post("expand/deleteVoice", true, call -> {
            call.required("voiceId", "参数错误: voiceId");
            return null;
        });
    }

    /**
     * A user's saved card for other areas (user/detail's expandInfo), or null before one is saved.
     */
    public JsonObject card(String userId) {
        JsonObject card = cards.get(userId);
        return card == null ? null : card.deepCopy();
    }

    private JsonObject info(User user) {
        JsonObject model = new JsonObject();
        model.addProperty("userId", user.id);
        model.addProperty("nickName", user.text("nickName"));
        model.addProperty("headImg", user.text("headImg"));
        if (user.profile.has("gender")) {
            model.add("gender", user.profile.get("gender"));
        }
        model.addProperty("ageGroup", UserArea.ageGroupType(user));
        model.addProperty("ageGroupName", user.text("ageGroupName"));
        JsonObject card = cards.get(user.id);
        if (card != null) {
            model.add("expandInfo", card.deepCopy());
        }
        return model;
    }

    private Object update(Call call) {
        String slogan = call.string("slogan");
        if (slogan != null && !slogan.isEmpty() && slogan.length() < 5) {
            throw new ApiException(Store.CODE_FAIL, "扩列宣言最少5个字哦");
        }
        JsonObject card = new JsonObject();
        for (String key : new String[]{"slogan", "voiceFile", "imageList"}) {
            if (call.body().has(key) && !call.body().get(key).isJsonNull()) {
                card.add(key, call.body().get(key).deepCopy());
            }
        }
        cards.put(call.user().id, card);
        savedAt.put(call.user().id, nextSave++);
        return null;
    }

    private static com.google.gson.JsonArray tipList() {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (String[] tip : TIPS) {
            JsonObject model = new JsonObject();
            model.addProperty("title", tip[0]);
            model.addProperty("content", tip[1]);
            list.add(model);
        }
        return list;
    }

    /**
     * expand/list: the other users whose card has a voice, latest saved first; lastId is the
     * save number to continue after (0: from the start); the answer's lastId is 0 after the last page.
     */
    private JsonObject list(Store store, Call call) {
        long lastId = call.integer("lastId", 0);
        int pageSize = Math.max(call.integer("pageSize", 10), 1);
        java.util.List<Map.Entry<String, Long>> saved = new java.util.ArrayList<>(savedAt.entrySet());
        saved.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        long next = 0;
        long lastAdded = 0;
        for (Map.Entry<String, Long> entry : saved) {
            JsonObject card = cards.get(entry.getKey());
            User user = store.user(entry.getKey());
            if (user == null || user.id.equals(call.user().id) || card == null || !card.has("voiceFile")
                    || lastId > 0 && entry.getValue() >= lastId) {
                continue;
            }
            if (list.size() == pageSize) {
                next = lastAdded;
                break;
            }
            JsonObject model = info(user);
            model.getAsJsonObject("expandInfo").addProperty("userId", Long.parseLong(user.id));
            model.addProperty("registDays", (System.currentTimeMillis() - user.registeredAt) / (24L * 60 * 60 * 1000) + 1);
            model.addProperty("dynamicCnt", squareArea.squarePostCount(user.id));
            list.add(model);
            lastAdded = entry.getValue();
        }
        JsonObject page = new JsonObject();
        page.addProperty("lastId", next);
        page.add("list", list);
        return page;
    }
}
