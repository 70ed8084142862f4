/*
 * Holds a ranking: a list of MyRankBean entries plus a separate MyRankBean for the viewer. One
 * bean type serves both kinds of entry, so each carries group fields (groupId, name, icon,
 * bottom_info) and user fields (userId, nickName, headImg, gender), and a reader uses whichever
 * set the ranking fills.
 */
package com.bralerix.youth.model.group;

import java.util.List;

/**
 * 小组排行：今日排行是组内成员，本周排行是同主题的小组；myRank 是自己（或自己的小组）
 */
public class GroupRankListModel {
    private MyRankBean myRank;
    private List<MyRankBean> list;

    public MyRankBean getMyRank() {
        return myRank;
    }

    public List<MyRankBean> getList() {
        return list;
    }

    /**
     * The bean has no setters and no constructor arguments, so nothing in this class fills it and
     * its values come from outside.
     */
    public static class MyRankBean {
        /**
         * 0 为未上榜
         */
        private int rank;
        /**
         * 学习或活跃的时长
         */
        private String info;
        private String groupId;
        private String name;
        private String icon;
        private String bottom_info;
        private String userId;
        private String nickName;
        private String headImg;
        private int gender;

        public int getRank() {
            return rank;
        }

        public String getInfo() {
            return info;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getBottom_info() {
            return bottom_info;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getGender() {
            return gender;
        }
    }
}
