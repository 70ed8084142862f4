package com.bralerix.youth.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.bralerix.youth.MyApplication;
import com.bralerix.youth.model.TabConfigModel;
import com.bralerix.youth.model.square.MoodEmojiCategoryModel;
import com.bralerix.youth.model.team.ImWelcomeModel;
import com.bralerix.youth.model.team.WelcomeListMsgModel;
import com.bx.core.session.AppSessionState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 服务端下发的资源在本地的位置：首页标签的动画、发布按钮图片等下载到应用目录下的 resource 文件夹，
 * 文件名为地址的 MD5 加原扩展名。还保存默认表情分类（表情面板拉取后缓存）和小组欢迎语
 * （服务端配置项 "team_welcome"，WelcomeListMsgModel 的 JSON）。
 */
public class ResourcePathHelper {

    private static final String DIR_NAME = "resource";
    private static final String CONFIG_WELCOME = "team_welcome";

    /**
     * 默认表情分类，表情面板第一次拉取后放在这里，本次运行内复用。
     */
    public static List<MoodEmojiCategoryModel> defaultCategories = new ArrayList<>();

    private static File resourceDir;
    private static List<ImWelcomeModel> welcomeList;
    private static OkHttpClient client;
    private static final Random random = new Random();

    /**
     * 启动时调用：准备资源目录。
     */
    public static void init() {
        dir();
    }

    /**
     * 资源目录；还没有下载过任何资源时为 null。
     */
    public static String getResourcePath() {
        File dir = dir();
        String[] files = dir.list();
        return files == null || files.length == 0 ? null : dir.getAbsolutePath();
    }

    /**
     * 资源地址对应的本地文件路径（文件不一定已下载）；地址为空时为空串。
     */
    public static String getLocalPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return new File(dir(), md5(url) + extensionOf(url)).getAbsolutePath();
    }

    /**
     * 在后台下载首页标签配置里还没下载的资源。
     */
    public static void preloadResources() {
        for (TabConfigModel model : TabConfigHelper.getTabConfigs()) {
            String url = model.getJsonUrl();
            if (!TextUtils.isEmpty(url) && !new File(getLocalPath(url)).isFile()) {
                download(url, new File(getLocalPath(url)));
            }
        }
    }

    /**
     * 随机一条小组欢迎语；没有配置时为 null。
     */
    public static ImWelcomeModel getWelcomeModel() {
        if (welcomeList == null) {
            welcomeList = loadWelcomeList();
        }
        if (welcomeList.isEmpty()) {
            return null;
        }
        return welcomeList.get(random.nextInt(welcomeList.size()));
    }

    /**
     * 丢掉读到的欢迎语，下次 getWelcomeModel 时重新读配置。
     */
    public static void clearWelcome() {
        welcomeList = null;
    }

    private static List<ImWelcomeModel> loadWelcomeList() {
        String json = AppSessionState.getString(CONFIG_WELCOME);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            WelcomeListMsgModel model = JSON.parseObject(json, WelcomeListMsgModel.class);
            if (model == null || model.getTeamWelList() == null) {
                return new ArrayList<>();
            }
            return new ArrayList<>(model.getTeamWelList());
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    private static File dir() {
        if (resourceDir == null) {
            resourceDir = new File(MyApplication.app.getFilesDir(), DIR_NAME);
        }
        if (!resourceDir.exists()) {
            resourceDir.mkdirs();
        }
        return resourceDir;
    }

    /**
     * 先写到临时文件，完整下载后再改名，避免留下半个文件。
     */
    private static void download(String url, File target) {
        if (client == null) {
            client = new OkHttpClient();
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        return;
                    }
                    File temp = new File(target.getAbsolutePath() + ".tmp");
                    try (InputStream input = body.byteStream(); OutputStream output = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            output.write(buffer, 0, read);
                        }
                    }
                    if (!temp.renameTo(target)) {
                        temp.delete();
                    }
                }
            }
        });
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        }
    }

    /**
     * 地址路径里的扩展名（含点），如 ".json"；没有时为空串。
     */
    private static String extensionOf(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot) : "";
    }
}
