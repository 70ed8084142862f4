/*
 * Holds the inviter, the invitee and an optional message for a team invitation control message
 * with type code 3010, parsed from and packed into JSON with matching keys. getContent turns the
 * parsed names into a one-line display string. It either shows the invitee with the message text
 * or builds an "X invites Y to join" sentence.
 */
package com.netease.nim.uikit.custom.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bx.uiframework.util.SpanUtils;

/**
 * 邀请入群控制消息
 */

public class InviteJoinTeamAttachment extends CustomAttachment {

    private String userId;
    private String fromUserId;
    private String fromUserName;
    private String userName;
    private String message;

    public InviteJoinTeamAttachment() {
        super(3010);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void parseData(JSONObject parentData) {
        JSONObject dataObject = parentData;
        // Accepts payloads either wrapped in a "data" object or flat.
        if (parentData.containsKey("data")) {
            dataObject = parentData.getJSONObject("data");
        }
        try {
            userId = dataObject.getString("userId");
            fromUserId = dataObject.getString("fromUserId");
            fromUserName = dataObject.getString("fromUserName");
            userName = dataObject.getString("userName");
            message = dataObject.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("userId", userId);
        data.put("fromUserId", fromUserId);
        data.put("fromUserName", fromUserName);
        data.put("userName", userName);
        data.put("message", message);
        return data;
    }

    /**
     * Builds the summary from the shortened names. With no fromUserId but a message and an
     * invitee, it yields the quoted invitee followed by the message. Otherwise, when both names
     * are present, it yields the quoted inviter, 邀请, the quoted invitee and 加入小组. In any other
     * case it returns an empty string.
     */
    public String getContent() {
        String fromUser = "";
        String targetUser = "";

        if (!TextUtils.isEmpty(getFromUserName())) {
            fromUser = getFromUserName();
            // Names longer than four characters are cut to four plus an ellipsis: "Alexander"
            // becomes "Alex...", while "Bob" stays unchanged.
            if (fromUser.length() > 4) {
                fromUser = fromUser.substring(0, 4) + "...";
            }
        }
        if (!TextUtils.isEmpty(getUserName())) {
            targetUser = getUserName();
            if (targetUser.length() > 4) {
                targetUser = targetUser.substring(0, 4) + "...";
            }
        }

        SpanUtils spanUtils = new SpanUtils();
        // The message branch is tested first, so a message with an empty fromUserId wins even when
        // fromUserName is set.
        if (TextUtils.isEmpty(fromUserId) && !TextUtils.isEmpty(message) && !TextUtils.isEmpty(targetUser)) {
            spanUtils.append("\"");
            spanUtils.append(targetUser);
            spanUtils.append("\"");
            spanUtils.append(message);
        } else if (!TextUtils.isEmpty(fromUser) && !TextUtils.isEmpty(targetUser)) {
            spanUtils.append("\"");
            spanUtils.append(fromUser);
            spanUtils.append("\"");
            spanUtils.append("邀请");
            spanUtils.append("\"");
            spanUtils.append(targetUser);
            spanUtils.append("\"加入小组");
        }
        return spanUtils.create().toString();
    }
}
