/*
 * Lists the notification types for the dynamic feed, keyed by the numeric code the server sends.
 * The hundreds digit groups them: 1xx are likes and emoji, 2xx comments, 3xx follows, 4xx replies
 * and 5xx system messages. templateOf turns a code into a constant and falls back to MESS_101 for
 * unknown codes.
 */
package com.bralerix.youth.constant;

public enum DynamicMsgType {
    MESS_101(101, "赞动态", "赞了"),
    MESS_102(102, "赞评论", "点赞"),
    MESS_103(103, "emoji", "emoji"),
    MESS_201(201, "评论", "评论"),
    MESS_301(301, "关注", "关注"),
    MESS_401(401, "回复", "回复"),
    MESS_501(501, "系统消息", "学生证认证失败"),
    MESS_502(502, "系统消息", "学生证认证成功"),
    MESS_503(503, "系统消息", "举报成功"),
    MESS_504(504, "系统消息", "举报失败"),
    MESS_505(505, "系统消息", "审核未通过"),
    MESS_506(506, "系统消息", "人工推荐"),
    MESS_507(507, "系统消息", "动态人工删除"),
    MESS_508(508, "系统消息", "动态不通过并警告"),
    MESS_509(509, "系统消息", "动态不通过并删除"),
    MESS_510(510, "系统消息", "警告账户"),
    MESS_511(511, "系统消息", "处理账户"),
    MESS_512(512, "系统消息", "动态提醒");
    /**
     * type is the code matched by templateOf, desc is the category label and subType is the
     * specific action label shown for it.
     */
    private int type;
    private String desc;
    private String subType;

    DynamicMsgType(int type, String desc, String subType) {
        this.type = type;
        this.desc = desc;
        this.subType = subType;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getSubType() {
        return subType;
    }

    /**
     * A code with no match, such as 999, is returned as MESS_101 (a like) rather than null.
     */
    public static DynamicMsgType templateOf(int type) {
        for (DynamicMsgType dynamicMsgType : DynamicMsgType.values()) {
            if (type == dynamicMsgType.type) {
                return dynamicMsgType;
            }
        }
        return MESS_101;
    }
}
