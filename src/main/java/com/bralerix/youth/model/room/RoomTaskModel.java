/*
 * One room task. taskStatus is the only field with a setter, so a task's status can change locally
 * while id, title, needNum and newRoom stay as received.
 */
package com.bralerix.youth.model.room;

/**
 * 描述：房间任务。taskStatus 取 TaskStatus 的值；needNum 为在线分钟数，倒计时按它算
 */
public class RoomTaskModel {

    private int id;

    private String title;

    private int needNum;

    private int taskStatus;

    private boolean newRoom;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getNeedNum() {
        return needNum;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public boolean isNewRoom() {
        return newRoom;
    }
}
