/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): a failed call.
 * The server answers it in the envelope with this code and message instead of data.
 */
package backend;

public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
