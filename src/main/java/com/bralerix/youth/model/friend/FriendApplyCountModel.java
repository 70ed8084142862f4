/*
 * Plain holder for the result of handling one friend request; applyCount has only a getter, so it
 * keeps what the answer set, while the other fields can be set by the caller.
 */
package com.bralerix.youth.model.friend;

/**
 * 处理一条好友申请（同意、忽略、删除）的结果：服务端给出剩下的未处理申请数，
 * 其余字段由界面发请求时带上，失败时 success 为 false
 */
public class FriendApplyCountModel {

    private int applyCount;
    /**
     * Defaults to false, so a result never marked reads as failed.
     */
    private boolean success;
    private String userId;
    private int position;

    public int getApplyCount() {
        return applyCount;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
