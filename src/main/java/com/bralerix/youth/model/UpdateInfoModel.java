package com.bralerix.youth.model;

/**
 * Number and flag fields are boxed, so any of them may be null, which is distinct from 0 or false.
 * Unboxing a null one throws NullPointerException.
 */
public class UpdateInfoModel {
    public String youthId;//用户ID

    public String nickName;//昵称

    public String headImg;//头像

    public String coverImage; //封面图

    public String label;//个性签名

    public Integer ageGroupId;//年龄段

    public Integer gender;//性别

    public String birthday;//出生日期

    public String dreamCollege;//梦想大学

    public String profession;//专业

    public String college;//院校

    public String dreamProfession;//梦想专业

    public String province;//省份

    public String onlineTime;//上次在线时间

    public String city;//市

    public String targeProfession;//专业目标

    public String preparationObjectives;//备考目标

    public String personalityTag;//属性标签

    public String friendQuestion;//交友问题

    public String graduateCollege;//毕业院校

    public String introduce;//个人简介

    public Integer visable;//动态可见度

    public Integer shakeOpen;//摇一摇开关

    public Boolean follow;//接收私信

    public Boolean commend;//接收评论

    /**
     * 是否总显示位置
     */
    public Integer fixedOsitionOpen;
}
