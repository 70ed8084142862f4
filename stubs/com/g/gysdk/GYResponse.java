/*
 * Part of the Getui one-key login stand-in (see GYManager): a call's result. The stand-in only
 * makes failures: msg is the SDK's error JSON ({"errorCode", "clienttype", "metadata":
 * {"error_data"}}, the shape the app's GYResponseErrorMsgModel reads) with the reason.
 */
package com.g.gysdk;

import org.json.JSONException;
import org.json.JSONObject;

public class GYResponse {

    private final String gyuid;
    private final boolean success;
    private final int code;
    private final String msg;
    private final String operator;

    private GYResponse(String gyuid, boolean success, int code, String msg, String operator) {
        this.gyuid = gyuid;
        this.success = success;
        this.code = code;
        this.msg = msg;
        this.operator = operator;
    }

    /**
     * Only failures are made here, with gyuid and operator null; the SDK also returns successful
     * responses.
     */
    static GYResponse failure(int code, String reason) {
        JSONObject error = new JSONObject();
        try {
            error.put("errorCode", String.valueOf(code));
            error.put("clienttype", "1");
            error.put("metadata", new JSONObject().put("error_data", reason));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new GYResponse(null, false, code, error.toString(), null);
    }

    public String getGyuid() {
        return gyuid;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The carrier code (CM, CT, CU); null when none was reached.
     */
    public String getOperator() {
        return operator;
    }

    @Override
    public String toString() {
        return "GYResponse{gyuid=" + gyuid + ", success=" + success + ", code=" + code
                + ", msg=" + msg + ", operator=" + operator + "}";
    }
}
