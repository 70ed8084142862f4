/*
 * Holds the body's message, and applySchedulers posts it for both the invalid-token and
 * other-device codes.
 */
package norrator.hello.library.event;

/**
 * 描述：登录凭证失效，需重新登录（由 RetrofitManagement 在服务端返回凭证失效时发出）
 */
public class TokenInvalidEvent {

    private String msg;

    public TokenInvalidEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

}
