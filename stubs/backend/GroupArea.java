/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): study and chat
 * groups. Owner and members are kept in Store.Group (the IM area reads them too); the rest of a
 * group (name, cover, settings, deputies, titles, applications, study minutes) is kept here. All
 * paths need the login token.
 *   im/team               {teamId}                             -> {name, creator, members, extServer}: the group's chat team as
 *                                                                 the IM server holds it (asked by the NIM stand-in; no token);
 *                                                                 extServer is TeamExtensionEntity's JSON {theme, groupTag, official}
 *   group/themes          {}                                   -> CreateGroupModel {chatTheme, studyTheme: [{label}]}
 *   group/des             {}                                   -> GroupDesModel {chatList, learn, neetMusicNote}
 *   group/tags            {themeId}                            -> [tag]
 *   group/cover           {themeId}                            -> the theme's default cover URL (GET res/group/cover_<themeId>.png)
 *   group/create          {name, icon, themeId, type, labels, joinMode, groupTag} -> TeamInfoModel
 *   group/join            {groupId, reason}                    -> {groupId, flag}: an open group takes the user in
 *                                                                 (flag false); one that checks applications keeps the
 *                                                                 application (flag true: the app applies to its team)
 *   group/setting         {groupId}                            -> GroupSettingModel
 *   group/update          {groupId, name|icon|groupTag|info|notice|joinMode|open|dayRankNotice|weekRankNotice} -> {}
 *   group/notice          {groupId, type}                      -> GroupNoticeModel (type 4 the notice, 10 the introduction)
 *   group/leave           {groupId}                            -> {}
 *   group/leaveList       {groupIds}                           -> {}  (refused when the user owns one)
 *   group/members         {groupId, pageIndex, pageSize, sortType} -> GroupMemberListModel
 *   group/removeMember, group/blacklistMember, group/setDeputy, group/removeDeputy {groupId, userId} -> {}
 *   group/designation     {groupId, userId, designation}       -> {}
 *   group/applyList       {groupId, pageIndex}                 -> [GroupApplyModel]
 *   group/agreeApply, group/deleteApply {groupId, userId}      -> {}
 *   group/dayRank         {groupId, pageIndex, pageSize}       -> GroupRankListModel of members by today's study minutes
 *   group/weekRank        {groupId, themeId, pageIndex, pageSize} -> GroupRankListModel of the theme's groups by this week's minutes
 *   group/report          {groupId, userId, content, images, reason} -> {}  (kept for the operators)
 *   group/disband         {groupId}                            -> {}  (owner only)
 *   group/search          {keyword, lastId, pageSize}          -> TeamListModel {lastId, list} of open groups by name or number
 *   group/list            {type, page, pageSize}               -> FindTeamModel {list}: type 0 most members, 1 newest, 3 study, 4 chat
 *   group/userGroups      {userId, pageIndex, pageSize}        -> [TeamInfoModel] the groups the user is in (default: the caller)
 *   group/tabs            {}                                   -> [TeamTabModel {tabName, tabValue, selected}]
 *   group/shareInfo       {groupId}                            -> TeamShortModel
 *   group/redDot          {groupId}                            -> TeamRedDotModel {newApplyCount} (managers see the pending applications)
 *   group/inactiveMembers {groupId}                            -> [TeamUnLoginMemberModel] members not seen in the group for INACTIVE_DAYS
 *   group/roomList        {type, tabValue}                     -> [SelfStudyRoomModel] study (type 1) or chat (type 2) groups with
 *                                                                 the tag, the caller's first; status 1 and imageList while members study
 *   group/studyConfig     {}                                   -> StudyConfigModel {subjectList, learnConfigList: [{id, info, time}]}
 *   group/searchSubject   {keyword}                            -> SearchSubjectModel {info, list}
 *   group/studySubject    {groupId, subject}                   -> {}
 *   group/studyTarget     {target}                             -> {}
 *   group/startStudy      {groupId, studyTime: {time}, studyMode, subject} -> StartStudyModel; a session's minutes go to
 *                                                                 the ranks when its time is up (or a new one starts)
 *   group/memberInfo      {groupId, userId}                    -> TeamMemberInfoModel (today's cheers, rank, study times)
 *   group/encourageList   {pageIndex, pageSize}                -> [StudyEncourageUserModel] who cheered the caller on
 *   clock/list            {}                                   -> ClockInListModel {typelist: [{id, name}], labelList}
 *   clock/labels          {categoryId, page, pageSize}         -> [ClockLabelModel {label, top}] (0 mine, 1 others')
 *   clock/create          {label, setTop}                      -> label
 *   clock/setTop, clock/cancelTop, clock/remove {label}        -> {}
 *   clock/permission      {label, type}                        -> {} (0 a week, 1 forever, 2 only me)
 *   clock/users           {label, pageIndex, pageSize}         -> [ClockUserModel] who shows the label
 *   clock/theme           {themeId}                            -> themeId
 *   group/info            {groupId}                            -> GroupTransitionModel of the group page (status 1 applied, 2 member,
 *                                                                 3 must give a reason, 0 may join); code -22 when there is no such group
 *   group/removeMembers   {groupId, userIds}                   -> {}  (as group/removeMember, for each id)
 *   group/learnStatus     {}                                   -> LearnStatusModel {learning}: this server keeps no study sessions,
 *                                                                 so no one is in the middle of one
 *   group/encourage       {userId, type}                       -> EncourageResultModel {full}: a member of one of the
 *                                                                 caller's groups; each member once a day, so full is then true
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class GroupArea implements Area {

    /**
     * GroupSettingFragment: theme 2 is a chat group, any other a study group; the models' theme is
     * its name (TeamEnumType).
     */
    private static final int THEME_STUDY = 1;
    private static final int THEME_CHAT = 2;

    /**
     * Who the owner wants to invite (CreateGroupFragment: "将邀请%s的人加入你的小组").
     */
    private static final List<String> THEME_LABELS = Arrays.asList("初中", "高中", "大学", "考研", "工作");
    private static final List<String> STUDY_TAGS = Arrays.asList("自习", "考研", "英语", "数学", "编程", "阅读");
    private static final List<String> CHAT_TAGS = Arrays.asList("闲聊", "音乐", "电影", "游戏", "运动", "旅行");
    /**
     * Default covers: a blue one for study groups, an orange one for chat groups.
     */
    private static final int[] COVER_COLORS = {0x39BBFF, 0xFF9F43};
    private static final Pattern COVER_NAME = Pattern.compile("cover_([12])\\.png");

    private static final int ROLE_OWNER = 1;
    private static final int ROLE_DEPUTY = -1;
    private static final int ROLE_MEMBER = 0;

    private static final int NOTICE_TYPE_INTRO = 10;

    /**
     * FindTeamFragment's list types.
     */
    private static final int LIST_RECOMMEND = 0;
    private static final int LIST_NEW = 1;
    private static final int LIST_STUDY = 3;
    private static final int LIST_CHAT = 4;

    /**
     * A member who has made no group call for this many days counts as gone (group/inactiveMembers).
     */
    private static final int INACTIVE_DAYS = 3;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Map<String, GroupInfo> infos = new LinkedHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private long nextGroupId = 1001;
    private long nextGroupNo = 100001;

    @Override
    public void register(BackendServer server) {
        Store store = server.getStore();
        server.post("im/team", false, call -> imTeam(store, call));
        server.post("group/themes", true, call -> themes());
        server.post("group/des", true, call -> des());
        server.post("group/tags", true, call -> tags(call));
        server.post("group/cover", true, call -> call.baseUrl() + "res/group/cover_" + theme(call) + ".png");
        server.post("group/create", true, call -> create(store, call));
        server.post("group/join", true, call -> join(store, call));
        server.post("group/setting", true, call -> setting(store, call));
        server.post("group/update", true, call -> update(store, call));
        server.post("group/notice", true, call -> notice(store, call));
        server.post("group/leave", true, call -> leave(store, call));
        server.post("group/leaveList", true, call -> leaveList(store, call));
        server.post("group/members", true, call -> members(store, call));
        server.post("group/removeMember", true, call -> removeMember(store, call, false));
        server.post("group/blacklistMember", true, call -> removeMember(store, call, true));
        server.post("group/setDeputy", true, call -> setDeputy(store, call, true));
        server.post("group/removeDeputy", true, call -> setDeputy(store, call, false));
        server.post("group/designation", true, call -> designation(store, call));
        server.post("group/applyList", true, call -> applyList(store, call));
        server.post("group/agreeApply", true, call -> answerApply(store, call, true));
        server.post("group/deleteApply", true, call -> answerApply(store, call, false));
        server.post("group/dayRank", true, call -> dayRank(store, call));
        server.post("group/weekRank", true, call -> weekRank(store, call));
        server.post("group/report", true, call -> report(store, call));
        server.post("group/disband", true, call -> disband(store, call));
        server.post("group/search", true, call -> search(store, call));
        server.post("group/list", true, call -> list(store, call));
        server.post("group/userGroups", true, call -> userGroups(store, call));
        server.post("group/tabs", true, call -> tabs());
        server.post("group/shareInfo", true, call -> shareInfo(store, call));
        server.post("group/shareCode", true, call -> shareCode(store, call));
        server.post("group/inactiveList", true, call -> inactiveList(store, call));
        server.post("group/activeRecommend", true, call -> activeRecommend(store, call));
        server.post("group/redDot", true, call -> redDot(store, call));
        server.post("group/inactiveMembers", true, call -> inactiveMembers(store, call));
        server.post("group/roomList", true, call -> roomList(store, call));
        server.post("group/studyConfig", true, call -> studyConfig());
        server.post("group/searchSubject", true, call -> searchSubject(call));
        server.post("group/studySubject", true, call -> setSubject(store, call));
        server.post("group/studyTarget", true, call -> setTarget(call));
        server.post("group/startStudy", true, call -> startStudy(store, call));
        server.post("group/memberInfo", true, call -> memberInfo(store, call));
        server.post("group/encourageList", true, call -> encourageList(store, call));
        server.post("clock/list", true, call -> clockList(store, call));
        server.post("clock/labels", true, call -> clockLabels(store, call));
        server.post("clock/create", true, call -> clockCreate(call));
        server.post("clock/setTop", true, call -> {
            pinClockLabel(clockLabels(call.user().id), clockLabel(call));
            return null;
        });
        server.post("clock/cancelTop", true, call -> {
            clockLabel(call).top = false;
            return null;
        });
        server.post("clock/remove", true, call -> {
            clockLabels(call.user().id).remove(clockLabel(call).label);
            return null;
        });
        server.post("clock/permission", true, call -> {
            ClockLabel clock = clockLabel(call);
            clock.permission = call.integer("type", clock.permission);
            clock.updated = System.currentTimeMillis();
            return null;
        });
        server.post("clock/users", true, call -> clockUsers(store, call));
        server.post("clock/theme", true, call -> clockTheme(call));
        server.post("group/info", true, call -> info(store, call));
        server.post("group/removeMembers", true, call -> removeMembers(store, call));
        server.post("group/learnStatus", true, call -> new JsonObject());
        server.post("group/encourage", true, call -> encourage(store, call));
        server.files("res/group/", "image/png", GroupArea::coverPng);
    }

    /**
     * Adds the minutes a member studied now to the group's day and week totals (for the study
     * areas).
     */
    public void addStudyMinutes(String groupId, String userId, int minutes) {
        GroupInfo info = infos.get(groupId);
        if (info != null) {
            info.dayMinutes(today()).merge(userId, minutes, Integer::sum);
            info.weekMinutes(thisWeek()).merge(userId, minutes, Integer::sum);
        }
    }

    /**
     * Every stretch of study that counted, for the share cards: {userId, groupId, subject, mode,
     * minutes, day (yyyy-MM-dd)}, oldest first.
     */
    private final List<JsonObject> studyLog = new ArrayList<>();

    private void logStudy(String userId, Session session, int minutes) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", userId);
        entry.addProperty("groupId", session.groupId);
        entry.addProperty("subject", session.subject);
        entry.addProperty("mode", session.mode);
        entry.addProperty("minutes", minutes);
        entry.addProperty("day", today());
        studyLog.add(entry);
    }

    /**
     * The study logged from one day to another (yyyy-MM-dd, both included); a mode of STUDY_MIND
     * is a focus session.
     */
    public List<JsonObject> studyLog(String fromDay, String toDay) {
        settleSessions();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject entry : studyLog) {
            String day = entry.get("day").getAsString();
            if (day.compareTo(fromDay) >= 0 && day.compareTo(toDay) <= 0) {
                list.add(entry);
            }
        }
        return list;
    }

    public boolean isFocusMode(int mode) {
        return mode == STUDY_MIND;
    }

    /**
     * The cheers the user got from one day to another (yyyy-MM-dd, both included).
     */
    public int cheerCount(String userId, String fromDay, String toDay) {
        int count = 0;
        for (Cheer cheer : cheers.getOrDefault(userId, new ArrayList<>())) {
            String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(cheer.time));
            if (day.compareTo(fromDay) >= 0 && day.compareTo(toDay) <= 0) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject themes() {
        JsonObject model = new JsonObject();
        model.add("chatTheme", labels());
        model.add("studyTheme", labels());
        return model;
    }

    private static JsonArray labels() {
        JsonArray list = new JsonArray();
        for (String label : THEME_LABELS) {
            JsonObject bean = new JsonObject();
            bean.addProperty("label", label);
            list.add(bean);
        }
        return list;
    }

    private static JsonObject des() {
        JsonArray chatList = new JsonArray();
        chatList.add(pair("今天有人一起自习吗？", "我！晚上八点不见不散"));
        chatList.add(pair("最近在听什么歌？", "分享一首给你"));
        JsonObject model = new JsonObject();
        model.add("chatList", chatList);
        model.addProperty("learn", "和组员一起定目标、记录学习时长，每天的学习排行在小组里公布");
        model.addProperty("neetMusicNote", 0);
        return model;
    }

    private static JsonArray pair(String first, String second) {
        JsonArray pair = new JsonArray();
        pair.add(first);
        pair.add(second);
        return pair;
    }

    private static String themeName(int themeId) {
        return themeId == THEME_CHAT ? "聊天" : "学习";
    }

    private static int theme(Call call) {
        return call.integer("themeId", THEME_STUDY) == THEME_CHAT ? THEME_CHAT : THEME_STUDY;
    }

    private static JsonArray tags(Call call) {
        JsonArray tags = new JsonArray();
        for (String tag : theme(call) == THEME_CHAT ? CHAT_TAGS : STUDY_TAGS) {
            tags.add(tag);
        }
        return tags;
    }

    private JsonObject create(Store store, Call call) {
        String name = call.required("name", "请输入小组名称");
        String icon = call.required("icon", "请设置小组封面");
        String id = String.valueOf(nextGroupId++);
        Store.Group group = new Store.Group(id, call.user().id);
        store.groups().put(id, group);
        GroupInfo info = new GroupInfo(nextGroupNo++, theme(call));
        info.name = name;
        info.icon = icon;
        info.groupTag = call.string("groupTag");
        info.joinMode = call.integer("joinMode", 0) == 1 ? 1 : 0;
        info.type = call.integer("type", 1);
        JsonElement labels = call.body().get("labels");
        if (labels != null && labels.isJsonArray()) {
            for (JsonElement label : labels.getAsJsonArray()) {
                info.labels.add(label.getAsString());
            }
        }
        info.lastSeen.put(call.user().id, System.currentTimeMillis());
        infos.put(id, info);
        return teamInfo(store, group, info);
    }

    private static JsonObject teamInfo(Store store, Store.Group group, GroupInfo info) {
        JsonObject model = new JsonObject();
        model.addProperty("groupId", group.id);
        model.addProperty("name", info.name);
        model.addProperty("icon", info.icon);
        model.addProperty("theme", themeName(info.themeId));
        model.addProperty("groupTag", info.groupTag);
        model.addProperty("groupInfo", info.info);
        model.addProperty("owner", group.ownerId);
        model.addProperty("type", info.type);
        return model;
    }

    /**
     * Open groups take anyone in at once; a group that checks applications records one (the
     * reason may be empty) for the owner to answer.
     */
    private Object join(Store store, Call call) {
        Store.Group group = group(store, call);
        GroupInfo info = infos.get(group.id);
        String userId = call.user().id;
        if (group.memberIds.contains(userId)) {
            throw new ApiException(Store.CODE_FAIL, "你已经是该小组成员");
        }
        if (info.blacklist.contains(userId)) {
            throw new ApiException(Store.CODE_FAIL, "你已被移出该小组，无法再加入");
        }
        JsonObject model = new JsonObject();
        model.addProperty("groupId", group.id);
        if (info.joinMode == 0) {
            group.memberIds.add(userId);
            info.lastSeen.put(userId, System.currentTimeMillis());
            model.addProperty("flag", false);
            return model;
        }
        String reason = call.string("reason");
        info.applies.put(userId, new Apply(reason == null ? "" : reason.trim()));
        model.addProperty("flag", true);
        return model;
    }

    private Store.Group group(Store store, Call call) {
        Store.Group group = store.groups().get(call.required("groupId", "参数错误: groupId"));
        if (group == null || !infos.containsKey(group.id)) {
            throw new ApiException(Store.CODE_FAIL, "小组不存在");
        }
        return group;
    }

    private Store.Group memberGroup(Store store, Call call) {
        Store.Group group = group(store, call);
        if (!group.memberIds.contains(call.user().id)) {
            throw new ApiException(Store.CODE_FAIL, "你不是该小组成员");
        }
        infos.get(group.id).lastSeen.put(call.user().id, System.currentTimeMillis());
        return group;
    }

    private static int role(Store.Group group, GroupInfo info, String userId) {
        if (group.ownerId.equals(userId)) {
            return ROLE_OWNER;
        }
        return info.deputies.contains(userId) ? ROLE_DEPUTY : ROLE_MEMBER;
    }

    /**
     * The owner or a deputy: the ones who manage members and applications.
     */
    private Store.Group managedGroup(Store store, Call call) {
        Store.Group group = memberGroup(store, call);
        if (role(group, infos.get(group.id), call.user().id) == ROLE_MEMBER) {
            throw new ApiException(Store.CODE_FAIL, "只有组长和副组长可以操作");
        }
        return group;
    }

    private Store.Group ownedGroup(Store store, Call call) {
        Store.Group group = memberGroup(store, call);
        if (!group.ownerId.equals(call.user().id)) {
            throw new ApiException(Store.CODE_FAIL, "只有组长可以操作");
        }
        return group;
    }

    private JsonObject setting(Store store, Call call) {
        Store.Group group = memberGroup(store, call);
        GroupInfo info = infos.get(group.id);
        String userId = call.user().id;
        JsonObject model = new JsonObject();
        model.addProperty("groupId", group.id);
        model.addProperty("groupNo", info.groupNo);
        model.addProperty("name", info.name);
        model.addProperty("icon", info.icon);
        model.addProperty("groupTag", info.groupTag);
        model.addProperty("info", info.info);
        model.addProperty("notice", info.notice);
        model.addProperty("ownerId", group.ownerId);
        model.addProperty("themeId", info.themeId);
        model.addProperty("role", role(group, info, userId));
        model.addProperty("grouper", group.ownerId.equals(userId));
        model.addProperty("joinMode", info.joinMode);
        model.addProperty("open", info.open);
        model.addProperty("dayRankNotice", info.dayRankNotice);
        model.addProperty("weekRankNotice", info.weekRankNotice);
        model.addProperty("groupMemberNum", group.memberIds.size());
        model.addProperty("applyCount", info.applies.size());
        model.addProperty("weekRank", weekRankOf(store, group.id, info.themeId));
        JsonArray users = new JsonArray();
        for (String memberId : group.memberIds) {
            users.add(member(store, group, info, memberId));
        }
        model.add("groupUserList", users);
        JsonArray dayRankList = new JsonArray();
        for (String memberId : byMinutes(group.memberIds, info.dayMinutes(today()))) {
            if (dayRankList.size() == 3 || info.dayMinutes(today()).getOrDefault(memberId, 0) == 0) {
                break;
            }
            User member = store.user(memberId);
            JsonObject bean = new JsonObject();
            bean.addProperty("userId", member.id);
            bean.addProperty("headImg", member.text("headImg"));
            bean.addProperty("gender", gender(member));
            dayRankList.add(bean);
        }
        model.add("dayRankList", dayRankList);
        return model;
    }

    private static int gender(User user) {
        String gender = user.text("gender");
        return gender == null ? 0 : (int) Double.parseDouble(gender);
    }

    private static JsonObject member(Store store, Store.Group group, GroupInfo info, String memberId) {
        User member = store.user(memberId);
        JsonObject bean = new JsonObject();
        bean.addProperty("userId", member.id);
        bean.addProperty("nickName", member.text("nickName"));
        bean.addProperty("headImg", member.text("headImg"));
        bean.addProperty("gender", gender(member));
        bean.addProperty("role", role(group, info, memberId));
        bean.addProperty("designation", info.designations.get(memberId));
        bean.addProperty("userTagStr", member.text("label"));
        return bean;
    }

    private Object update(Store store, Call call) {
        Store.Group group = managedGroup(store, call);
        GroupInfo info = infos.get(group.id);
        JsonObject body = call.body();
        if (body.has("name")) {
            info.name = call.required("name", "请输入小组名称");
        }
        if (body.has("icon")) {
            info.icon = call.required("icon", "请设置小组封面");
        }
        if (body.has("groupTag")) {
            info.groupTag = call.string("groupTag");
        }
        if (body.has("info")) {
            info.info = call.string("info");
        }
        if (body.has("notice")) {
            info.notice = call.string("notice");
            info.noticeUserId = call.user().id;
            info.noticeTime = LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE);
        }
        if (body.has("joinMode")) {
            info.joinMode = call.integer("joinMode", 0) == 1 ? 1 : 0;
        }
        if (body.has("open")) {
            info.open = call.integer("open", 0) == 1 ? 1 : 0;
        }
        if (body.has("dayRankNotice")) {
            info.dayRankNotice = call.integer("dayRankNotice", 0) == 1 ? 1 : 0;
        }
        if (body.has("weekRankNotice")) {
            info.weekRankNotice = call.integer("weekRankNotice", 0) == 1 ? 1 : 0;
        }
        return null;
    }

    /**
     * The notice comes with the one who published it; the introduction with the owner.
     */
    private JsonObject notice(Store store, Call call) {
        Store.Group group = group(store, call);
        GroupInfo info = infos.get(group.id);
        boolean intro = call.integer("type", 4) == NOTICE_TYPE_INTRO;
        User author = store.user(!intro && info.noticeUserId != null ? info.noticeUserId : group.ownerId);
        JsonObject model = new JsonObject();
        model.addProperty("userId", author.id);
        model.addProperty("nickName", author.text("nickName"));
        model.addProperty("headImg", author.text("headImg"));
        model.addProperty("gender", gender(author));
        model.addProperty("time", intro ? null : info.noticeTime);
        model.addProperty("name", info.name);
        model.addProperty("groupTag", info.groupTag);
        model.addProperty("info", info.info);
        model.addProperty("icon", info.icon);
        model.addProperty("notice", info.notice);
        return model;
    }

    private Object leave(Store store, Call call) {
        Store.Group group = memberGroup(store, call);
        if (group.ownerId.equals(call.user().id)) {
            throw new ApiException(Store.CODE_FAIL, "组长不能退出小组，可以解散小组");
        }
        dropMember(group, infos.get(group.id), call.user().id);
        return null;
    }

    /**
     * Leaves several groups at once; refused as a whole when the user owns one of them.
     */
    private Object leaveList(Store store, Call call) {
        List<Store.Group> groups = new ArrayList<>();
        com.google.gson.JsonElement ids = call.body().get("groupIds");
        if (ids != null && ids.isJsonArray()) {
            for (com.google.gson.JsonElement id : ids.getAsJsonArray()) {
                Store.Group group = store.groups().get(id.getAsString());
                if (group == null || !infos.containsKey(group.id) || !group.memberIds.contains(call.user().id)) {
                    continue;
                }
                if (group.ownerId.equals(call.user().id)) {
                    throw new ApiException(Store.CODE_FAIL, "组长不能退出小组，可以解散小组");
                }
                groups.add(group);
            }
        }
        for (Store.Group group : groups) {
            dropMember(group, infos.get(group.id), call.user().id);
        }
        return null;
    }

    private static void dropMember(Store.Group group, GroupInfo info, String userId) {
        group.memberIds.remove(userId);
        info.deputies.remove(userId);
        info.designations.remove(userId);
        info.lastSeen.remove(userId);
    }

    /**
     * The owner and deputies (grouperList) come whole on the first page; the others (list) are
     * paged.
     */
    private JsonObject members(Store store, Call call) {
        Store.Group group = memberGroup(store, call);
        GroupInfo info = infos.get(group.id);
        List<String> ids = new ArrayList<>(group.memberIds);
        if (call.integer("sortType", 0) == 1) {
            ids = byMinutes(ids, info.dayMinutes(today()));
        }
        int pageIndex = call.integer("pageIndex", 0);
        JsonArray grouperList = new JsonArray();
        List<String> others = new ArrayList<>();
        for (String id : ids) {
            if (role(group, info, id) == ROLE_MEMBER) {
                others.add(id);
            } else if (pageIndex == 0) {
                grouperList.add(member(store, group, info, id));
            }
        }
        JsonArray list = new JsonArray();
        for (String id : page(others, pageIndex, call.integer("pageSize", 20))) {
            list.add(member(store, group, info, id));
        }
        JsonObject model = new JsonObject();
        model.addProperty("memberCount", group.memberIds.size());
        model.add("grouperList", grouperList);
        model.add("list", list);
        return model;
    }

    private static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int from = Math.max(0, pageIndex) * Math.max(1, pageSize);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList(from, Math.min(all.size(), from + Math.max(1, pageSize)));
    }

    private static List<String> byMinutes(List<String> ids, Map<String, Integer> minutes) {
        List<String> sorted = new ArrayList<>(ids);
        sorted.sort((a, b) -> minutes.getOrDefault(b, 0) - minutes.getOrDefault(a, 0));
        return sorted;
    }

    /**
     * A deputy may remove ordinary members only; blacklisting also refuses later applications.
     */
    private Object removeMember(Store store, Call call, boolean blacklist) {
        Store.Group group = managedGroup(store, call);
        GroupInfo info = infos.get(group.id);
        String userId = call.required("userId", "参数错误: userId");
        if (!group.memberIds.contains(userId)) {
            throw new ApiException(Store.CODE_FAIL, "该用户不是小组成员");
        }
        if (role(group, info, userId) != ROLE_MEMBER && !group.ownerId.equals(call.user().id)
                || userId.equals(group.ownerId)) {
            throw new ApiException(Store.CODE_FAIL, "不能移出该成员");
        }
        dropMember(group, info, userId);
        if (blacklist) {
            info.blacklist.add(userId);
        }
        return null;
    }

    private Object setDeputy(Store store, Call call, boolean deputy) {
        Store.Group group = ownedGroup(store, call);
        GroupInfo info = infos.get(group.id);
        String userId = call.required("userId", "参数错误: userId");
        if (!group.memberIds.contains(userId) || userId.equals(group.ownerId)) {
            throw new ApiException(Store.CODE_FAIL, "该用户不是小组成员");
        }
        if (deputy) {
            info.deputies.add(userId);
        } else {
            info.deputies.remove(userId);
        }
        return null;
    }

    private Object designation(Store store, Call call) {
        Store.Group group = ownedGroup(store, call);
        String userId = call.required("userId", "参数错误: userId");
        if (!group.memberIds.contains(userId)) {
            throw new ApiException(Store.CODE_FAIL, "该用户不是小组成员");
        }
        String designation = call.required("designation", "请输入称号");
        infos.get(group.id).designations.put(userId, designation);
        return null;
    }

    private JsonArray applyList(Store store, Call call) {
        Store.Group group = managedGroup(store, call);
        GroupInfo info = infos.get(group.id);
        JsonArray list = new JsonArray();
        for (String userId : page(new ArrayList<>(info.applies.keySet()), call.integer("pageIndex", 0), 20)) {
            User user = store.user(userId);
            Apply apply = info.applies.get(userId);
            JsonObject model = new JsonObject();
            model.addProperty("userId", user.id);
            model.addProperty("nickName", user.text("nickName"));
            model.addProperty("headImg", user.text("headImg"));
            model.addProperty("gender", gender(user));
            model.addProperty("fromStr", apply.reason);
            model.addProperty("status", 0);
            list.add(model);
        }
        return list;
    }

    private Object answerApply(Store store, Call call, boolean agree) {
        Store.Group group = managedGroup(store, call);
        GroupInfo info = infos.get(group.id);
        String userId = call.required("userId", "参数错误: userId");
        if (info.applies.remove(userId) == null) {
            throw new ApiException(Store.CODE_FAIL, "该申请已处理");
        }
        if (agree && !group.memberIds.contains(userId)) {
            group.memberIds.add(userId);
            info.lastSeen.put(userId, System.currentTimeMillis());
        }
        return null;
    }

    private JsonObject dayRank(Store store, Call call) {
        settleSessions();
        Store.Group group = memberGroup(store, call);
        GroupInfo info = infos.get(group.id);
        Map<String, Integer> minutes = info.dayMinutes(today());
        List<String> ranked = byMinutes(group.memberIds, minutes);
        int pageIndex = call.integer("pageIndex", 0);
        JsonArray list = new JsonArray();
        int rank = pageIndex * Math.max(1, call.integer("pageSize", 20));
        for (String userId : page(ranked, pageIndex, call.integer("pageSize", 20))) {
            list.add(userRank(store.user(userId), ++rank, minutes.getOrDefault(userId, 0)));
        }
        JsonObject model = new JsonObject();
        String self = call.user().id;
        model.add("myRank", userRank(call.user(), ranked.indexOf(self) + 1, minutes.getOrDefault(self, 0)));
        model.add("list", list);
        return model;
    }

    /**
     * Rank 0 (not ranked) for one who has not studied yet.
     */
    private static JsonObject userRank(User user, int rank, int minutes) {
        JsonObject bean = new JsonObject();
        bean.addProperty("rank", minutes == 0 ? 0 : rank);
        bean.addProperty("info", studyTime(minutes));
        bean.addProperty("userId", user.id);
        bean.addProperty("nickName", user.text("nickName"));
        bean.addProperty("headImg", user.text("headImg"));
        bean.addProperty("gender", gender(user));
        return bean;
    }

    private static String studyTime(int minutes) {
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }

    private List<String> weekRanked(Store store, int themeId) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, GroupInfo> entry : infos.entrySet()) {
            if (entry.getValue().themeId == themeId && store.groups().containsKey(entry.getKey())) {
                ids.add(entry.getKey());
            }
        }
        ids.sort((a, b) -> weekTotal(b) - weekTotal(a));
        return ids;
    }

    private int weekTotal(String groupId) {
        int total = 0;
        for (int minutes : infos.get(groupId).weekMinutes(thisWeek()).values()) {
            total += minutes;
        }
        return total;
    }

    private int weekRankOf(Store store, String groupId, int themeId) {
        return weekTotal(groupId) == 0 ? 0 : weekRanked(store, themeId).indexOf(groupId) + 1;
    }

    private JsonObject weekRank(Store store, Call call) {
        settleSessions();
        Store.Group own = memberGroup(store, call);
        int themeId = infos.get(own.id).themeId;
        List<String> ranked = weekRanked(store, themeId);
        int pageIndex = call.integer("pageIndex", 0);
        int rank = pageIndex * Math.max(1, call.integer("pageSize", 20));
        JsonArray list = new JsonArray();
        for (String groupId : page(ranked, pageIndex, call.integer("pageSize", 20))) {
            list.add(groupRank(store, groupId, ++rank));
        }
        JsonObject model = new JsonObject();
        model.add("myRank", groupRank(store, own.id, weekRankOf(store, own.id, themeId)));
        model.add("list", list);
        return model;
    }

    private JsonObject groupRank(Store store, String groupId, int rank) {
        GroupInfo info = infos.get(groupId);
        JsonObject bean = new JsonObject();
        bean.addProperty("rank", weekTotal(groupId) == 0 ? 0 : rank);
        bean.addProperty("info", studyTime(weekTotal(groupId)));
        bean.addProperty("groupId", groupId);
        bean.addProperty("name", info.name);
        bean.addProperty("icon", info.icon);
        bean.addProperty("bottom_info", store.groups().get(groupId).memberIds.size() + "名成员");
        return bean;
    }

    /**
     * Reports are kept for the operators; the group is not changed.
     */
    private Object report(Store store, Call call) {
        Store.Group group = group(store, call);
        int reason = call.integer("reason", -1);
        if (reason < 0) {
            throw new ApiException(Store.CODE_FAIL, "请选择举报原因");
        }
        JsonObject report = call.body().deepCopy();
        report.addProperty("reporterId", call.user().id);
        report.addProperty("time", System.currentTimeMillis());
        reports.add(report);
        return null;
    }

    private Object disband(Store store, Call call) {
        Store.Group group = ownedGroup(store, call);
        store.groups().remove(group.id);
        infos.remove(group.id);
        return null;
    }

    /**
     * Open groups (open 0) in creation order.
     */
    private List<Store.Group> openGroups(Store store) {
        List<Store.Group> list = new ArrayList<>();
        for (Map.Entry<String, GroupInfo> entry : infos.entrySet()) {
            Store.Group group = store.groups().get(entry.getKey());
            if (group != null && entry.getValue().open == 0) {
                list.add(group);
            }
        }
        return list;
    }

    private JsonObject search(Store store, Call call) {
        String keyword = call.required("keyword", "请输入小组名称或小组号");
        long lastId = call.integer("lastId", 0);
        int pageSize = Math.max(1, call.integer("pageSize", 20));
        JsonArray list = new JsonArray();
        for (Store.Group group : openGroups(store)) {
            GroupInfo info = infos.get(group.id);
            if (Long.parseLong(group.id) <= lastId
                    || !info.name.contains(keyword) && !String.valueOf(info.groupNo).equals(keyword)) {
                continue;
            }
            if (list.size() == pageSize) {
                break;
            }
            list.add(teamInfo(store, group, info));
            lastId = Long.parseLong(group.id);
        }
        JsonObject model = new JsonObject();
        model.addProperty("lastId", lastId);
        model.add("list", list);
        return model;
    }

    private JsonObject list(Store store, Call call) {
        int type = call.integer("type", LIST_RECOMMEND);
        List<Store.Group> groups = new ArrayList<>();
        for (Store.Group group : openGroups(store)) {
            int themeId = infos.get(group.id).themeId;
            if (type == LIST_STUDY && themeId != THEME_STUDY || type == LIST_CHAT && themeId != THEME_CHAT) {
                continue;
            }
            groups.add(group);
        }
        if (type == LIST_NEW) {
            java.util.Collections.reverse(groups);
        } else if (type == LIST_RECOMMEND) {
            groups.sort((a, b) -> b.memberIds.size() - a.memberIds.size());
        }
        JsonArray list = new JsonArray();
        for (Store.Group group : page(groups, call.integer("page", 0), call.integer("pageSize", 10))) {
            list.add(teamInfo(store, group, infos.get(group.id)));
        }
        JsonObject model = new JsonObject();
        model.add("list", list);
        return model;
    }

    private JsonArray userGroups(Store store, Call call) {
        String userId = call.string("userId");
        if (userId == null || userId.isEmpty()) {
            userId = call.user().id;
        }
        List<Store.Group> groups = new ArrayList<>();
        for (String groupId : infos.keySet()) {
            Store.Group group = store.groups().get(groupId);
            if (group != null && group.memberIds.contains(userId)) {
                groups.add(group);
            }
        }
        JsonArray list = new JsonArray();
        for (Store.Group group : page(groups, call.integer("pageIndex", 0), call.integer("pageSize", 20))) {
            list.add(teamInfo(store, group, infos.get(group.id)));
        }
        return list;
    }

    /**
     * One tab for all groups, then one per study tag.
     */
    private static JsonArray tabs() {
        JsonArray tabs = new JsonArray();
        tabs.add(tab("全部", ""));
        for (String tag : STUDY_TAGS) {
            tabs.add(tab(tag, tag));
        }
        return tabs;
    }

    /**
     * The "all" tab (empty value) opens first.
     */
    private static JsonObject tab(String tabName, String tabValue) {
        JsonObject tab = new JsonObject();
        tab.addProperty("tabName", tabName);
        tab.addProperty("tabValue", tabValue);
        tab.addProperty("selected", tabValue.isEmpty());
        return tab;
    }

    /**
     * A share code pasted in the app: {number, type (0 voice room, 1 group), uuid (the sharer's
     * Youth id)} -> the sharer and what was shared (ShareInfoModel).
     */
    private JsonObject shareCode(Store store, Call call) {
        String number = call.required("number", "口令无效");
        JsonObject model = new JsonObject();
        String uuid = call.string("uuid");
        for (User user : store.users()) {
            if (uuid != null && uuid.equals(user.text("youthId"))) {
                model.addProperty("nickName", user.text("nickName"));
                model.addProperty("headImg", user.text("headImg"));
                break;
            }
        }
        if (call.integer("type", 1) == 0) {
            model.addProperty("roomId", number);
            return model;
        }
        for (Map.Entry<String, GroupInfo> entry : infos.entrySet()) {
            GroupInfo info = entry.getValue();
            if (String.valueOf(info.groupNo).equals(number) && store.groups().containsKey(entry.getKey())) {
                model.addProperty("groupId", entry.getKey());
                model.addProperty("name", info.name);
                model.addProperty("icon", info.icon);
                model.addProperty("themeId", info.themeId);
                return model;
            }
        }
        throw new ApiException(Store.CODE_FAIL, "小组不存在");
    }

    /**
     * The user's groups they have not come to for INACTIVE_DAYS or more (ActiveGroupRecommendModel.ListBean).
     */
    private JsonArray inactiveList(Store store, Call call) {
        String userId = call.user().id;
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (Map.Entry<String, GroupInfo> entry : infos.entrySet()) {
            Store.Group group = store.groups().get(entry.getKey());
            GroupInfo info = entry.getValue();
            if (group == null || !group.memberIds.contains(userId)) {
                continue;
            }
            int days = (int) ((now - info.lastSeen.getOrDefault(userId, now)) / DAY_MILLIS);
            if (days >= INACTIVE_DAYS) {
                JsonObject bean = groupBean(group, info);
                bean.addProperty("desc", days + "天未来过小组");
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Up to three open groups the user is not in, most members first ({list}).
     */
    private JsonObject activeRecommend(Store store, Call call) {
        String userId = call.user().id;
        List<Store.Group> groups = new ArrayList<>();
        for (Store.Group group : openGroups(store)) {
            if (!group.memberIds.contains(userId)) {
                groups.add(group);
            }
        }
        groups.sort((a, b) -> b.memberIds.size() - a.memberIds.size());
        JsonArray list = new JsonArray();
        for (Store.Group group : groups.subList(0, Math.min(3, groups.size()))) {
            JsonObject bean = groupBean(group, infos.get(group.id));
            bean.addProperty("desc", group.memberIds.size() + "人");
            list.add(bean);
        }
        JsonObject model = new JsonObject();
        model.add("list", list);
        return model;
    }

    private static JsonObject groupBean(Store.Group group, GroupInfo info) {
        JsonObject bean = new JsonObject();
        bean.addProperty("groupId", group.id);
        bean.addProperty("name", info.name);
        bean.addProperty("icon", info.icon);
        bean.addProperty("themeId", info.themeId);
        bean.addProperty("theme", themeName(info.themeId));
        bean.addProperty("groupDesc", info.info);
        return bean;
    }

    /**
     * A group's name and icon for other areas (the square header), or null for no such group.
     */
    /**
     * A group's chat team: its name, the owner's and the members' IM accounts.
     */
    private JsonObject imTeam(Store store, Call call) {
        Store.Group group = store.groups().get(call.required("teamId", "小组不存在"));
        GroupInfo info = group == null ? null : infos.get(group.id);
        if (info == null) {
            throw new ApiException(Store.CODE_FAIL, "小组不存在");
        }
        JsonObject team = new JsonObject();
        team.addProperty("name", info.name);
        team.addProperty("creator", store.user(group.ownerId).imAccount);
        JsonArray members = new JsonArray();
        for (String memberId : group.memberIds) {
            members.add(store.user(memberId).imAccount);
        }
        team.add("members", members);
        JsonObject ext = new JsonObject();
        ext.addProperty("theme", info.themeId == THEME_CHAT ? "聊天" : "学习");
        ext.addProperty("groupTag", info.groupTag);
        ext.addProperty("official", 0);
        team.addProperty("extServer", ext.toString());
        return team;
    }

    /**
     * A group as TeamInfoModel for other areas (friend/shareList), or null for no such group.
     */
    public JsonObject teamInfo(Store store, String groupId) {
        Store.Group group = store.groups().get(groupId);
        return group == null || !infos.containsKey(groupId) ? null : teamInfo(store, group, infos.get(groupId));
    }

    public JsonObject brief(String groupId) {
        GroupInfo info = infos.get(groupId);
        if (info == null) {
            return null;
        }
        JsonObject model = new JsonObject();
        model.addProperty("name", info.name);
        model.addProperty("icon", info.icon);
        return model;
    }

    private JsonObject shareInfo(Store store, Call call) {
        Store.Group group = group(store, call);
        GroupInfo info = infos.get(group.id);
        User owner = store.user(group.ownerId);
        String userId = call.user().id;
        JsonObject model = new JsonObject();
        model.addProperty("groupId", Long.parseLong(group.id));
        model.addProperty("groupNo", info.groupNo);
        model.addProperty("name", info.name);
        model.addProperty("icon", info.icon);
        model.addProperty("theme", themeName(info.themeId));
        model.addProperty("groupTag", info.groupTag);
        model.addProperty("memberInfo", group.memberIds.size() + "人");
        model.addProperty("owner", owner.text("nickName"));
        model.addProperty("ownerId", owner.id);
        // TeamShortModel.status: 0 join at once, 1 applied, 3 must apply.
        model.addProperty("status", group.memberIds.contains(userId) || info.joinMode == 0 ? 0
                : info.applies.containsKey(userId) ? 1 : 3);
        return model;
    }

    private JsonObject redDot(Store store, Call call) {
        Store.Group group = memberGroup(store, call);
        GroupInfo info = infos.get(group.id);
        JsonObject model = new JsonObject();
        model.addProperty("newApplyCount", role(group, info, call.user().id) == ROLE_MEMBER ? 0 : info.applies.size());
        return model;
    }

    private JsonArray inactiveMembers(Store store, Call call) {
        Store.Group group = ownedGroup(store, call);
        GroupInfo info = infos.get(group.id);
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (String memberId : group.memberIds) {
            int days = (int) ((now - info.lastSeen.getOrDefault(memberId, now)) / DAY_MILLIS);
            if (memberId.equals(group.ownerId) || days < INACTIVE_DAYS) {
                continue;
            }
            User member = store.user(memberId);
            JsonObject model = new JsonObject();
            model.addProperty("userId", member.id);
            model.addProperty("nickName", member.text("nickName"));
            model.addProperty("headImg", member.text("headImg"));
            model.addProperty("gender", gender(member));
            model.addProperty("desc", days + "天未来过小组");
            model.addProperty("loginDay", days);
            list.add(model);
        }
        return list;
    }

    /**
     * Failure code the group page reads as "the group is gone" (it closes itself).
     */
    private static final int CODE_GROUP_GONE = -22;
    /**
     * How many avatars the group page shows in each pile.
     */
    private static final int PILE_SIZE = 5;

    /**
     * sender id + "/" + member id -> the day of the last encouragement.
     */
    private final Map<String, String> encouraged = new HashMap<>();

    private JsonObject info(Store store, Call call) {
        Store.Group group = store.groups().get(call.required("groupId", "参数错误: groupId"));
        GroupInfo info = group == null ? null : infos.get(group.id);
        if (info == null) {
            throw new ApiException(CODE_GROUP_GONE, "小组不存在或已解散");
        }
        String userId = call.user().id;
        User owner = store.user(group.ownerId);
        long now = System.currentTimeMillis();
        JsonObject model = new JsonObject();
        model.addProperty("groupId", group.id);
        model.addProperty("groupNo", info.groupNo);
        model.addProperty("name", info.name);
        model.addProperty("icon", info.icon);
        model.addProperty("theme", themeName(info.themeId));
        model.addProperty("groupTag", info.groupTag);
        model.addProperty("info", info.info);
        model.addProperty("memberInfo", group.memberIds.size() + "人");
        model.addProperty("black", info.blacklist.contains(userId));
        model.addProperty("status", group.memberIds.contains(userId) ? 2
                : info.applies.containsKey(userId) ? 1 : info.joinMode == 1 ? 3 : 0);
        model.addProperty("owner", owner.text("nickName"));
        model.addProperty("ownerId", owner.id);
        model.addProperty("ownerHeadImg", owner.text("headImg"));
        model.addProperty("ownerGender", gender(owner));
        long ownerDays = (now - info.lastSeen.getOrDefault(owner.id, now)) / DAY_MILLIS;
        model.addProperty("ownerLastLoginTime", ownerDays == 0 ? "组长今天来过" : "组长" + ownerDays + "天前来过");
        // Members seen in the group today, the latest first; and members who studied today, the most first.
        List<String> active = new ArrayList<>();
        for (String memberId : group.memberIds) {
            if (now - info.lastSeen.getOrDefault(memberId, 0L) < DAY_MILLIS) {
                active.add(memberId);
            }
        }
        active.sort((a, b) -> Long.compare(info.lastSeen.get(b), info.lastSeen.get(a)));
        Map<String, Integer> minutes = info.dayMinutes(today());
        List<String> learning = new ArrayList<>();
        for (String memberId : byMinutes(group.memberIds, minutes)) {
            if (minutes.getOrDefault(memberId, 0) > 0) {
                learning.add(memberId);
            }
        }
        model.add("activeList", pile(store, active));
        model.addProperty("activeStr", active.size() + "人今天来过小组");
        model.add("learnList", pile(store, learning));
        model.addProperty("learnStr", learning.size() + "人今天参与了学习");
        return model;
    }

    private static JsonArray pile(Store store, List<String> ids) {
        JsonArray list = new JsonArray();
        for (String id : ids.subList(0, Math.min(PILE_SIZE, ids.size()))) {
            User user = store.user(id);
            JsonObject bean = new JsonObject();
            bean.addProperty("userId", user.id);
            bean.addProperty("nickName", user.text("nickName"));
            bean.addProperty("headImg", user.text("headImg"));
            bean.addProperty("gender", gender(user));
            list.add(bean);
        }
        return list;
    }

    private Object removeMembers(Store store, Call call) {
        Store.Group group = managedGroup(store, call);
        GroupInfo info = infos.get(group.id);
        JsonElement ids = call.body().get("userIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new ApiException(Store.CODE_FAIL, "请选择要移除的成员");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            String userId = id.getAsString();
            if (!group.memberIds.contains(userId)) {
                continue;
            }
            if (role(group, info, userId) != ROLE_MEMBER && !group.ownerId.equals(call.user().id)
                    || userId.equals(group.ownerId)) {
                throw new ApiException(Store.CODE_FAIL, "不能移出该成员");
            }
            dropMember(group, info, userId);
        }
        return null;
    }

    private JsonObject encourage(Store store, Call call) {
        String senderId = call.user().id;
        String memberId = call.required("userId", "参数错误: userId");
        if (store.user(memberId) == null) {
            throw new ApiException(Store.CODE_FAIL, "用户不存在");
        }
        if (memberId.equals(senderId)) {
            throw new ApiException(Store.CODE_FAIL, "不能给自己加油");
        }
        boolean together = false;
        for (Store.Group group : store.groups().values()) {
            together |= group.memberIds.contains(senderId) && group.memberIds.contains(memberId);
        }
        if (!together) {
            throw new ApiException(Store.CODE_FAIL, "只能给同组的组员加油");
        }
        String key = senderId + "/" + memberId;
        if (today().equals(encouraged.get(key))) {
            throw new ApiException(Store.CODE_FAIL, "今天已经给TA加过油了");
        }
        encouraged.put(key, today());
        cheers.computeIfAbsent(memberId, k -> new ArrayList<>()).add(new Cheer(senderId, System.currentTimeMillis()));
        JsonObject model = new JsonObject();
        model.addProperty("full", true);
        return model;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String thisWeek() {
        LocalDate now = LocalDate.now();
        return now.getYear() + "-" + now.get(WeekFields.of(Locale.CHINA).weekOfWeekBasedYear());
    }

    private static byte[] coverPng(String name) {
        Matcher matcher = COVER_NAME.matcher(name);
        if (!matcher.matches()) {
            return null;
        }
        int color = COVER_COLORS[Integer.parseInt(matcher.group(1)) - 1];
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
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

    private static class Apply {
        final String reason;

        Apply(String reason) {
            this.reason = reason;
        }
    }

    /**
     * What the server keeps of a group besides its owner and members.
     */
    private static final int STUDY_MIND = 2;
    private static final List<String> SUBJECTS = Arrays.asList("语文", "数学", "英语", "物理", "化学", "生物",
            "政治", "历史", "地理", "编程", "考研", "阅读");
    private static final int[] STUDY_MINUTES = {25, 45, 60, 90, 120};

    /**
     * Clock-in categories (ClockInListActivity: category 0 holds the caller's own labels).
     */
    private static final int CLOCK_MINE = 0;
    private static final int CLOCK_OTHERS = 1;
    /**
     * Label visibility (MineDoingChildFragment): 0 a week, 1 forever, 2 only oneself.
     */
    private static final int CLOCK_WEEK = 0;
    private static final int CLOCK_SELF = 2;
    private static final int CLOCK_LABEL_MAX = 20;

    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> targets = new HashMap<>();
    /**
     * The subject each member studies, by group id, then user id.
     */
    private final Map<String, Map<String, String>> subjects = new HashMap<>();
    /**
     * Cheers received, by user id: who cheered and when (milliseconds), newest last.
     */
    private final Map<String, List<Cheer>> cheers = new HashMap<>();
    /**
     * When each user last opened the list of who cheered them on.
     */
    private final Map<String, Long> cheersSeen = new HashMap<>();
    private final Map<String, LinkedHashMap<String, ClockLabel>> clockLabels = new HashMap<>();
    private final Map<String, Integer> clockThemes = new HashMap<>();

    /**
     * Study sessions whose time is up are over: their minutes go to the group's day and week
     * totals.
     */
    private void settleSessions() {
        long now = System.currentTimeMillis();
        List<String> done = new ArrayList<>();
        for (Map.Entry<String, Session> entry : sessions.entrySet()) {
            Session session = entry.getValue();
            if (now >= session.start + session.minutes * 60_000L) {
                addStudyMinutes(session.groupId, entry.getKey(), session.minutes);
                logStudy(entry.getKey(), session, session.minutes);
                done.add(entry.getKey());
            }
        }
        for (String userId : done) {
            sessions.remove(userId);
        }
    }

    /**
     * Type 1 the study groups, 2 the chat groups; a tab value keeps the groups with that tag. The
     * caller's own groups come first (joinStatus 1); status 1 while a member is studying there,
     * with the studying members' avatars.
     */
    private JsonArray roomList(Store store, Call call) {
        settleSessions();
        int themeId = call.integer("type", THEME_STUDY) == 2 ? THEME_CHAT : THEME_STUDY;
        String tab = call.string("tabValue");
        String self = call.user().id;
        List<Store.Group> mine = new ArrayList<>();
        List<Store.Group> others = new ArrayList<>();
        for (Map.Entry<String, GroupInfo> entry : infos.entrySet()) {
            Store.Group group = store.groups().get(entry.getKey());
            GroupInfo info = entry.getValue();
            if (group == null || info.themeId != themeId
                    || tab != null && !tab.isEmpty() && !tab.equals(info.groupTag)) {
                continue;
            }
            if (group.memberIds.contains(self)) {
                mine.add(group);
            } else if (info.open == 0) {
                others.add(group);
            }
        }
        mine.addAll(others);
        JsonArray list = new JsonArray();
        for (Store.Group group : mine) {
            JsonObject model = teamInfo(store, group, infos.get(group.id));
            JsonArray images = new JsonArray();
            boolean studying = false;
            for (String memberId : group.memberIds) {
                Session session = sessions.get(memberId);
                if (session != null && session.groupId.equals(group.id)) {
                    studying = true;
                    String headImg = store.user(memberId).text("headImg");
                    if (headImg != null) {
                        images.add(headImg);
                    }
                }
            }
            model.addProperty("status", studying ? 1 : 0);
            model.add("imageList", images);
            model.addProperty("joinStatus", group.memberIds.contains(self) ? 1 : 0);
            list.add(model);
        }
        return list;
    }

    private JsonObject studyConfig() {
        JsonObject model = new JsonObject();
        JsonArray subjectList = new JsonArray();
        for (String subject : SUBJECTS) {
            subjectList.add(subject);
        }
        JsonArray learnConfigList = new JsonArray();
        for (int i = 0; i < STUDY_MINUTES.length; i++) {
            JsonObject config = new JsonObject();
            config.addProperty("id", i + 1);
            config.addProperty("info", studyTime(STUDY_MINUTES[i]));
            config.addProperty("time", STUDY_MINUTES[i]);
            learnConfigList.add(config);
        }
        model.add("subjectList", subjectList);
        model.add("learnConfigList", learnConfigList);
        return model;
    }

    private JsonObject searchSubject(Call call) {
        String keyword = call.string("keyword");
        JsonArray list = new JsonArray();
        if (keyword != null && !keyword.trim().isEmpty()) {
            for (String subject : SUBJECTS) {
                if (subject.contains(keyword.trim())) {
                    list.add(subject);
                }
            }
        }
        JsonObject model = new JsonObject();
        if (list.size() == 0) {
            model.addProperty("info", "没有找到相关科目，可以直接添加");
        }
        model.add("list", list);
        return model;
    }

    private Object setSubject(Store store, Call call) {
        Store.Group group = memberGroup(store, call);
        String subject = call.required("subject", "请输入科目");
        subjects.computeIfAbsent(group.id, k -> new HashMap<>()).put(call.user().id, subject.trim());
        return null;
    }

    private Object setTarget(Call call) {
        String target = call.required("target", "请输入学习目标");
        targets.put(call.user().id, target.trim());
        return null;
    }

    /**
     * A new session ends the one the caller had going: the minutes studied so far count.
     */
    private JsonObject startStudy(Store store, Call call) {
        settleSessions();
        Store.Group group = memberGroup(store, call);
        JsonElement studyTime = call.body().get("studyTime");
        int minutes = studyTime != null && studyTime.isJsonObject() && studyTime.getAsJsonObject().has("time")
                ? studyTime.getAsJsonObject().get("time").getAsInt() : 0;
        if (minutes <= 0) {
            throw new ApiException(Store.CODE_FAIL, "请选择学习时长");
        }
        String userId = call.user().id;
        Session previous = sessions.remove(userId);
        if (previous != null) {
            int studied = (int) ((System.currentTimeMillis() - previous.start) / 60_000L);
            if (studied > 0) {
                addStudyMinutes(previous.groupId, userId, studied);
                logStudy(userId, previous, studied);
            }
        }
        Session session = new Session(group.id, minutes, call.integer("studyMode", 1), call.string("subject"));
        sessions.put(userId, session);
        if (session.subject != null && !session.subject.isEmpty()) {
            subjects.computeIfAbsent(group.id, k -> new HashMap<>()).put(userId, session.subject);
        }
        JsonObject model = new JsonObject();
        model.addProperty("groupId", group.id);
        model.add("studyTime", studyTime);
        model.addProperty("studyMode", session.mode);
        model.addProperty("subject", session.subject);
        return model;
    }

    private JsonObject memberInfo(Store store, Call call) {
        settleSessions();
        Store.Group group = memberGroup(store, call);
        GroupInfo info = infos.get(group.id);
        String userId = call.required("userId", "参数错误: userId");
        User user = store.user(userId);
        if (user == null || !group.memberIds.contains(userId)) {
            throw new ApiException(Store.CODE_FAIL, "Ta已不在该小组");
        }
        Map<String, Integer> day = info.dayMinutes(today());
        int todayMinutes = day.getOrDefault(userId, 0);
        int received = cheersToday(userId);
        String self = call.user().id;
        Session session = sessions.get(userId);
        JsonObject model = new JsonObject();
        model.addProperty("userId", userId);
        model.addProperty("nickName", user.text("nickName"));
        model.addProperty("headImg", user.text("headImg"));
        model.addProperty("gender", gender(user));
        model.addProperty("ageGroup", UserArea.ageGroupType(user));
        model.addProperty("city", user.text("city"));
        model.addProperty("grade", user.text("grade"));
        model.addProperty("subject", subjects.getOrDefault(group.id, new HashMap<>()).get(userId));
        model.addProperty("target", targets.get(userId));
        model.addProperty("rank", todayMinutes == 0 ? 0 : byMinutes(group.memberIds, day).indexOf(userId) + 1);
        model.addProperty("todayLearnInfo", studyTime(todayMinutes));
        model.addProperty("weekLearnInfo", studyTime(info.weekMinutes(thisWeek()).getOrDefault(userId, 0)));
        // group/encourage: one cheer a day from each member to another.
        boolean cheered = today().equals(encouraged.get(self + "/" + userId));
        model.addProperty("encourageCount", received);
        model.addProperty("leftTimes", self.equals(userId) || cheered ? 0 : 1);
        model.addProperty("full", cheered);
        model.addProperty("learn", session != null && session.groupId.equals(group.id));
        model.addProperty("mindMode", session != null && session.mode == STUDY_MIND);
        model.addProperty("redCount", self.equals(userId) && hasUnseenCheers(userId));
        return model;
    }

    /**
     * Who cheered the caller on, newest first, each person once; opening the list clears the red
     * dot.
     */
    private JsonArray encourageList(Store store, Call call) {
        String self = call.user().id;
        List<String> ids = new ArrayList<>();
        List<Cheer> received = cheers.getOrDefault(self, new ArrayList<>());
        for (int i = received.size() - 1; i >= 0; i--) {
            if (!ids.contains(received.get(i).userId)) {
                ids.add(received.get(i).userId);
            }
        }
        cheersSeen.put(self, System.currentTimeMillis());
        JsonArray list = new JsonArray();
        for (String userId : page(ids, call.integer("pageIndex", 0), call.integer("pageSize", 20))) {
            User user = store.user(userId);
            JsonObject bean = new JsonObject();
            bean.addProperty("userId", userId);
            bean.addProperty("nickName", user.text("nickName"));
            bean.addProperty("headImg", user.text("headImg"));
            bean.addProperty("gender", gender(user));
            list.add(bean);
        }
        return list;
    }

    /**
     * Today's cheers for the user.
     */
    private int cheersToday(String userId) {
        long dayStart = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        int count = 0;
        for (Cheer cheer : cheers.getOrDefault(userId, new ArrayList<>())) {
            if (cheer.time >= dayStart) {
                count++;
            }
        }
        return count;
    }

    private boolean hasUnseenCheers(String userId) {
        List<Cheer> received = cheers.getOrDefault(userId, new ArrayList<>());
        return !received.isEmpty() && received.get(received.size() - 1).time > cheersSeen.getOrDefault(userId, 0L);
    }

    private LinkedHashMap<String, ClockLabel> clockLabels(String userId) {
        return clockLabels.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private ClockLabel clockLabel(Call call) {
        String label = call.required("label", "参数错误: label");
        ClockLabel clock = clockLabels(call.user().id).get(label);
        if (clock == null) {
            throw new ApiException(Store.CODE_FAIL, "没有这个标签");
        }
        return clock;
    }

    private JsonObject clockList(Store store, Call call) {
        JsonArray typelist = new JsonArray();
        typelist.add(clockCategory(CLOCK_MINE, "我的"));
        typelist.add(clockCategory(CLOCK_OTHERS, "大家在做"));
        JsonObject model = new JsonObject();
        model.add("typelist", typelist);
        model.add("labelList", clockLabelPage(store, call.user().id, CLOCK_MINE, 0, call.integer("pageSize", 20)));
        return model;
    }

    private static JsonObject clockCategory(int id, String name) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        bean.addProperty("name", name);
        return bean;
    }

    private JsonArray clockLabels(Store store, Call call) {
        return clockLabelPage(store, call.user().id, call.integer("categoryId", CLOCK_MINE),
                call.integer("page", 0), call.integer("pageSize", 20));
    }

    /**
     * Category 0: the caller's labels, the pinned one first. Category 1: the labels others show,
     * the most used first.
     */
    private JsonArray clockLabelPage(Store store, String self, int categoryId, int page, int pageSize) {
        List<String> labels = new ArrayList<>();
        Map<String, Boolean> tops = new HashMap<>();
        if (categoryId == CLOCK_MINE) {
            for (ClockLabel clock : clockLabels(self).values()) {
                if (clock.top) {
                    labels.add(0, clock.label);
                } else {
                    labels.add(clock.label);
                }
                tops.put(clock.label, clock.top);
            }
        } else {
            Map<String, Integer> users = new LinkedHashMap<>();
            for (Map.Entry<String, LinkedHashMap<String, ClockLabel>> entry : clockLabels.entrySet()) {
                if (entry.getKey().equals(self)) {
                    continue;
                }
                for (ClockLabel clock : entry.getValue().values()) {
                    if (clock.visible()) {
                        users.merge(clock.label, 1, Integer::sum);
                    }
                }
            }
            labels.addAll(users.keySet());
            labels.sort((a, b) -> users.get(b) - users.get(a));
        }
        JsonArray list = new JsonArray();
        for (String label : page(labels, page, pageSize)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("label", label);
            bean.addProperty("top", tops.getOrDefault(label, false));
            list.add(bean);
        }
        return list;
    }

    private String clockCreate(Call call) {
        String label = call.required("label", "请输入标签").trim();
        if (label.isEmpty() || label.length() > CLOCK_LABEL_MAX) {
            throw new ApiException(Store.CODE_FAIL, "标签长度为1到" + CLOCK_LABEL_MAX + "个字");
        }
        LinkedHashMap<String, ClockLabel> labels = clockLabels(call.user().id);
        ClockLabel clock = labels.computeIfAbsent(label, ClockLabel::new);
        clock.updated = System.currentTimeMillis();
        if (call.body().has("setTop") && call.body().get("setTop").getAsBoolean()) {
            pinClockLabel(labels, clock);
        }
        return label;
    }

    /**
     * One label at most stays pinned.
     */
    private static void pinClockLabel(Map<String, ClockLabel> labels, ClockLabel pinned) {
        for (ClockLabel clock : labels.values()) {
            clock.top = clock == pinned;
        }
    }

    private JsonArray clockUsers(Store store, Call call) {
        String label = call.required("label", "参数错误: label");
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, ClockLabel>> entry : clockLabels.entrySet()) {
            ClockLabel clock = entry.getValue().get(label);
            if (clock != null && (clock.visible() || entry.getKey().equals(call.user().id))) {
                ids.add(entry.getKey());
            }
        }
        JsonArray list = new JsonArray();
        for (String userId : page(ids, call.integer("pageIndex", 0), call.integer("pageSize", 20))) {
            User user = store.user(userId);
            JsonObject bean = new JsonObject();
            bean.addProperty("userId", userId);
            bean.addProperty("nickName", user.text("nickName"));
            bean.addProperty("headImg", user.text("headImg"));
            bean.addProperty("gender", gender(user));
            list.add(bean);
        }
        return list;
    }

    private int clockTheme(Call call) {
        int themeId = call.integer("themeId", 0);
        if (themeId <= 0) {
            throw new ApiException(Store.CODE_FAIL, "参数错误: themeId");
        }
        clockThemes.put(call.user().id, themeId);
        return themeId;
    }

    private static class Session {
        final String groupId;
        final long start = System.currentTimeMillis();
        final int minutes;
        final int mode;
        final String subject;

        Session(String groupId, int minutes, int mode, String subject) {
            this.groupId = groupId;
            this.minutes = minutes;
            this.mode = mode;
            this.subject = subject;
        }
    }

    private static class Cheer {
        final String userId;
        final long time;

        Cheer(String userId, long time) {
            this.userId = userId;
            this.time = time;
        }
    }

    private static class ClockLabel {
        final String label;
        boolean top;
        int permission = 1;
        long updated = System.currentTimeMillis();

        ClockLabel(String label) {
            this.label = label;
        }

        /**
         * Seen by others: not kept to oneself, and a week-long one only for a week after its
         * last change.
         */
        boolean visible() {
            if (permission == CLOCK_SELF) {
                return false;
            }
            return permission != CLOCK_WEEK || System.currentTimeMillis() - updated < 7 * DAY_MILLIS;
        }
    }

    private static class GroupInfo {
        final long groupNo;
        final int themeId;
        int type;
        String name;
        String icon;
        String groupTag;
        String info;
        String notice;
        String noticeUserId;
        String noticeTime;
        int joinMode;
        int open;
        int dayRankNotice = 1;
        int weekRankNotice = 1;
        final List<String> labels = new ArrayList<>();
        final Set<String> deputies = new LinkedHashSet<>();
        final Set<String> blacklist = new LinkedHashSet<>();
        final Map<String, String> designations = new HashMap<>();
        final Map<String, Apply> applies = new LinkedHashMap<>();
        /**
         * When each member last made a group call, in milliseconds.
         */
        final Map<String, Long> lastSeen = new HashMap<>();
        /**
         * Study minutes per member, by day and by week; only the current ones are kept.
         */
        private String day;
        private Map<String, Integer> dayMinutes = new HashMap<>();
        private String week;
        private Map<String, Integer> weekMinutes = new HashMap<>();

        GroupInfo(long groupNo, int themeId) {
            this.groupNo = groupNo;
            this.themeId = themeId;
        }

        Map<String, Integer> dayMinutes(String today) {
            if (!today.equals(day)) {
                day = today;
                dayMinutes = new HashMap<>();
            }
            return dayMinutes;
        }

        Map<String, Integer> weekMinutes(String thisWeek) {
            if (!thisWeek.equals(week)) {
                week = thisWeek;
                weekMinutes = new HashMap<>();
            }
            return weekMinutes;
        }
    }
}
