/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): what the app
 * puts in a share. Links point at this server. All paths need the login token.
 *   share/app        {platformType}   -> ShareModel {name, content, linkUrl (share/app?inviteCode=...), img,
 *                                        shareObjectType 3 (a link)}: the caller's invitation with the invite code
 *   share/dynamic    {dynamicId}      -> ShareModel: the post's author, text, first picture (or the author's
 *                                        avatar) and voice clip, linkUrl share/dynamic?id=...
 *   share/study      {type}           -> StudyShareInfoModel: the caller's study over yesterday (1), today (2) or
 *                                        the last seven days (else): total and focus minutes, minutes per subject,
 *                                        cheers got, the others who studied in the same groups
 *   share/groupStudy {groupId, type}  -> GroupStudyShareModel: the same for the group (a member only): who studied,
 *                                        for how long, the average per day and the members' cheers
 * The study minutes and cheers are the ones the group area logs; the posts are the square's.
 */
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShareArea implements Area {

    /**
     * ShareModel.shareObjectType: a link with a title, text and picture.
     */
    private static final int SHARE_LINK = 3;
    private static final int DAY_YESTERDAY = 1;
    private static final int DAY_TODAY = 2;
    private static final int WEEK_DAYS = 7;
    /**
     * How many avatars a card shows; total gives the rest.
     */
    private static final int HEAD_SIZE = 5;
    private static final DateTimeFormatter SHOWN_DATE = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    private final SquareArea squareArea;
    private final GroupArea groupArea;

    public ShareArea(SquareArea squareArea, GroupArea groupArea) {
        this.squareArea = squareArea;
        this.groupArea = groupArea;
    }

    @Override
    public void register(BackendServer server) {
        Store store = server.getStore();
        server.post("share/app", true, call -> appShare(call));
        server.post("share/dynamic", true, call -> dynamicShare(store, call));
        server.post("share/study", true, call -> studyShare(store, call));
        server.post("share/groupStudy", true, call -> groupStudyShare(store, call));
    }

    private static JsonObject link(String name, String content, String linkUrl, String img) {
        JsonObject model = new JsonObject();
        model.addProperty("name", name);
        model.addProperty("content", content);
        model.addProperty("linkUrl", linkUrl);
        model.addProperty("img", img);
        model.addProperty("shareObjectType", SHARE_LINK);
        return model;
    }

    private static String nickName(User user) {
        String name = user == null ? null : user.text("nickName");
        return name == null || name.isEmpty() ? "用户" + (user == null ? "" : user.id) : name;
    }

    private static JsonObject appShare(Call call) {
        User user = call.user();
        JsonObject model = link(nickName(user) + "邀请你加入",
                "注册时填写邀请码 " + user.inviteCode + "，和我一起学习聊天",
                call.baseUrl() + "share/app?inviteCode=" + user.inviteCode, user.text("headImg"));
        model.addProperty("platformType", call.string("platformType"));
        return model;
    }

    private JsonObject dynamicShare(Store store, Call call) {
        long dynamicId = call.integer("dynamicId", 0);
        JsonObject post = squareArea.shareBrief(call.user(), dynamicId);
        if (post == null) {
            throw new ApiException(Store.CODE_FAIL, "动态不存在或已删除");
        }
        User author = store.user(post.get("userId").getAsString());
        String content = post.has("content") ? post.get("content").getAsString() : "";
        String img = post.has("image") ? post.get("image").getAsString() : author == null ? null : author.text("headImg");
        JsonObject model = link(nickName(author) + "的动态", content.isEmpty() ? "分享了一条动态" : content,
                call.baseUrl() + "share/dynamic?id=" + dynamicId, img);
        if (post.has("audio")) {
            model.add("audioUrl", post.get("audio"));
        }
        return model;
    }

    /**
     * {from, to} of the type: yesterday (1), today (2) or the last seven days.
     */
    private static LocalDate[] span(int type) {
        LocalDate today = LocalDate.now();
        if (type == DAY_YESTERDAY) {
            return new LocalDate[]{today.minusDays(1), today.minusDays(1)};
        }
        if (type == DAY_TODAY) {
            return new LocalDate[]{today, today};
        }
        return new LocalDate[]{today.minusDays(WEEK_DAYS - 1), today};
    }

    private static String minutesText(int minutes) {
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }

    private static JsonObject headImg(User user) {
        JsonObject model = new JsonObject();
        model.addProperty("headImg", user.text("headImg"));
        model.addProperty("gender", gender(user));
        return model;
    }

    private static int gender(User user) {
        return user.profile.has("gender") ? user.profile.get("gender").getAsInt() : 0;
    }

    private static void putSpan(JsonObject model, LocalDate[] span) {
        model.addProperty("fromDate", span[0].format(SHOWN_DATE));
        model.addProperty("toDate", span[1].format(SHOWN_DATE));
    }

    /**
     * The avatars of the people (the first HEAD_SIZE) and their count, with the "studied together" line.
     */
    private static void putTogether(Store store, JsonObject model, Set<String> userIds, String line) {
        com.google.gson.JsonArray heads = new com.google.gson.JsonArray();
        for (String userId : userIds) {
            User user = store.user(userId);
            if (user != null && heads.size() < HEAD_SIZE) {
                heads.add(headImg(user));
            }
        }
        model.add("headImgList", heads);
        model.addProperty("total", userIds.size());
        model.addProperty("togetherInfo", userIds.isEmpty() ? "" : String.format(line, userIds.size()));
    }

    private JsonObject studyShare(Store store, Call call) {
        User me = call.user();
        int type = call.integer("type", DAY_TODAY);
        LocalDate[] span = span(type);
        List<JsonObject> log = groupArea.studyLog(span[0].toString(), span[1].toString());
        int total = 0;
        int focus = 0;
        Map<String, Integer> bySubject = new LinkedHashMap<>();
        Set<String> myGroups = new LinkedHashSet<>();
        for (JsonObject entry : log) {
            if (!entry.get("userId").getAsString().equals(me.id)) {
                continue;
            }
            int minutes = entry.get("minutes").getAsInt();
            total += minutes;
            if (groupArea.isFocusMode(entry.get("mode").getAsInt())) {
                focus += minutes;
            }
            String subject = entry.has("subject") && !entry.get("subject").isJsonNull() ? entry.get("subject").getAsString() : "";
            bySubject.merge(subject.isEmpty() ? "其他" : subject, minutes, Integer::sum);
            myGroups.add(entry.get("groupId").getAsString());
        }
        Set<String> together = new LinkedHashSet<>();
        for (JsonObject entry : log) {
            String userId = entry.get("userId").getAsString();
            if (!userId.equals(me.id) && myGroups.contains(entry.get("groupId").getAsString())) {
                together.add(userId);
            }
        }
        List<Map.Entry<String, Integer>> subjects = new ArrayList<>(bySubject.entrySet());
        subjects.sort((a, b) -> b.getValue() - a.getValue());
        com.google.gson.JsonArray subjectList = new com.google.gson.JsonArray();
        for (Map.Entry<String, Integer> subject : subjects) {
            JsonObject bean = new JsonObject();
            bean.addProperty("subject", subject.getKey());
            bean.addProperty("time", subject.getValue());
            bean.addProperty("timeStr", minutesText(subject.getValue()));
            subjectList.add(bean);
        }
        JsonObject model = new JsonObject();
        putSpan(model, span);
        model.addProperty("headImg", me.text("headImg"));
        model.addProperty("gender", gender(me));
        model.addProperty("nickName", nickName(me));
        model.addProperty("shareInfo", total == 0 ? "这段时间还没有学习记录" : "这段时间我学习了" + minutesText(total));
        model.addProperty("weekLearnInfo", minutesText(total));
        model.addProperty("weekFocusLearnInfo", minutesText(focus));
        model.addProperty("encourageStr", groupArea.cheerCount(me.id, span[0].toString(), span[1].toString()) + "次");
        model.add("subjectList", subjectList);
        putTogether(store, model, together, "%d位组员和我一起学习");
        return model;
    }

    private JsonObject groupStudyShare(Store store, Call call) {
        Store.Group group = store.groups().get(call.required("groupId", "参数错误: groupId"));
        JsonObject brief = group == null ? null : groupArea.brief(group.id);
        if (brief == null) {
            throw new ApiException(Store.CODE_FAIL, "小组不存在或已解散");
        }
        if (!group.memberIds.contains(call.user().id)) {
            throw new ApiException(Store.CODE_FAIL, "你不是该小组成员");
        }
        LocalDate[] span = span(call.integer("type", DAY_TODAY));
        Map<String, Integer> byUser = new LinkedHashMap<>();
        int total = 0;
        for (JsonObject entry : groupArea.studyLog(span[0].toString(), span[1].toString())) {
            if (entry.get("groupId").getAsString().equals(group.id)) {
                int minutes = entry.get("minutes").getAsInt();
                byUser.merge(entry.get("userId").getAsString(), minutes, Integer::sum);
                total += minutes;
            }
        }
        List<Map.Entry<String, Integer>> users = new ArrayList<>(byUser.entrySet());
        users.sort((a, b) -> b.getValue() - a.getValue());
        com.google.gson.JsonArray userList = new com.google.gson.JsonArray();
        for (Map.Entry<String, Integer> entry : users) {
            JsonObject bean = new JsonObject();
            bean.addProperty("userId", entry.getKey());
            bean.addProperty("nickName", nickName(store.user(entry.getKey())));
            bean.addProperty("time", entry.getValue());
            bean.addProperty("timeStr", minutesText(entry.getValue()));
            userList.add(bean);
        }
        int cheers = 0;
        for (String memberId : group.memberIds) {
            cheers += groupArea.cheerCount(memberId, span[0].toString(), span[1].toString());
        }
        int days = (int) (span[1].toEpochDay() - span[0].toEpochDay()) + 1;
        int average = users.isEmpty() ? 0 : total / users.size() / days;
        String name = brief.has("name") && !brief.get("name").isJsonNull() ? brief.get("name").getAsString() : "";
        JsonObject model = new JsonObject();
        putSpan(model, span);
        model.add("cover", brief.get("icon"));
        model.addProperty("groupName", name);
        model.addProperty("shareInfo", users.isEmpty() ? "这段时间小组还没有学习记录" : "小组共学习了" + minutesText(total));
        model.addProperty("totalNumber", users.size() + "人");
        model.addProperty("averageTime", minutesText(average));
        model.addProperty("encourageStr", cheers + "次");
        model.add("userList", userList);
        putTogether(store, model, byUser.keySet(), "%d位组员一起学习");
        return model;
    }
}
