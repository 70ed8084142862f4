/*
 * Carries which friend's relation mark changed, whether it was set or cleared, and the mark's
 * name. All three values are fixed in the constructor and only read back.
 */
package norrator.hello.library.event;

/**
 * 描述：好友关系标记变更
 */
public class ChangeFriendRelationEvent {

    private String toUserId;
    /**
     * 0 removes the relation, 1 marks it.
     */
    private int type;
    /**
     * The relation name; null when it was removed.
     */
    private String relation;

    public ChangeFriendRelationEvent(String toUserId, int type, String relation) {
        this.toUserId = toUserId;
        this.type = type;
        this.relation = relation;
    }

    public String getToUserId() {
        return toUserId;
    }

    public int getType() {
        return type;
    }

    public String getRelation() {
        return relation;
    }

}
