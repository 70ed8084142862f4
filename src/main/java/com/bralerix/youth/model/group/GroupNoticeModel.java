/*
 * One notice held as public string fields plus an int gender; no field is parsed or checked here.
 */
package com.bralerix.youth.model.group;

/**
 * 群通知
 */
public class GroupNoticeModel {
    public String headImg;
    public String userId;
    public String nickName;
    public int gender;
    public String time;
    public String name;
    public String groupTag;
    public String info;
    public String icon;
    public String notice;
}
