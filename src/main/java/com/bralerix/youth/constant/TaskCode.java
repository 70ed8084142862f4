package com.bralerix.youth.constant;

/**
 * 房间任务编号，请求任务列表和完成任务时作为 taskCode 发给服务端。
 */
public enum TaskCode {

    /**
     * 在房间在线一段时间后领取音符
     */
    ROOM_ONLINE_TASK("room_online");

    private final String code;

    TaskCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
