/*
 * Group event that passes an action code up to BaseEvent and, depending on the constructor,
 * carries an int, a string, or a string with a group id. Fields a constructor does not set keep
 * their defaults: data and groupId are null and dataInt is -1. After construction, setData is the
 * only way to change a field.
 */
package com.bralerix.youth.event;

import norrator.hello.library.event.base.BaseEvent;

public class GroupEvent extends BaseEvent {

    public GroupEvent(int action) {
        super(action);
    }

    public GroupEvent(int action, int dataInt) {
        super(action);
        this.dataInt = dataInt;
    }

    public GroupEvent(int action, String data) {
        super(action);
        this.data = data;
    }

    /**
     * Only constructor that sets groupId; every other form leaves getGroupId returning null.
     */
    public GroupEvent(int action, String data, String groupId) {
        super(action);
        this.data = data;
        this.groupId = groupId;
    }

    public int getDataInt() {
        return dataInt;
    }

    /********************************************消息通知***************************************/

    public static final int GROUP_CREATE = 0;

    public static final int GROUP_UPDATE_COVER = 1;

    public static final int GROUP_UPDATE_NAME = 2;

    public static final int GROUP_UPDATE_JOIN_MODE = 3;

    public static final int GROUP_UPDATE_NOTICE = 4;

    public static final int GROUP_UPDATE_OPEN = 5;

    public static final int GROUP_UPDATE_APPLY_COUNT = 6;

    public static final int GROUP_UPDATE_OPEN_DAY_RANK = 7;

    public static final int GROUP_UPDATE_OPEN_WEEK_RANK = 8;

    public static final int GROUP_UPDATE_GROUP_LABEL = 9;

    public static final int GROUP_UPDATE_INTRODUCE = 10;
    private String data;
    private String groupId;
    /**
     * Starts at -1, which getDataInt returns for every constructor except the (action, dataInt)
     * one.
     */
    private int dataInt = -1;

    public String getData() {
        return data;
    }

    /**
     * Replaces the string payload after construction and leaves groupId and dataInt untouched.
     */
    public void setData(String data) {
        this.data = data;
    }

    public String getGroupId() {
        return groupId;
    }
}
