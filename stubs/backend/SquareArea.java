/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): the square:
 * posts ("dynamics"), their emoji moods, comments, labels and the interaction notices, kept in
 * memory. All paths need the login token.
 *   dynamic/publish       {content, type, imog, labelList, city, location, weather, link, visableRange, files} -> SquareDynamicModel
 *   dynamic/list          {feedType, lastId, pageSize, ageGroup} -> DynamicListModel {lastId, dynamicList}, newest first;
 *                         feedType 2: friends' posts only; ageGroup: authors of that age group only
 *   dynamic/shareInvite   {id, type} -> {}: a square post inviting to the user's group (type 1) or room (type 0)
 *   dynamic/labelList     {label, lastId, pageSize}   dynamic/groupList {groupId, lastId, pageSize} -> DynamicListModel
 *   dynamic/detail        {dynamicId} -> SquareDynamicModel
 *   dynamic/delete        {dynamicId}   dynamic/updateVisible {dynamicId, visableRange} -> {}  (the author only)
 *   dynamic/notLike       {dynamicId}   dynamic/play {dynamicId}   dynamic/viewed {dynamicId} -> {}
 *   dynamic/topList       {feedType}    dynamic/userTop {userId} -> [DynamicSquareTopModel {type, list}]:
 *                         type 3 the groups the user is not in, type 4 the other users who posted
 *   dynamic/friendVideos  {}   dynamic/groupVideos {groupId} -> [DyFriendVideoModel]: video posts by author
 *   dynamic/userGroup     {userId} -> UserJoinGroupModel {group, groupCount}
 *   dynamic/userList      {userId, label, pageIndex, pageSize} -> PersonDynamicListNewModel {dynamicList, hasMore}: one page
 *                         of the user's posts the caller may see (with the label only, when given), newest first,
 *                         grouped by day as PersonDynamicModel {type 1, year, week, md, list}
 *   dynamic/shake         {} -> SquareShakeModel: a random other user who posted to the square
 *   dynamic/publishConfig {label} -> DynamicPublishModel   dynamic/moodList {} -> [DynamicEmojiModel]
 *   dynamic/checkContent  {content, labelList} -> {}   dynamic/configLinks {} -> [ConfigLinkModel]
 *   dynamic/parseLink     {link} -> LinkInfoModel {link, title, support}
 *   label/detail {label}  label/follow {label}  label/unfollow {label}  label/recommend {}  label/search {keyword}
 *   label/hotList {ageGroup}
 *   emoji/add {dynamicId, emojiId}  emoji/cancel {dynamicId, emojiId} -> EmojiAddResultModel; emojiId 0 is the
 *                         time mood, the like that leads every post's emojiList (not counted in emojiLikeCount)
 *   emoji/categories {}  emoji/recent {}
 *   comment/list {dynamicId, lastId, pageSize}  comment/subList {dynamicId, parentCmtId, lastId, pageSize}
 *                         -> CommentListModel {commentList, total, lastId}
 *   comment/thread {dynamicId, userId, cmtId} -> [CommentModel]: the top comment of the thread, then its replies
 *   comment/create CommentCreateModel -> CommentModel   comment/delete|like|unlike {dynamicId, cmtId} -> {}
 *   interact/likedList|commentedList {pageIndex, pageSize} -> [SquareDynamicModel]
 *   interact/messages {pageIndex, pageSize} -> [UserMessageModel]   interact/likeUsers {messageId, pageIndex, pageSize}
 *   interact/deleteMessage {messageId} -> {}
 * Friendship is kept by the friend area; this area learns it through setFriendLookup (none set:
 * nobody counts as a friend). Mood pictures are served by this server: GET res/mood/<id>.png, and their
 * moving pictures (Lottie JSON) GET res/moodAnim/<id>.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Posts, comments and notices live in insertion-ordered collections with ids counted up from 1,
 * and deleting only sets a flag, so every listing has to skip deleted entries itself. Listings
 * walk newestFirst(), keep the posts that canSee() and the endpoint's predicate allow, and build
 * each entry with toModel(), which reads authors from the Store and friendship through the
 * injected lookup. Feed and label pages continue below the lastId they were given, while personal
 * and interaction pages use pageIndex times pageSize. Likes and comments raise notices through
 * notify(), which gathers post likes into one notice per post and recipient.
 */
public class SquareArea implements Area {

    /**
     * The emoji moods a post can get, by id from 1; the publish page offers the same ones.
     */
    private static final String[] MOODS = {"开心", "难过", "生气", "惊讶", "喜欢", "加油", "困了", "无语"};
    private static final int[] MOOD_COLORS = {0xFFC93C, 0x6A7BD8, 0xFF4C73, 0x2CB5A0, 0xFF7EB3, 0x39BBFF, 0x9E9E9E, 0x8D6E63};
    private static final Pattern MOOD_NAME = Pattern.compile("(\\d+)\\.png");
    private static final Pattern MOOD_ANIMATION_NAME = Pattern.compile("(\\d+)\\.json");
    /**
     * How many moods emoji/recent keeps per user.
     */
    private static final int RECENT_MOODS = 8;
    /**
     * The time mood ("时间情绪"): the like every post offers, first in its emoji list.
     */
    private static final int TIME_MOOD = 0;
    private static final int LABEL_BATCH = 6;

    private static final int VISIBLE_SQUARE = 0;
    private static final int VISIBLE_SELF = 2;

    /**
     * DynamicMsgType: 101 a like (emoji) on a post, 102 a like on a comment, 201 a comment, 401 a reply.
     */
    private static final int MSG_POST_LIKE = 101;
    private static final int MSG_COMMENT_LIKE = 102;
    private static final int MSG_COMMENT = 201;
    private static final int MSG_REPLY = 401;

    private final Map<Long, Post> posts = new LinkedHashMap<>();
    private final Map<Long, Comment> comments = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Set<String>> followedLabels = new HashMap<>();
    private final Map<String, Set<Long>> notLiked = new HashMap<>();
    private final Map<String, List<Integer>> recentMoods = new HashMap<>();
    /**
     * Where each user is in the recommended labels, so label/recommend gives another batch each time.
     */
    private final Map<String, Integer> labelCursor = new HashMap<>();
    private BiPredicate<String, String> friendLookup = (a, b) -> false;
    private long nextPostId = 1;
    private long nextCommentId = 1;
    private long nextMessageId = 1;

