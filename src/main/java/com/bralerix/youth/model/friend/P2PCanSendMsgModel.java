/*
 * Carries a boolean canSend, false until set, with an accompanying message string, and is
 * Serializable.
 */
package com.bralerix.youth.model.friend;

import java.io.Serializable;

public class P2PCanSendMsgModel implements Serializable {
    private boolean canSend;
    private String message;

    public boolean isCanSend() {
        return canSend;
    }

    public void setCanSend(boolean canSend) {
        this.canSend = canSend;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
