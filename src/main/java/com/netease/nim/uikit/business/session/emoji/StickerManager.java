/*
 * Holds the built-in asset stickers and the user's collected emoticons. Stickers are read from the
 * assets folder by category on demand. The collection is one in-memory list mirrored to the
 * emoticon database: it is loaded on the first getInstance and changed only through the
 * synchronized add, delete and replace methods, each of which updates both places. A network fetch
 * replaces the whole collection and then notifies the emoticon update observable.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.TextUtils;

import com.miaozhang.commonlib.utils.AppContextUtils;
import com.netease.nim.uikit.api.net.FastInvokeApi;
import com.netease.nim.uikit.custom.db.EmoticonDatabase;
import com.netease.nim.uikit.custom.db.dao.EmoticonDao;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;
import com.netease.nim.uikit.impl.NimUIKitImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 贴图和收藏的表情。
 * 贴图是 assets/sticker/分类/文件 里自带的图片；收藏的表情在服务器上（emoticon/list），
 * 本地存一份在表情库里，自带的两个小游戏（掷骰子、猜拳）排在收藏前面。
 */
public class StickerManager {

    /**
     * 自带小游戏表情的分类
     */
    public static final String CATEGORY_GUESS = "guess";

    private static final String STICKER_DIR = "sticker";

    /**
     * Created lazily under the class lock; the first call also reads the whole emoticon table from
     * the database on the calling thread.
     */
    private static StickerManager instance;

    /**
     * 收藏的表情（不含自带的），与表情库一致
     */
    private final List<EmoticonEntity> collection = new ArrayList<>();

    public static synchronized StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager();
            instance.collection.addAll(instance.dao().getAllEmoticon());
        }
        return instance;
    }

    /**
     * 最近会话等处显示的贴图消息摘要（各分类一样）
     */
    public static String getMsgTitleFromCategoryName(String category) {
        // The category is not used, so every sticker gets the same summary text.
        return "[贴图]";
    }

    /**
     * 一个贴图的图片地址
     */
    public String getStickerUri(String category, String sticker) {
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(sticker)) {
            return null;
        }
        return "file:///android_asset/" + STICKER_DIR + "/" + category + "/" + sticker;
    }

    /**
     * 自带的贴图分类（assets/sticker 下的目录名，小游戏表情那一类除外：它在“收藏”一页里）
     */
    public List<String> getStickerCategories() {
        // The result is copied because the Arrays.asList list from listAssets is fixed-size, and
        // remove would throw on it.
        List<String> categories = new ArrayList<>(listAssets(STICKER_DIR));
        categories.remove(CATEGORY_GUESS);
        return categories;
    }

    /**
     * 一个分类里的贴图文件名
     */
    public List<String> getStickers(String category) {
        // The returned list is fixed-size or empty, so callers must not modify it.
        return listAssets(STICKER_DIR + "/" + category);
    }

    /**
     * 从服务器取收藏的表情，替换本地的一份，并通知表情列表刷新
     */
    public void getEmoticonsFromNet() {
        // Errors are only printed, and the current collection is left as it was.
        FastInvokeApi.emoticonList().subscribe(this::replaceCollection, Throwable::printStackTrace);
    }

    /**
     * 表情面板里“收藏”一页：自带的小游戏表情在前，之后是收藏的
     */
    public synchronized List<EmoticonEntity> getEmoticons() {
        List<EmoticonEntity> list = new ArrayList<>();
        // The two built-in game entries are created fresh on each call and always lead the list,
        // before the collected ones.
        list.add(new EmoticonEntity(CATEGORY_GUESS, "dice.png"));
        list.add(new EmoticonEntity(CATEGORY_GUESS, "guess.png"));
        list.addAll(collection);
        return list;
    }

    /**
     * 收藏的表情（不含自带的）
     */
    public synchronized List<EmoticonEntity> getEmoticonsNoDefault() {
        return new ArrayList<>(collection);
    }

    /**
     * 是否已收藏了这张图
     */
    public synchronized boolean hasCollection(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return false;
        }
        for (EmoticonEntity entity : collection) {
            if (md5.equals(entity.md5)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 新收藏的表情（已上传到服务器），已有的不重复加
     */
    public synchronized void addEmoticons(EmoticonEntity entity) {
        // Duplicates are judged by EmoticonEntity.equals; the in-memory list and the database
        // change together.
        if (entity == null || collection.contains(entity)) {
            return;
        }
        collection.add(entity);
        dao().insert(entity);
    }

    /**
     * 删去这些 id 的收藏（服务器上已删）
     */
    public synchronized void deleteEmoticons(List<Long> ids) {
        if (ids == null) {
            return;
        }
        // Walking backwards keeps removal by index from skipping the element that slides into the
        // freed slot.
        for (int i = collection.size() - 1; i >= 0; i--) {
            EmoticonEntity entity = collection.get(i);
            if (ids.contains(entity.id)) {
                collection.remove(i);
                dao().delete(entity);
            }
        }
    }

    private void replaceCollection(List<EmoticonEntity> list) {
        // The database and the list are both cleared and refilled under the instance lock, so the
        // synchronized getters never see a half-replaced collection. Null entries and equal
        // duplicates from the server are dropped.
        synchronized (this) {
            EmoticonDao dao = dao();
            for (EmoticonEntity entity : dao.getAllEmoticon()) {
                dao.delete(entity);
            }
            collection.clear();
            if (list != null) {
                for (EmoticonEntity entity : list) {
                    if (entity != null && !collection.contains(entity)) {
                        collection.add(entity);
                        dao.insert(entity);
                    }
                }
            }
        }
        // The notice goes out only after the new collection is complete and the lock is released.
        NimUIKitImpl.getEmoticonUpdateObservable().onUpdate(true);
    }

    private EmoticonDao dao() {
        return EmoticonDatabase.getInstance(context()).emoticonDao();
    }

    private static Context context() {
        return AppContextUtils.getContext();
    }

    private static List<String> listAssets(String path) {
        try {
            String[] names = context().getAssets().list(path);
            if (names == null) {
                return Collections.emptyList();
            }
            // Sorting gives tabs and cells a stable alphabetical order. A missing folder (null) or
            // an IO error gives an empty, immutable list.
            Arrays.sort(names);
            return Arrays.asList(names);
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }
}
