/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): one request as
 * an endpoint sees it: the JSON body (norrator RequestParam sends every body as a JSON object), the
 * signed-in user (null on paths that need no login) and the server's base URL.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Call {

    private final JsonObject body;
    private final User user;
    private final String baseUrl;

    Call(JsonObject body, User user, String baseUrl) {
        this.body = body;
        this.user = user;
        this.baseUrl = baseUrl;
    }

    public JsonObject body() {
        return body;
    }

    public User user() {
        return user;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /**
     * The value as text; null when the key is missing or null.
     */
    public String string(String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * The trimmed text; an ApiException with the given message when it is missing or blank.
     */
    public String required(String key, String message) {
        String value = string(key);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiException(Store.CODE_FAIL, message);
        }
        return value.trim();
    }

    public int integer(String key, int defValue) {
        String value = string(key);
        if (value == null || value.trim().isEmpty()) {
            return defValue;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(Store.CODE_FAIL, "参数错误: " + key);
        }
    }

    /**
     * A JSON array of numbers; empty when the key is missing.
     */
    public List<Long> longs(String key) {
        List<Long> list = new ArrayList<>();
        JsonElement value = body.get(key);
        if (value == null || !value.isJsonArray()) {
            return list;
        }
        JsonArray array = value.getAsJsonArray();
        for (JsonElement element : array) {
            list.add(element.getAsLong());
        }
        return list;
    }
}
