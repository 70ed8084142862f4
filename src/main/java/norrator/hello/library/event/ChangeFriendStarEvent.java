/*
 * Names the single user whose star state changed; it does not carry the new state.
 */
package norrator.hello.library.event;

/**
 * 描述：星标好友状态变更
 */
public class ChangeFriendStarEvent {

    private String toUserId;

    public ChangeFriendStarEvent(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

}
