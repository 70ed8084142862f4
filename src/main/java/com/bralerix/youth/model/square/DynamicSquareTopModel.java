/*
 * Groups the top-of-square recommendations into sections, each with a type code, a title and a
 * list of ListBean entries. The section type tells what kind of items the section holds. Each
 * entry's own type separates the see-all entry from real items, and the entry carries roomId,
 * groupId or userId for the item it opens.
 */
package com.bralerix.youth.model.square;

import java.io.Serializable;
import java.util.List;

/**
 * 广场顶部推荐的一栏（type：1 语聊房、2 学习小组、3 聊天小组、4 扩列），list 为栏内条目。
 */
public class DynamicSquareTopModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private String title;
    /**
     * Stays null if never set, so check it before iterating.
     */
    private List<ListBean> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 栏目标题，顶部标签上显示
     */
    public String getTitle() {
        return title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 栏内一个条目：type 1 为“查看全部”入口，其余为具体的房间、小组或用户。
     */
    public static class ListBean implements Serializable {

        /**
         * ListBean has its own serialVersionUID because it is serialized inside the outer model's
         * list.
         */
        private static final long serialVersionUID = 1L;

        private int type;
        private String roomId;
        private String groupId;
        private String userId;
        /**
         * 房间、小组的名字或用户的昵称
         */
        private String name;
        /**
         * 房间、小组的图标或用户的头像
         */
        private String icon;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Unlike the ids, name and icon have no setters in this class, so their values come only
         * from whatever fills the fields directly.
         */
        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
