package com.bralerix.youth.entity.userInfo;

import java.util.List;

/**
 * 用户资料：头像、封面、昵称、简介、性别、生日、地区、学校，好友和关注的人数，Youth 号，徽章和标签。
 */
public class UserInfoEntity {
    public int id;
    public String nickname;
    public String avatar;
    public String cover_img;
    public String intro;
    public int gender; //性别 1 男 2 女
    public String birthday;
    public String province;
    public String city;
    public String phone;
    public String school;
    public int friend_count; //好友数
    public int followed_user_count; //关注我的人数
    public int user_followed_count; //我关注的人数
    private String youth_no;
    //用户标签  奖章信息
    private UserTagEntity user_badge;
    private List<UserTagEntity> user_labels;

    /**
     * 性别的文字，未填写时为空串
     */
    public String getGenderString() {
        if (gender == 1) {
            return "男";
        } else if (gender == 2) {
            return "女";
        }
        return "";
    }

    public String getYouth_no() {
        return youth_no;
    }

    public void setYouth_no(String youth_no) {
        this.youth_no = youth_no;
    }

    /**
     * 没有徽章时为 null
     */
    public UserTagEntity getUser_badge() {
        return user_badge;
    }

    public List<UserTagEntity> getUser_labels() {
        return user_labels;
    }
}
