/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): users' IM profiles. The
 * app's server keeps each user's name, avatar and gender on the IM server; here the backend stand-in
 * plays that server (im/users, at the setting youth.backend.url).
 */
package com.netease.nimlib.sdk.uinfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class UserService {

    /**
     * Asks the IM server for the accounts' profiles, off the main thread; the answer holds those it
     * has (an account it doesn't know is left out). It fails when the server can't be reached.
     */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return InvocationFuture.inBackground(() -> {
            String server = System.getProperty("youth.backend.url");
            if (server == null) {
                return null;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "im/users").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                JsonArray asked = new JsonArray();
                accounts.forEach(asked::add);
                JsonObject body = new JsonObject();
                body.add("accounts", asked);
                connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
                JsonObject answer;
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    answer = JsonParser.parseReader(reader).getAsJsonObject();
                }
                List<NimUserInfo> infos = new ArrayList<>();
                for (JsonElement element : answer.getAsJsonArray("data")) {
                    JsonObject info = element.getAsJsonObject();
                    infos.add(new NimUserInfo(info.get("account").getAsString(), text(info, "name"),
                            text(info, "avatar"), gender(text(info, "gender"))));
                }
                return infos;
            } catch (IOException | RuntimeException e) {
                return null;
            }
        });
    }

    private static String text(JsonObject info, String key) {
        return info.has(key) && !info.get(key).isJsonNull() ? info.get(key).getAsString() : null;
    }

    /** The app's gender values: 1 male, 2 female. */
    private static GenderEnum gender(String value) {
        int gender = value == null ? 0 : (int) Double.parseDouble(value);
        return gender == 1 ? GenderEnum.MALE : gender == 2 ? GenderEnum.FEMALE : GenderEnum.UNKNOWN;
    }
}