    public void setFriendLookup(BiPredicate<String, String> friendLookup) {
        this.friendLookup = friendLookup;
    }

    /**
     * A group's name and icon, kept by the group area ({name, icon}, or null for no such group).
     */
    private java.util.function.Function<String, JsonObject> groupLookup = id -> null;

    public void setGroupLookup(java.util.function.Function<String, JsonObject> groupLookup) {
        this.groupLookup = groupLookup;
    }

    /**
     * A post the user may see, for the share area: {userId, content, image (the first picture or
     * video cover), audio (the voice clip)}; null when there is none.
     */
    public JsonObject shareBrief(User user, long dynamicId) {
        Post post = posts.get(dynamicId);
        if (post == null || !canSee(user, post)) {
            return null;
        }
        JsonObject brief = new JsonObject();
        brief.addProperty("userId", post.userId);
        brief.addProperty("content", post.content);
        for (JsonObject file : post.files) {
            int fileType = file.has("fileType") ? file.get("fileType").getAsInt() : 2;
            String url = file.has("fileUrl") && !file.get("fileUrl").isJsonNull() ? file.get("fileUrl").getAsString() : null;
            String key = fileType == 3 ? "audio" : "image";
            if (url != null && !brief.has(key)) {
                brief.addProperty(key, url);
            }
        }
        return brief;
    }

