/*
 * Collects request parameters in a builder and turns them into a JSON request body. Keys come
 * either from key-value putParam calls or from an object converted to a map through JSON. build
 * hands the builder's map to a RequestParam, and getRequestBody serializes it, sending {} when the
 * map is empty.
 */
package norrator.hello.library.http;

import java.util.HashMap;
import java.util.Map;

import com.miaozhang.commonlib.utils.common.JsonUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述：请求参数类
 */
public class RequestParam {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final HashMap<String, Object> mParams;

    private RequestParam(Builder builder) {
        // Shares the builder's map rather than copying it, so putParam calls made after build
        // still appear in this body.
        mParams = builder.mParams;
    }

    public static Builder paramBuilder() {
        return new Builder();
    }

    public RequestBody getRequestBody() {
        RequestBody requestBody;
        if (mParams == null || mParams.isEmpty()) {
            requestBody = RequestBody.create(JSON, "{}");
        } else {
            requestBody = RequestBody.create(JSON, JsonUtils.toJson(mParams));
        }
        return requestBody;
    }

    public static final class Builder {

        private static final int PAGE_SIZE = 20;

        private final HashMap<String, Object> mParams;

        private Builder() {
            mParams = new HashMap<>();
        }

        public Builder putParam(String key, Object value) {
            mParams.put(key, value);
            return this;
        }

        public Builder putParam(Object paramObj) {
            String json = JsonUtils.toJson(paramObj);
            Map<String, Object> map = JsonUtils.fromJson(json, Map.class);
            // Keys already present are overwritten by the object's values, and later putParam
            // calls overwrite these in turn.
            mParams.putAll(map);
            return this;
        }


        public RequestParam build() {
            return new RequestParam(this);
        }

    }
}
