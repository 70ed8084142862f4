/*
 * Builds Retrofit service proxies over one shared OkHttp client and unwraps the server's response
 * envelope. The client's interceptor adds the bearer token to each request. getService keeps one
 * Retrofit per resolved base URL. applySchedulers turns each BaseResponseBody into its data on
 * success or into an error otherwise, and for session codes it also posts an event on the default
 * EventBus before the error moves on downstream.
 */
package norrator.hello.library.http;

import android.text.TextUtils;

import com.bx.core.account.UserSession;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.event.AccountLockEvent;
import norrator.hello.library.event.TokenInvalidEvent;
import norrator.hello.library.http.exception.ServerResultException;
import norrator.hello.library.http.exception.base.BaseException;
import norrator.hello.library.http.model.BaseResponseBody;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描述：Retrofit 管理类，按 baseUrl 创建接口服务；每个请求带上登录凭证
 */
public class RetrofitManagement {

    /**
     * 登录凭证失效
     */
    public static final int CODE_TOKEN_INVALID = 9999;
    /**
     * 账号已在其他设备登录
     */
    public static final int CODE_LOGIN_ON_OTHER_DEVICE = 9998;
    /**
     * 账号被锁定
     */
    public static final int CODE_ACCOUNT_LOCK = 9996;

    /**
     * This limit applies separately to connecting, reading and writing, so each of these steps may
     * take up to 30 seconds on its own.
     */
    private static final long TIMEOUT_SECONDS = 30;

    /**
     * One client serves every base URL, so all services share its connection pool and the token
     * interceptor.
     */
    private final OkHttpClient client;

    private final Map<String, Retrofit> retrofitMap = new ConcurrentHashMap<>();

    private RetrofitManagement() {
        client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // The token is read on every call, so a login or logout applies to the next
                    // request; without one the request goes out unsigned.
                    String token = UserSession.getInstance().getToken();
                    Request request = chain.request();
                    if (!TextUtils.isEmpty(token)) {
                        // header replaces any Authorization value the service method set itself.
                        // Example: with token "abc" the request carries "Bearer abc".
                        request = request.newBuilder()
                                .header("Authorization", "Bearer " + token)
                                .build();
                    }
                    return chain.proceed(request);
                })
                .build();
    }

    private static class Holder {
        private static final RetrofitManagement INSTANCE = new RetrofitManagement();
    }

    public static RetrofitManagement getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * An empty baseUrl means HttpConfig.BASE_URL as it is at this call.
     */
    public <T> T getService(Class<T> clazz, String baseUrl) {
        String url = TextUtils.isEmpty(baseUrl) ? HttpConfig.BASE_URL : baseUrl;
        // Entries are keyed by the resolved URL, so an empty baseUrl and HttpConfig.BASE_URL share
        // one entry. If BASE_URL changes later, a new Retrofit is built for the new value and the
        // old entry stays in the map.
        Retrofit retrofit = retrofitMap.get(url);
        if (retrofit == null) {
            // Retrofit rejects a base URL whose path does not end in a slash, so every URL
            // reaching this point must end with one.
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitMap.put(url, retrofit);
        }
        // A new proxy is created on every call; only the Retrofit itself is cached.
        return retrofit.create(clazz);
    }

    /**
     * Turns each response body into its data. The caller has already placed the request on the io
     * scheduler and the results on the main thread. A failed code becomes a ServerResultException
     * (its message is shown as a toast by BaseSubscriber); an invalid token or a locked account is
     * also announced on the EventBus, and a success without data is an error like in ResponseFunc.
     */
    public <T> ObservableTransformer<BaseResponseBody<T>, T> applySchedulers() {
        return upstream -> upstream.flatMap(body -> {
            switch (body.getCode()) {
                case BaseResponseBody.CODE_SUCCESS:
                    // RxJava 2 does not allow null items, so a success without data is turned into
                    // a BaseException that carries the success code.
                    if (body.getData() == null) {
                        return Observable.error(new BaseException(body.getCode(), body.getMessage()));
                    }
                    return Observable.just(body.getData());
                case CODE_TOKEN_INVALID:
                // This case falls through, so a login on another device is announced with the same
                // TokenInvalidEvent.
                case CODE_LOGIN_ON_OTHER_DEVICE:
                    EventBus.getDefault().post(new TokenInvalidEvent(body.getMessage()));
                    // The session codes end as a plain BaseException, while every ordinary failure
                    // becomes a ServerResultException.
                    return Observable.error(new BaseException(body.getCode(), body.getMessage()));
                case CODE_ACCOUNT_LOCK:
                    // Example: code 9996 posts an AccountLockEvent with the body's message and
                    // then errors with BaseException(9996, message).
                    EventBus.getDefault().post(new AccountLockEvent(body.getMessage()));
                    return Observable.error(new BaseException(body.getCode(), body.getMessage()));
                default:
                    // Every other code, including codes not listed here, becomes a
                    // ServerResultException with the body's code and message.
                    return Observable.error(new ServerResultException(body.getCode(), body.getMessage()));
            }
        });
    }

}
