/*
 * Holds one user's profile data for a learning room. Public fields are read and written directly,
 * and private ones go through getters and setters that store and return values unchanged. The one
 * exception is getYouth_no, which never returns null.
 */
package com.bralerix.youth.entity.userInfo;

import java.util.List;

/**
 * 学习室
 */
public class LearnRoomUserInfoEntity {


    public int id;
    public String nickname;
    public String avatar;
    public String cover_img;
    public String intro;
    public int gender; //性别
    private int relation;
    private int learn_day_count; //累计学习天数
    private int con_learn_day_count; //连续学习天数
    private int cheer_count;

    //用户标签  奖章信息
    private String youth_no;
    /**
     * user_badge and user_labels have getters but no setters in this class, so they stay null
     * unless assigned some other way. The list getter hands back the stored reference itself.
     */
    private UserTagEntity user_badge;
    private List<UserTagEntity> user_labels;


    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getLearn_day_count() {
        return learn_day_count;
    }

    public void setLearn_day_count(int learn_day_count) {
        this.learn_day_count = learn_day_count;
    }

    public int getCon_learn_day_count() {
        return con_learn_day_count;
    }

    public void setCon_learn_day_count(int con_learn_day_count) {
        this.con_learn_day_count = con_learn_day_count;
    }

    public int getCheer_count() {
        return cheer_count;
    }

    public void setCheer_count(int cheer_count) {
        this.cheer_count = cheer_count;
    }

    public String getYouth_no() {

        // A null youth_no comes back as a fixed placeholder string, so callers never see null
        // here. An empty string is returned as it is.
        if (youth_no == null) {
            return "无";
        } else {
            return youth_no;
        }
    }

    public void setYouth_no(String youth_no) {
        this.youth_no = youth_no;
    }

    public UserTagEntity getUser_badge() {
        return user_badge;
    }


    public List<UserTagEntity> getUser_labels() {
        return user_labels;
    }


}
