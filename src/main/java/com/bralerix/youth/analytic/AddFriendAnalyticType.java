/*
 * Lists where in the app a friend request was started, with one constant per source screen. Each
 * constant pairs an integer code, used as an analytics value, with a readable description in
 * Chinese. templateOf turns a stored or received code back into its constant. Codes run from 101
 * to 136 with no gaps, and each constant's name repeats its own code.
 */
package com.bralerix.youth.analytic;

public enum AddFriendAnalyticType {
    TYPE_101(101, "心情详情 - 个人中心添加"),
    TYPE_102(102, "好友的好友直接添加"),
    TYPE_103(103, "1v1聊天更多头像 - 个人中心添加"),
    TYPE_104(104, "学习小组学习头像 - 个人中心添加"),
    TYPE_105(105, "广场 - 个人中心添加"),
    TYPE_106(106, "聊天 - 个人中心添加"),
    TYPE_107(107, "小组成员 - 个人中心添加"),
    TYPE_108(108, "小组设置成员头像 - 个人中心添加"),
    TYPE_109(109, "好友扩列—个人中心添加"),
    TYPE_110(110, "从添加好友页下方【最近活跃的人】直接添加"),
    TYPE_111(111, "添加好友列表—个人中心添加"),
    TYPE_112(112, "1v1聊天设置页面直接添加"),
    TYPE_113(113, "新朋友申请列表—个人中心添加"),
    TYPE_114(114, "搜索Youth号/手机号—个人中心添加"),
    TYPE_115(115, "动态评论—个人中心添加"),
    TYPE_116(116, "广场 - 个人中心添加"),
    TYPE_117(117, "我喜欢的动态列表 - 个人中心添加"),
    TYPE_118(118, "我评论的动态列表 - 个人中心添加"),
    TYPE_119(119, "标签动态列表 - 个人中心添加"),
    TYPE_120(120, "小组成员圈 - 个人中心添加"),
    TYPE_121(121, "点赞详情 - 个人中心添加"),
    TYPE_122(122, "广场消息 - 个人中心添加"),
    TYPE_123(123, "好友的好友 - 个人中心添加"),
    TYPE_124(124, "为我加油的人 - 个人中心添加"),
    TYPE_125(125, "完成学习群通知消息头像 - 个人中心添加"),
    TYPE_126(126, "为我加油的人 - 个人中心添加"),
    TYPE_127(127, "小组申请列表 - 个人中心添加"),
    TYPE_128(128, "小组邀请消息 - 个人中心添加"),
    TYPE_129(129, "广场摇一摇 - 打招呼"),
    TYPE_130(130, "注册推荐 - 打招呼"),
    TYPE_131(131, "扩列列表头像 - 个人中心添加"),
    TYPE_132(132, "谁记录过 - 个人中心添加"),
    TYPE_133(133, "房间卡片 - 个人中心添加"),
    TYPE_134(134, "排行榜 - 个人中心添加"),
    TYPE_135(135, "房间卡片"),
    TYPE_136(136, "小组15天未登录成员列表");

    /**
     * The analytics code that templateOf matches against; its value is the same as the number in
     * the constant's name.
     */
    private int type;
    private String desc;

    AddFriendAnalyticType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches. A
     * code with no match, such as templateOf(999), returns TYPE_101 rather than null, so callers
     * cannot tell an unknown code from a real 101.
     */
    public static AddFriendAnalyticType templateOf(int type) {
        for (AddFriendAnalyticType t : values()) {
            if (type == t.type) {
                return t;
            }
        }
        return TYPE_101;
    }
}