    /**
     * How many of the user's posts are on the square (for the expand list and the user's page).
     */
    public int squarePostCount(String userId) {
        int count = 0;
        for (Post post : posts.values()) {
            if (!post.deleted && post.visibleRange == VISIBLE_SQUARE && post.userId.equals(userId)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void register(BackendServer server) {
        Store store = server.getStore();
        server.post("dynamic/publish", true, call -> publish(store, call));
        server.post("dynamic/list", true, call -> feed(store, call));
        server.post("dynamic/shareInvite", true, call -> shareInvite(store, call));
        server.post("dynamic/labelList", true, call -> {
            String label = call.required("label", "标签不能为空");
            return page(store, call, p -> p.visibleRange == VISIBLE_SQUARE && p.labels.contains(label));
        });
        server.post("dynamic/groupList", true, call -> {
            Store.Group group = group(store, call.required("groupId", "小组不存在"));
            return page(store, call, p -> group.memberIds.contains(p.userId));
        });
        server.post("dynamic/detail", true, call -> toModel(store, call.user(), visiblePost(call)));
        server.post("dynamic/delete", true, call -> {
            ownPost(call).deleted = true;
            return null;
        });
        server.post("dynamic/updateVisible", true, call -> {
            int range = call.integer("visableRange", -1);
            if (range < 0 || range > 2) {
                throw new ApiException(Store.CODE_FAIL, "参数错误: visableRange");
            }
            ownPost(call).visibleRange = range;
            return null;
        });
        server.post("dynamic/notLike", true, call -> {
            notLiked.computeIfAbsent(call.user().id, k -> new HashSet<>()).add(visiblePost(call).id);
            return null;
        });
        server.post("dynamic/play", true, call -> {
            visiblePost(call).playCount++;
            return null;
        });
        server.post("dynamic/viewed", true, call -> {
            visiblePost(call).viewers.add(call.user().id);
            return null;
        });
        server.post("dynamic/topList", true, call -> topList(store, call.user()));
        server.post("dynamic/userTop", true, call -> topList(store, userOrSelf(store, call)));
        server.post("dynamic/friendVideos", true,
                call -> videos(store, call.user(), id -> friendLookup.test(call.user().id, id)));
        server.post("dynamic/groupVideos", true, call -> {
            Store.Group group = group(store, call.required("groupId", "小组不存在"));
            return videos(store, call.user(), group.memberIds::contains);
        });
        server.post("dynamic/userGroup", true, call -> userGroup(store, userOrSelf(store, call)));
        server.post("dynamic/userList", true, call -> personPage(store, call, userOrSelf(store, call)));
        server.post("dynamic/shake", true, call -> shake(store, call.user()));
        server.post("dynamic/publishConfig", true, call -> publishConfig(call.string("label")));
        server.post("dynamic/moodList", true, call -> moodList(call.baseUrl()));
        server.post("dynamic/checkContent", true, call -> {
            String content = call.string("content");
            if (content != null && content.length() > 1000) {
                throw new ApiException(Store.CODE_FAIL, "内容不能超过1000字");
            }
            return null;
        });
        server.post("dynamic/configLinks", true, call -> configLinks());
        server.post("dynamic/parseLink", true, call -> parseLink(call.required("link", "请输入链接")));
        server.post("label/detail", true, call -> labelDetail(call.user(), call.required("label", "标签不能为空")));
        server.post("label/follow", true, call -> {
            followedLabels.computeIfAbsent(call.user().id, k -> new LinkedHashSet<>())
                    .add(call.required("label", "标签不能为空"));
            return null;
        });
        server.post("label/unfollow", true, call -> {
            Set<String> labels = followedLabels.get(call.user().id);
            if (labels != null) {
                labels.remove(call.required("label", "标签不能为空"));
            }
            return null;
        });
        server.post("label/recommend", true, call -> recommendLabels(call.user()));
        server.post("label/search", true, call -> searchLabels(call.required("keyword", "请输入标签")));
        server.post("label/hotList", true, call -> hotLabels(store, call.string("ageGroup")));
        server.post("emoji/add", true, call -> emoji(call, true));
        server.post("emoji/cancel", true, call -> emoji(call, false));
        server.post("emoji/categories", true, call -> Collections.singletonList(category(0, "心情", allMoods())));
        server.post("emoji/recent", true, call -> category(-1, "最近",
                recentMoods.getOrDefault(call.user().id, Collections.emptyList())));
        server.post("comment/list", true, call -> commentPage(store, call, visiblePost(call).id, 0));
        server.post("comment/subList", true, call -> commentPage(store, call, visiblePost(call).id,
                call.integer("parentCmtId", 0)));
        server.post("comment/thread", true, call -> thread(store, call));
        server.post("comment/create", true, call -> createComment(store, call));
        server.post("comment/delete", true, call -> {
            Comment comment = comment(call);
            Post post = posts.get(comment.dynamicId);
            if (!comment.userId.equals(call.user().id) && !post.userId.equals(call.user().id)) {
                throw new ApiException(Store.CODE_FAIL, "只能删除自己的评论");
            }
            comment.deleted = true;
            return null;
        });
        server.post("comment/like", true, call -> {
            Comment comment = comment(call);
            if (comment.likers.add(call.user().id)) {
                notify(comment.userId, call.user(), MSG_COMMENT_LIKE, comment.dynamicId, comment.id, comment.content);
            }
            return null;
        });
        server.post("comment/unlike", true, call -> {
            comment(call).likers.remove(call.user().id);
            return null;
        });
        server.post("interact/likedList", true, call -> interacted(store, call, p -> p.liked(call.user().id)));
        server.post("interact/commentedList", true, call -> interacted(store, call, p -> commented(p, call.user().id)));
        server.post("interact/messages", true, call -> messages(store, call));
        server.post("interact/likeUsers", true, call -> likeUsers(store, call));
        server.post("interact/deleteMessage", true, call -> {
            Message message = message(call.user(), call.required("messageId", "消息不存在"));
            messages.remove(message);
            return null;
        });
        server.files("res/mood/", "image/png", SquareArea::moodPng);
        server.files("res/moodAnim/", "application/json", SquareArea::moodAnimation);
    }

    // ---- posts

    /**
     * An invitation to the user's group (type 1, the user must be a member) or room (type 0),
     * posted to the square as a text post.
     */
    private Object shareInvite(Store store, Call call) {
        String id = call.required("id", "分享数据异常");
        int type = call.integer("type", -1);
        if (type == 1) {
            Store.Group group = store.groups().get(id);
            if (group == null || !group.memberIds.contains(call.user().id)) {
                throw new ApiException(Store.CODE_FAIL, "你不是该小组成员");
            }
        } else if (type != 0) {
            throw new ApiException(Store.CODE_FAIL, "分享数据异常");
        }
        Post post = new Post(nextPostId++, call.user().id, System.currentTimeMillis());
        post.content = type == 1 ? "我在小组里学习，快来加入我的小组吧" : "我开了连麦房，快来一起聊天吧";
        post.visibleRange = VISIBLE_SQUARE;
        posts.put(post.id, post);
        return null;
    }

    private Object publish(Store store, Call call) {
        JsonArray files = call.body().has("files") && call.body().get("files").isJsonArray()
                ? call.body().getAsJsonArray("files") : new JsonArray();
        String content = call.string("content");
        if ((content == null || content.trim().isEmpty()) && files.size() == 0) {
            throw new ApiException(Store.CODE_FAIL, "请输入内容");
        }
        Post post = new Post(nextPostId++, call.user().id, System.currentTimeMillis());
        post.content = content == null ? "" : content.trim();
        post.type = call.integer("type", 0);
        post.imog = call.integer("imog", 0);
        post.city = call.string("city");
        post.location = call.string("location");
        post.weather = call.string("weather");
        post.visibleRange = call.integer("visableRange", VISIBLE_SQUARE);
        JsonElement link = call.body().get("link");
        post.link = link != null && link.isJsonObject() ? link.getAsJsonObject() : null;
        JsonElement labels = call.body().get("labelList");
        if (labels != null && labels.isJsonArray()) {
            for (JsonElement label : labels.getAsJsonArray()) {
                if (!label.isJsonNull() && !label.getAsString().trim().isEmpty()) {
                    post.labels.add(label.getAsString().trim());
                }
            }
        }
        for (JsonElement file : files) {
            post.files.add(file.getAsJsonObject());
        }
        posts.put(post.id, post);
        return toModel(store, call.user(), post);
    }

    /**
     * The square feed: posts shown on the square, not marked "not like", newest first.
     */
    private Object feed(Store store, Call call) {
        User me = call.user();
        boolean friendsOnly = call.integer("feedType", 0) == 2;
        String ageGroup = call.string("ageGroup");
        Set<Long> hidden = notLiked.getOrDefault(me.id, Collections.emptySet());
        return page(store, call, p -> p.visibleRange == VISIBLE_SQUARE && !hidden.contains(p.id)
                && (!friendsOnly || friendLookup.test(me.id, p.userId))
                && (friendsOnly || ageGroup == null || ageGroup.isEmpty() || inAgeGroup(store.user(p.userId), ageGroup)));
    }

    /**
     * One page of the matching posts the user may see, newest first, after the post lastId.
     */
    private Object page(Store store, Call call, Predicate<Post> filter) {
        long lastId = call.integer("lastId", 0);
        int pageSize = Math.max(1, call.integer("pageSize", 10));
        JsonArray list = new JsonArray();
        long last = 0;
        for (Post post : newestFirst()) {
            if (lastId != 0 && post.id >= lastId) {
                continue;
            }
            if (!canSee(call.user(), post) || !filter.test(post)) {
                continue;
            }
            list.add(toModel(store, call.user(), post));
            last = post.id;
            if (list.size() == pageSize) {
                break;
            }
        }
        JsonObject model = new JsonObject();
        model.addProperty("lastId", last);
        model.add("dynamicList", list);
        return model;
    }

    private List<Post> newestFirst() {
        List<Post> list = new ArrayList<>();
        for (Post post : posts.values()) {
            if (!post.deleted) {
                list.add(0, post);
            }
        }
        return list;
    }

    private static boolean canSee(User user, Post post) {
        return !post.deleted && (post.visibleRange != VISIBLE_SELF || post.userId.equals(user.id));
    }

    private static boolean inAgeGroup(User user, String ageGroup) {
        return user != null && (ageGroup.equals(user.text("ageGroupId")) || ageGroup.equals(user.text("ageGroupName")));
    }

    private Post visiblePost(Call call) {
        Post post = posts.get((long) call.integer("dynamicId", 0));
        if (post == null || !canSee(call.user(), post)) {
            throw new ApiException(Store.CODE_FAIL, "动态不存在或已删除");
        }
        return post;
    }

    private Post ownPost(Call call) {
        Post post = visiblePost(call);
        if (!post.userId.equals(call.user().id)) {
            throw new ApiException(Store.CODE_FAIL, "只能修改自己的动态");
        }
        return post;
    }

    private JsonObject toModel(Store store, User me, Post post) {
        User author = store.user(post.userId);
        JsonObject model = new JsonObject();
        model.addProperty("dynamicId", post.id);
        model.addProperty("userId", post.userId);
        if (author != null) {
            model.addProperty("nickName", author.text("nickName"));
            model.addProperty("headImg", author.text("headImg"));
            model.addProperty("gender", author.profile.has("gender") ? author.profile.get("gender").getAsInt() : 0);
            model.addProperty("ageGroup", author.text("ageGroupName"));
        }
        model.addProperty("content", post.content);
        model.addProperty("type", post.type);
        model.addProperty("imog", post.imog);
        model.addProperty("city", post.city);
        model.addProperty("location", post.location);
        model.addProperty("weather", post.weather);
        model.addProperty("visableRange", post.visibleRange);
        if (post.link != null) {
            model.add("link", post.link);
        }
        JsonArray labels = new JsonArray();
        post.labels.forEach(labels::add);
        model.add("labelList", labels);
        JsonArray images = new JsonArray();
        for (JsonObject file : post.files) {
            int fileType = file.has("fileType") ? file.get("fileType").getAsInt() : 2;
            String url = file.has("fileUrl") && !file.get("fileUrl").isJsonNull() ? file.get("fileUrl").getAsString() : null;
            if (fileType == 3 || fileType == 1) {
                JsonObject media = new JsonObject();
                media.addProperty("url", url);
                media.addProperty("duration", file.has("duration") ? file.get("duration").getAsLong() : 0);
                model.add(fileType == 3 ? "voice" : "video", media);
            }
            if (fileType != 3) {
                JsonObject image = new JsonObject();
                image.addProperty("url", url);
                image.addProperty("thumbnailImg", url);
                image.addProperty("fileType", fileType);
                image.addProperty("orderNo", file.has("orderNo") ? file.get("orderNo").getAsInt() : 0);
                image.addProperty("width", file.has("width") ? file.get("width").getAsInt() : 0);
                image.addProperty("height", file.has("height") ? file.get("height").getAsInt() : 0);
                images.add(image);
            }
        }
        model.add("imageList", images);
        JsonArray emojis = new JsonArray();
        // the time mood (id 0) leads every post's list, lit or not, and is not counted among its emojis
        Set<String> timeMood = post.emojis.getOrDefault(TIME_MOOD, Collections.emptySet());
        JsonObject first = mood(TIME_MOOD);
        first.addProperty("count", timeMood.size());
        first.addProperty("liked", timeMood.contains(me.id));
        emojis.add(first);
        int emojiCount = 0;
        for (Map.Entry<Integer, Set<String>> entry : post.emojis.entrySet()) {
            if (entry.getValue().isEmpty() || entry.getKey() == TIME_MOOD) {
                continue;
            }
            JsonObject emoji = mood(entry.getKey());
            emoji.addProperty("count", entry.getValue().size());
            emoji.addProperty("liked", entry.getValue().contains(me.id));
            emojis.add(emoji);
            emojiCount += entry.getValue().size();
        }
        model.add("emojiList", emojis);
        model.addProperty("emojiLikeCount", emojiCount);
        model.addProperty("likeCnt", emojiCount + timeMood.size());
        model.addProperty("praised", post.liked(me.id));
        model.addProperty("commentCnt", liveComments(post.id, -1).size());
        model.addProperty("playCount", post.playCount);
        model.addProperty("followStatus", friendLookup.test(me.id, post.userId) ? 1 : 0);
        model.addProperty("yourSelf", post.userId.equals(me.id));
        String time = time(post.time);
        model.addProperty("addTime", time);
        model.addProperty("createTime", time);
        model.addProperty("postTime", time);
        return model;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * A page of the user's posts for the personal page, grouped by the day they were posted.
     */
    private JsonObject personPage(Store store, Call call, User user) {
        String label = call.string("label");
        int pageIndex = Math.max(0, call.integer("pageIndex", 0));
        int pageSize = Math.max(1, call.integer("pageSize", 10));
        List<Post> matching = new ArrayList<>();
        for (Post post : newestFirst()) {
            if (post.userId.equals(user.id) && canSee(call.user(), post)
                    && (label == null || label.isEmpty() || post.labels.contains(label))) {
                matching.add(post);
            }
        }
        int from = Math.min(matching.size(), pageIndex * pageSize);
        int to = Math.min(matching.size(), from + pageSize);
        JsonArray days = new JsonArray();
        JsonObject day = null;
        String dayKey = null;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        for (Post post : matching.subList(from, to)) {
            String key = new SimpleDateFormat("yyyy-MM-dd").format(new Date(post.time));
            if (!key.equals(dayKey)) {
                calendar.setTimeInMillis(post.time);
                day = new JsonObject();
                day.addProperty("type", 1);
                day.addProperty("year", calendar.get(java.util.Calendar.YEAR));
                day.addProperty("week", WEEK_DAYS[calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1]);
                day.addProperty("md", new SimpleDateFormat("MM/dd").format(new Date(post.time)));
                day.addProperty("date", key);
                day.add("list", new JsonArray());
                days.add(day);
                dayKey = key;
            }
            day.getAsJsonArray("list").add(toModel(store, call.user(), post));
        }
        JsonObject model = new JsonObject();
        model.add("dynamicList", days);
        model.addProperty("hasMore", to < matching.size());
        return model;
    }

    private User userOrSelf(Store store, Call call) {
        String id = call.string("userId");
        if (id == null || id.isEmpty()) {
            return call.user();
        }
        User user = store.user(id);
        if (user == null) {
            throw new ApiException(Store.CODE_FAIL, "用户不存在");
        }
        return user;
    }

    private static Store.Group group(Store store, String groupId) {
        Store.Group group = store.groups().get(groupId);
        if (group == null) {
            throw new ApiException(Store.CODE_FAIL, "小组不存在");
        }
        return group;
    }

    /**
     * Type 3: the groups the user is not in; type 4: the other users who posted to the square.
     */
    private JsonArray topList(Store store, User user) {
        JsonArray sections = new JsonArray();
        JsonArray groups = new JsonArray();
        for (Store.Group group : store.groups().values()) {
            if (!group.memberIds.contains(user.id)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("type", 3);
                bean.addProperty("groupId", group.id);
                JsonObject brief = groupLookup.apply(group.id);
                if (brief != null) {
                    bean.add("name", brief.get("name"));
                    bean.add("icon", brief.get("icon"));
                }
                groups.add(bean);
            }
        }
        addSection(sections, 3, groups);
        JsonArray users = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (Post post : newestFirst()) {
            if (post.visibleRange == VISIBLE_SQUARE && !post.userId.equals(user.id) && seen.add(post.userId)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("type", 4);
                bean.addProperty("userId", post.userId);
                User author = store.user(post.userId);
                if (author != null) {
                    bean.addProperty("name", author.text("nickName"));
                    bean.addProperty("icon", author.text("headImg"));
                }
                users.add(bean);
            }
        }
        addSection(sections, 4, users);
        return sections;
    }

    /**
     * Section titles by type (DynamicSquareTopModel): 1 voice rooms, 2 study groups, 3 chat groups, 4 new people.
     */
    private static final String[] SECTION_TITLES = {"", "语聊房", "学习小组", "聊天小组", "扩列"};

    private static void addSection(JsonArray sections, int type, JsonArray list) {
        if (list.size() > 0) {
            JsonObject section = new JsonObject();
            section.addProperty("type", type);
            section.addProperty("title", SECTION_TITLES[type]);
            section.add("list", list);
            sections.add(section);
        }
    }

    /**
     * The video posts the user may see, one entry per author, newest author first.
     */
    private JsonArray videos(Store store, User me, Predicate<String> author) {
        Map<String, JsonObject> byUser = new LinkedHashMap<>();
        for (Post post : newestFirst()) {
            if (!canSee(me, post) || !author.test(post.userId) || !post.hasVideo()) {
                continue;
            }
            JsonObject entry = byUser.get(post.userId);
            if (entry == null) {
                User user = store.user(post.userId);
                entry = new JsonObject();
                entry.addProperty("userId", post.userId);
                entry.addProperty("nickName", user == null ? null : user.text("nickName"));
                entry.addProperty("headImg", user == null ? null : user.text("headImg"));
                entry.add("dynamicList", new JsonArray());
                entry.addProperty("read", true);
                byUser.put(post.userId, entry);
            }
            entry.getAsJsonArray("dynamicList").add(String.valueOf(post.id));
            if (!post.viewers.contains(me.id)) {
                entry.addProperty("read", false);
            }
        }
        JsonArray list = new JsonArray();
        byUser.values().forEach(list::add);
        return list;
    }

    private static JsonObject userGroup(Store store, User user) {
        JsonObject model = new JsonObject();
        int count = 0;
        for (Store.Group group : store.groups().values()) {
            if (group.memberIds.contains(user.id)) {
                if (count == 0) {
                    JsonObject team = new JsonObject();
                    team.addProperty("groupId", group.id);
                    model.add("group", team);
                }
                count++;
            }
        }
        model.addProperty("groupCount", count);
        return model;
    }

    private JsonObject shake(Store store, User me) {
        List<String> authors = new ArrayList<>();
        for (Post post : posts.values()) {
            if (!post.deleted && post.visibleRange == VISIBLE_SQUARE && !post.userId.equals(me.id)
                    && !authors.contains(post.userId)) {
                authors.add(post.userId);
            }
        }
        JsonObject model = new JsonObject();
        if (authors.isEmpty()) {
            return model;
        }
        User user = store.user(authors.get(store.randomInt(authors.size())));
        model.addProperty("userId", user.id);
        model.addProperty("nickName", user.text("nickName"));
        model.addProperty("headImg", user.text("headImg"));
        model.addProperty("gender", user.profile.has("gender") ? user.profile.get("gender").getAsInt() : 0);
        model.addProperty("introduce", user.text("introduce"));
        model.addProperty("friendStatus", friendLookup.test(me.id, user.id) ? 1 : 0);
        return model;
    }

    private static JsonObject publishConfig(String label) {
        JsonObject model = new JsonObject();
        model.addProperty("title", "发布动态");
        model.addProperty("tips", "说说你现在的心情");
        if (label != null && !label.trim().isEmpty()) {
            model.addProperty("labelContent", label.trim());
        }
        return model;
    }

    private static JsonArray moodList(String baseUrl) {
        JsonArray list = new JsonArray();
        for (int id = 1; id <= MOODS.length; id++) {
            JsonObject mood = new JsonObject();
            mood.addProperty("id", id);
            mood.addProperty("label", MOODS[id - 1]);
            mood.addProperty("image", baseUrl + "res/mood/" + id + ".png");
            mood.addProperty("bigImageJson", baseUrl + "res/moodAnim/" + id + ".json");
            list.add(mood);
        }
        return list;
    }

    private static JsonArray configLinks() {
        JsonArray list = new JsonArray();
        JsonObject link = new JsonObject();
        link.addProperty("title", "网页链接");
        link.addProperty("content", "粘贴以 http:// 或 https:// 开头的链接");
        list.add(link);
        return list;
    }

    /**
     * Only http and https links are supported; the title is the link's host.
     */
    private static JsonObject parseLink(String link) {
        Matcher matcher = Pattern.compile("^https?://([^/?#\\s]+)[^\\s]*$").matcher(link);
        JsonObject model = new JsonObject();
        model.addProperty("link", link);
        model.addProperty("support", matcher.matches());
        if (matcher.matches()) {
            model.addProperty("title", matcher.group(1));
            model.addProperty("content", link);
        }
        return model;
    }

    // ---- labels

    private JsonObject labelDetail(User me, String label) {
        int count = 0;
        Set<String> authors = new HashSet<>();
        for (Post post : posts.values()) {
            if (canSee(me, post) && post.labels.contains(label)) {
                count++;
                authors.add(post.userId);
            }
        }
        JsonObject model = new JsonObject();
        JsonArray labels = new JsonArray();
        labels.add(label);
        model.add("labelList", labels);
        model.addProperty("dynamicCountStr", count + "条动态");
        model.addProperty("joinCountStr", authors.size() + "人参与");
        model.addProperty("follow", followedLabels.getOrDefault(me.id, Collections.emptySet()).contains(label));
        return model;
    }

    /**
     * All labels used on the square, the most used first.
     */
    private List<String> usedLabels(Predicate<Post> filter) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Post post : newestFirst()) {
            if (post.visibleRange == VISIBLE_SQUARE && filter.test(post)) {
                for (String label : post.labels) {
                    counts.merge(label, 1, Integer::sum);
                }
            }
        }
        List<String> labels = new ArrayList<>(counts.keySet());
        labels.sort((a, b) -> counts.get(b) - counts.get(a));
        return labels;
    }

    private List<String> recommendLabels(User me) {
        List<String> labels = usedLabels(p -> true);
        if (labels.size() <= LABEL_BATCH) {
            return labels;
        }
        int from = labelCursor.getOrDefault(me.id, 0) % labels.size();
        labelCursor.put(me.id, from + LABEL_BATCH);
        List<String> batch = new ArrayList<>();
        for (int i = 0; i < LABEL_BATCH; i++) {
            batch.add(labels.get((from + i) % labels.size()));
        }
        return batch;
    }

    private List<String> searchLabels(String keyword) {
        List<String> result = new ArrayList<>();
        for (String label : usedLabels(p -> true)) {
            if (label.contains(keyword)) {
                result.add(label);
            }
        }
        if (!result.contains(keyword)) {
            result.add(0, keyword);
        }
        return result;
    }

    private List<String> hotLabels(Store store, String ageGroup) {
        List<String> labels = usedLabels(p -> ageGroup == null || ageGroup.isEmpty() || inAgeGroup(store.user(p.userId), ageGroup));
        return labels.size() > LABEL_BATCH ? new ArrayList<>(labels.subList(0, LABEL_BATCH)) : labels;
    }

    // ---- emoji moods

    private JsonObject emoji(Call call, boolean add) {
        Post post = visiblePost(call);
        int emojiId = call.integer("emojiId", 0);
        if (emojiId < TIME_MOOD || emojiId > MOODS.length) {
            throw new ApiException(Store.CODE_FAIL, "表情不存在");
        }
        User me = call.user();
        if (add) {
            boolean firstLike = !post.liked(me.id);
            if (post.emojis.computeIfAbsent(emojiId, k -> new LinkedHashSet<>()).add(me.id) && firstLike) {
                notify(post.userId, me, MSG_POST_LIKE, post.id, post.id, moodName(emojiId));
            }
            if (emojiId == TIME_MOOD) {
                return emojiResult(post, emojiId, me);
            }
            List<Integer> recent = recentMoods.computeIfAbsent(me.id, k -> new ArrayList<>());
            recent.remove(Integer.valueOf(emojiId));
            recent.add(0, emojiId);
            if (recent.size() > RECENT_MOODS) {
                recent.remove(recent.size() - 1);
            }
        } else {
            Set<String> users = post.emojis.get(emojiId);
            if (users != null) {
                users.remove(me.id);
            }
        }
        return emojiResult(post, emojiId, me);
    }

    private static JsonObject emojiResult(Post post, int emojiId, User me) {
        JsonObject model = new JsonObject();
        model.addProperty("dynamicId", post.id);
        model.addProperty("emojiId", emojiId);
        model.addProperty("nickName", me.text("nickName"));
        return model;
    }

    private static String moodName(int id) {
        return id == TIME_MOOD ? "时间情绪" : MOODS[id - 1];
    }

    private static JsonObject mood(int id) {
        JsonObject mood = new JsonObject();
        mood.addProperty("emojiId", id);
        mood.addProperty("name", moodName(id));
        mood.addProperty("category", 0);
        mood.addProperty("type", 1);
        return mood;
    }

    private static List<Integer> allMoods() {
        List<Integer> ids = new ArrayList<>();
        for (int id = 1; id <= MOODS.length; id++) {
            ids.add(id);
        }
        return ids;
    }

    private static JsonObject category(int categoryId, String name, List<Integer> ids) {
        JsonObject category = new JsonObject();
        category.addProperty("categoryId", categoryId);
        category.addProperty("name", name);
        JsonArray list = new JsonArray();
        for (int id : ids) {
            list.add(mood(id));
        }
        category.add("categoryList", list);
        return category;
    }

    /**
     * The moving picture of a mood (a Lottie composition): one square of the mood's colour.
     */
    private static byte[] moodAnimation(String name) {
        Matcher matcher = MOOD_ANIMATION_NAME.matcher(name);
        if (!matcher.matches()) {
            return null;
        }
        int id = Integer.parseInt(matcher.group(1));
        if (id < 1 || id > MOOD_COLORS.length) {
            return null;
        }
        String json = "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":96,\"h\":96,\"nm\":\"mood\",\"ddd\":0,"
                + "\"assets\":[],\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":1,\"nm\":\"mood\",\"sr\":1,\"ks\":{"
                + "\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[48,48,0]},"
                + "\"a\":{\"a\":0,\"k\":[48,48,0]},\"s\":{\"a\":0,\"k\":[100,100,100]}},\"ao\":0,"
                + "\"sw\":96,\"sh\":96,\"sc\":\"" + String.format("#%06X", MOOD_COLORS[id - 1])
                + "\",\"ip\":0,\"op\":30,\"st\":0,\"bm\":0}]}";
        return json.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static byte[] moodPng(String name) {
        Matcher matcher = MOOD_NAME.matcher(name);
        if (!matcher.matches()) {
            return null;
        }
        int id = Integer.parseInt(matcher.group(1));
        if (id < 1 || id > MOOD_COLORS.length) {
            return null;
        }
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, MOOD_COLORS[id - 1]);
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

    // ---- comments

    /**
     * The comments of the post that are not deleted, oldest first: the top ones for parentCmtId
     * 0, the replies of one comment otherwise, all of them for -1.
     */
    private List<Comment> liveComments(long dynamicId, long parentCmtId) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments.values()) {
            if (!comment.deleted && comment.dynamicId == dynamicId
                    && (parentCmtId == -1 || comment.parentCmtId == parentCmtId)) {
                list.add(comment);
            }
        }
        return list;
    }

    /**
     * Top comments come newest first, replies oldest first; the page starts after lastId.
     */
    private JsonObject commentPage(Store store, Call call, long dynamicId, long parentCmtId) {
        long lastId = call.integer("lastId", 0);
        int pageSize = Math.max(1, call.integer("pageSize", 10));
        List<Comment> all = liveComments(dynamicId, parentCmtId);
        if (parentCmtId == 0) {
            Collections.reverse(all);
        }
        boolean started = lastId == 0;
        JsonArray list = new JsonArray();
        long last = 0;
        for (Comment comment : all) {
            if (!started) {
                started = comment.id == lastId;
                continue;
            }
            JsonObject model = toModel(store, call.user(), comment);
            if (parentCmtId == 0) {
                List<Comment> replies = liveComments(dynamicId, comment.id);
                JsonObject sub = new JsonObject();
                JsonArray subList = new JsonArray();
                for (Comment reply : replies.subList(0, Math.min(2, replies.size()))) {
                    subList.add(toModel(store, call.user(), reply));
                    sub.addProperty("lastId", reply.id);
                }
                sub.add("commentList", subList);
                sub.addProperty("total", replies.size());
                model.add("subCommentList", sub);
            }
            list.add(model);
            last = comment.id;
            if (list.size() == pageSize) {
                break;
            }
        }
        JsonObject model = new JsonObject();
        model.add("commentList", list);
        model.addProperty("total", all.size());
        model.addProperty("lastId", last);
        return model;
    }

    private JsonArray thread(Store store, Call call) {
        Post post = visiblePost(call);
        Comment comment = comments.get((long) call.integer("cmtId", 0));
        if (comment == null || comment.deleted || comment.dynamicId != post.id) {
            throw new ApiException(Store.CODE_FAIL, "评论不存在或已删除");
        }
        Comment top = comment.parentCmtId == 0 ? comment : comments.get(comment.parentCmtId);
        JsonArray list = new JsonArray();
        if (top == null || top.deleted) {
            list.add(toModel(store, call.user(), comment));
            return list;
        }
        list.add(toModel(store, call.user(), top));
        for (Comment reply : liveComments(post.id, top.id)) {
            list.add(toModel(store, call.user(), reply));
        }
        return list;
    }

    private JsonObject createComment(Store store, Call call) {
        Post post = visiblePost(call);
        String content = call.string("content");
        String url = call.string("url");
        if ((content == null || content.trim().isEmpty()) && (url == null || url.isEmpty())) {
            throw new ApiException(Store.CODE_FAIL, "请输入评论内容");
        }
        long parentCmtId = call.integer("parentCmtId", 0);
        if (parentCmtId != 0) {
            Comment parent = comments.get(parentCmtId);
            if (parent == null || parent.deleted || parent.dynamicId != post.id) {
                throw new ApiException(Store.CODE_FAIL, "评论不存在或已删除");
            }
            // replies hang under the thread's top comment
            if (parent.parentCmtId != 0) {
                parentCmtId = parent.parentCmtId;
            }
        }
        Comment comment = new Comment(nextCommentId++, post.id, call.user().id, System.currentTimeMillis());
        comment.content = content == null ? "" : content.trim();
        comment.url = url;
        comment.duration = call.integer("duration", 0);
        comment.type = call.integer("type", 0);
        comment.parentCmtId = parentCmtId;
        comment.quoteUserId = call.string("quoteUserId");
        comments.put(comment.id, comment);
        post.commenters.add(call.user().id);
        if (comment.quoteUserId != null && !comment.quoteUserId.isEmpty()) {
            notify(comment.quoteUserId, call.user(), MSG_REPLY, post.id, comment.id, comment.content);
        } else {
            notify(post.userId, call.user(), MSG_COMMENT, post.id, comment.id, comment.content);
        }
        return toModel(store, call.user(), comment);
    }

    private Comment comment(Call call) {
        Comment comment = comments.get((long) call.integer("cmtId", 0));
        Post post = comment == null ? null : posts.get(comment.dynamicId);
        if (comment == null || comment.deleted || post == null || !canSee(call.user(), post)) {
            throw new ApiException(Store.CODE_FAIL, "评论不存在或已删除");
        }
        return comment;
    }

    private static boolean commented(Post post, String userId) {
        return post.commenters.contains(userId);
    }

    private JsonObject toModel(Store store, User me, Comment comment) {
        User author = store.user(comment.userId);
        JsonObject model = new JsonObject();
        model.addProperty("cmtId", comment.id);
        model.addProperty("dynamicId", comment.dynamicId);
        model.addProperty("userId", comment.userId);
        model.addProperty("nickName", author == null ? null : author.text("nickName"));
        model.addProperty("headImg", author == null ? null : author.text("headImg"));
        model.addProperty("content", comment.content);
        model.addProperty("url", comment.url);
        model.addProperty("duration", comment.duration);
        model.addProperty("type", comment.type);
        model.addProperty("likeCnt", comment.likers.size());
        model.addProperty("isLike", comment.likers.contains(me.id) ? 1 : 0);
        model.addProperty("parentCmtId", comment.parentCmtId);
        model.addProperty("quoteUserId", comment.quoteUserId);
        User quoted = store.user(comment.quoteUserId);
        model.addProperty("quoteNickname", quoted == null ? null : quoted.text("nickName"));
        model.addProperty("addTime", time(comment.time));
        return model;
    }

    // ---- interaction

    private JsonArray interacted(Store store, Call call, Predicate<Post> filter) {
        int pageIndex = Math.max(0, call.integer("pageIndex", 0));
        int pageSize = Math.max(1, call.integer("pageSize", 10));
        List<Post> list = new ArrayList<>();
        for (Post post : newestFirst()) {
            if (canSee(call.user(), post) && filter.test(post)) {
                list.add(post);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = pageIndex * pageSize; i < Math.min(list.size(), (pageIndex + 1) * pageSize); i++) {
            page.add(toModel(store, call.user(), list.get(i)));
        }
        return page;
    }

    /**
     * A notice to the owner of a post or comment; none for one's own action. Likes of one post
     * gather in one notice with all the likers.
     */
    private void notify(String toUserId, User from, int type, long dynamicId, long resourceId, String content) {
        if (toUserId == null || toUserId.equals(from.id)) {
            return;
        }
        if (type == MSG_POST_LIKE) {
            for (Message message : messages) {
                if (message.toUserId.equals(toUserId) && message.type == type && message.dynamicId == dynamicId) {
                    messages.remove(message);
                    message.fromUserIds.remove(from.id);
                    message.fromUserIds.add(0, from.id);
                    message.read = false;
                    message.time = System.currentTimeMillis();
                    messages.add(message);
                    return;
                }
            }
        }
        Message message = new Message(String.valueOf(nextMessageId++), toUserId, type, dynamicId, resourceId);
        message.fromUserIds.add(from.id);
        message.content = content;
        message.time = System.currentTimeMillis();
        messages.add(message);
    }

    private JsonArray messages(Store store, Call call) {
        int pageIndex = Math.max(0, call.integer("pageIndex", 0));
        int pageSize = Math.max(1, call.integer("pageSize", 20));
        List<Message> mine = new ArrayList<>();
        for (Message message : messages) {
            if (message.toUserId.equals(call.user().id)) {
                mine.add(0, message);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = pageIndex * pageSize; i < Math.min(mine.size(), (pageIndex + 1) * pageSize); i++) {
            Message message = mine.get(i);
            User from = store.user(message.fromUserIds.get(0));
            JsonObject model = messageModel(message, from);
            model.addProperty("num", message.fromUserIds.size());
            if (message.fromUserIds.size() > 1) {
                JsonArray heads = new JsonArray();
                for (String id : message.fromUserIds) {
                    User user = store.user(id);
                    JsonObject head = new JsonObject();
                    head.addProperty("headImg", user == null ? null : user.text("headImg"));
                    heads.add(head);
                }
                model.add("newHeadImgList", heads);
            }
            page.add(model);
            message.read = true;
        }
        return page;
    }

    private JsonArray likeUsers(Store store, Call call) {
        Message message = message(call.user(), call.required("messageId", "消息不存在"));
        int pageIndex = Math.max(0, call.integer("pageIndex", 0));
        int pageSize = Math.max(1, call.integer("pageSize", 20));
        JsonArray page = new JsonArray();
        List<String> ids = message.fromUserIds;
        for (int i = pageIndex * pageSize; i < Math.min(ids.size(), (pageIndex + 1) * pageSize); i++) {
            JsonObject model = messageModel(message, store.user(ids.get(i)));
            model.addProperty("num", 1);
            page.add(model);
        }
        return page;
    }

    private static JsonObject messageModel(Message message, User from) {
        JsonObject model = new JsonObject();
        model.addProperty("messageId", message.id);
        model.addProperty("dynamicId", message.dynamicId);
        model.addProperty("messageType", message.type);
        model.addProperty("resourceId", message.resourceId);
        model.addProperty("content", message.content);
        model.addProperty("readFlag", message.read ? 1 : 0);
        if (from != null) {
            model.addProperty("operateUserId", from.id);
            model.addProperty("nickName", from.text("nickName"));
            model.addProperty("headImg", from.text("headImg"));
            model.addProperty("gender", from.profile.has("gender") ? from.profile.get("gender").getAsInt() : 0);
        }
        return model;
    }

    private Message message(User user, String messageId) {
        for (Message message : messages) {
            if (message.id.equals(messageId) && message.toUserId.equals(user.id)) {
                return message;
            }
        }
        throw new ApiException(Store.CODE_FAIL, "消息不存在");
    }

    private static class Post {
        final long id;
        final String userId;
        final long time;
        String content;
        int type;
        int imog;
        String city;
        String location;
        String weather;
        int visibleRange;
        JsonObject link;
        final List<String> labels = new ArrayList<>();
        final List<JsonObject> files = new ArrayList<>();
        /**
         * emoji id -> the users who gave it, in order.
         */
        final Map<Integer, Set<String>> emojis = new LinkedHashMap<>();
        final Set<String> viewers = new HashSet<>();
        final Set<String> commenters = new HashSet<>();
        int playCount;
        boolean deleted;

        Post(long id, String userId, long time) {
            this.id = id;
            this.userId = userId;
            this.time = time;
        }

        boolean liked(String userId) {
            for (Set<String> users : emojis.values()) {
                if (users.contains(userId)) {
                    return true;
                }
            }
            return false;
        }

        boolean hasVideo() {
            for (JsonObject file : files) {
                if (file.has("fileType") && file.get("fileType").getAsInt() == 1) {
                    return true;
                }
            }
            return false;
        }
    }

    private static class Comment {
        final long id;
        final long dynamicId;
        final String userId;
        final long time;
        String content;
        String url;
        long duration;
        int type;
        long parentCmtId;
        String quoteUserId;
        final Set<String> likers = new HashSet<>();
        boolean deleted;

        Comment(long id, long dynamicId, String userId, long time) {
            this.id = id;
            this.dynamicId = dynamicId;
            this.userId = userId;
            this.time = time;
        }
    }

    private static class Message {
        final String id;
        final String toUserId;
        final int type;
        final long dynamicId;
        final long resourceId;
        /**
         * Newest first; more than one only for gathered likes.
         */
        final List<String> fromUserIds = new ArrayList<>();
        String content;
        boolean read;
        long time;

        Message(String id, String toUserId, int type, long dynamicId, long resourceId) {
            this.id = id;
            this.toUserId = toUserId;
            this.type = type;
            this.dynamicId = dynamicId;
            this.resourceId = resourceId;
        }
    }
}
