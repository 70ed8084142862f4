package com.bralerix.youth.event;

/**
 * 用户信息相关的 EventBus 事件，action 区分来源：
 * 2 个人信息已修改，3 备注名已修改（value 为新备注），4 在线时间已修改，5 已打招呼，6 用户详情已拉取，
 * 7 QQ 授权完成（token、openId），8 选择了年龄段（value 为年龄段名），9 退出了入驻房间。
 */
public class UserEvent {

    private final int action;
    private String value;
    private String token;
    private String openId;

    public UserEvent(int action) {
        this.action = action;
    }

    public UserEvent(int action, String value) {
        this.action = action;
        this.value = value;
    }

    public UserEvent(int action, String token, String openId) {
        this.action = action;
        this.token = token;
        this.openId = openId;
    }

    public int getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }

    public String getToken() {
        return token;
    }

    public String getOpenId() {
        return openId;
    }
}
