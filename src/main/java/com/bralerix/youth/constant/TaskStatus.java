package com.bralerix.youth.constant;

/**
 * 房间任务（RoomTaskModel.taskStatus）的状态值。
 */
public class TaskStatus {

    /**
     * 倒计时中，时间到了才能领取
     */
    public static final int COUNTING_DOWN = 1;

    /**
     * 可领取
     */
    public static final int CAN_RECEIVE = 2;

    /**
     * 已领取
     */
    public static final int RECEIVED = 3;
}
