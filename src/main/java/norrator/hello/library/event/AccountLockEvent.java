/*
 * Holds the response message that applySchedulers takes from the body for a locked-account code.
 */
package norrator.hello.library.event;

/**
 * 描述：账号被锁定（由 RetrofitManagement 在服务端返回账号锁定时发出）
 */
public class AccountLockEvent {

    private String msg;

    public AccountLockEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

}
