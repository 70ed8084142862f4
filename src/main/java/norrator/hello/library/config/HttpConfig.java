/*
 * Holds the server base URLs and which one is active. setBaseUrl switches BASE_URL between the
 * release and test URLs, and isTest reports the current choice.
 */
package norrator.hello.library.config;

import android.text.TextUtils;

/**
 * 描述：Http 相关配置类
 */
public class HttpConfig {

    public static String BASE_URL_RELEASE = "https://app.service.example/";
    public static String BASE_URL_TEST = "http://test.service.example/";
    /**
     * 微信
     */
    public static final String BASE_WX_URL = "https://api.weixin.qq.com/";

    public static final String HTTP_REQUEST_TYPE_KEY = "requestType";

    /**
     * Points at the release server until setBaseUrl(true) is called.
     */
    public static String BASE_URL = BASE_URL_RELEASE;

    public static void setBaseUrl(boolean isTest) {
        if (isTest) {
            BASE_URL = BASE_URL_TEST;
        } else {
            BASE_URL = BASE_URL_RELEASE;
        }
    }

    public static boolean isTest(){
        // Compares by content and accepts null.
        return TextUtils.equals(BASE_URL, BASE_URL_TEST);
    }


}
