/*
 * Fetches the signed-in user's key/value configuration over HTTP, turns every value into text,
 * saves it through AppSessionState.saveConfig and mirrors it in a static map. loadUserConfig is
 * the entry point: it sends a POST with an empty parameter body only when the map is empty,
 * unwraps the reply with ResponseFunc, applies RxSchedulers2.ioToMain and hands the data to
 * onConfigLoaded. The map is shared mutable state that getCache returns directly, so a caller that
 * clears it causes the next load to go to the server again.
 */
package com.bralerix.youth.constant;

import com.alibaba.fastjson.JSON;
import com.bx.core.session.AppSessionState;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import norrator.hello.library.api.ResponseFunc;
import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.RequestParam;
import norrator.hello.library.http.RetrofitManagement;
import norrator.hello.library.http.model.BaseResponseBody;
import com.bx.infrastructure.rx.RxSchedulers2;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 描述：登录用户的服务端配置。启动时拉取一次，保存到 AppSessionState；本次运行已拉取的配置留在 getCache() 里，
 * 清空后下次 loadUserConfig 会重新拉取（例如用户改了年龄段，配置随之不同）。
 */
public class AppConstants {

    /**
     * Plain HashMap with no synchronization, and getCache returns this same instance rather than a
     * copy.
     */
    private static final Map<String, String> cache = new HashMap<>();

    public static Map<String, String> getCache() {
        return cache;
    }

    /**
     * 拉取配置；本次运行已拉取过（缓存不为空）时不再请求。失败时沿用上次保存的配置。
     */
    public static void loadUserConfig() {
        // The map fills only in onConfigLoaded, so calls made before the first reply arrives each
        // send their own request.
        if (!cache.isEmpty()) {
            return;
        }
        RetrofitManagement.getInstance()
                .getService(ConfigApiService.class, HttpConfig.BASE_URL)
                .getUserConfig(RequestParam.paramBuilder()
                        .build()
                        .getRequestBody())
                .map(new ResponseFunc<>())
                .compose(RxSchedulers2.ioToMain())
                .subscribe(AppConstants::onConfigLoaded, Throwable::printStackTrace);
    }

    /**
     * 配置值统一存为文本：数字去掉多余的小数位（1.0 存为 "1"），对象和数组存为 JSON。
     */
    private static void onConfigLoaded(Map<String, Object> data) {
        // Built as a separate map so the cache is replaced only after every entry has been
        // converted.
        Map<String, String> config = new HashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            // A null value is skipped, so its key is missing from both the saved config and the
            // cache instead of being stored as null.
            if (value == null) {
                continue;
            }
            String text;
            if (value instanceof String) {
                text = (String) value;
            } else if (value instanceof Number) {
                // Parsing toString() through BigDecimal keeps the exact digits. For example, 1.0
                // gives "1", 2.50 gives "2.5", and 1000.0 strips to 1E+3, which toPlainString
                // prints as "1000".
                text = new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
            } else {
                // Anything else, such as a nested map, a list or a Boolean, is stored as its JSON
                // text, so true becomes "true".
                text = JSON.toJSONString(value);
            }
            config.put(entry.getKey(), text);
        }
        // The config is saved before the cache changes, and clear followed by putAll drops keys
        // that the server no longer returns.
        AppSessionState.saveConfig(config);
        cache.clear();
        cache.putAll(config);
    }

    /**
     * Retrofit interface resolved against HttpConfig.BASE_URL, and its reply wraps the config map
     * in BaseResponseBody.
     */
    public interface ConfigApiService {

        /**
         * 用户配置（键值）
         */
        @POST("config/userConfig")
        Observable<BaseResponseBody<Map<String, Object>>> getUserConfig(@Body RequestBody requestBody);
    }
}
