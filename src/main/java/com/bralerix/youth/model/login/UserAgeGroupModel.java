/*
 * Carries a group type and a list of age-group entries, each with a numeric id, its own group type
 * string and a display name. The outer groupType and each entry's groupType are separate fields
 * that no code ties together. The list is null until setList is called.
 */
package com.bralerix.youth.model.login;

import java.util.List;

public class UserAgeGroupModel {
    private String groupType;
    private List<ListBean> list;

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        // 年代id
        private int ageGroupId;
        //年代类型：1：年代（90年代） 2：年龄
        private String groupType;
        //年代名称
        private String ageGroupName;

        /**
         * ageGroupId is an int, so an entry whose id was never set reads 0 rather than null.
         */
        public int getAgeGroupId() {
            return ageGroupId;
        }

        public void setAgeGroupId(int ageGroupId) {
            this.ageGroupId = ageGroupId;
        }

        public String getGroupType() {
            return groupType;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        public String getAgeGroupName() {
            return ageGroupName;
        }

        public void setAgeGroupName(String ageGroupName) {
            this.ageGroupName = ageGroupName;
        }
    }

}
