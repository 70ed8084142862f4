package com.bralerix.youth.model.team;

import com.bralerix.youth.model.base.BaseModel;

public class TeamShortModel extends BaseModel {
    // 0 直接加入 1、已经申请 2.等待审核 3.申请进入
    public static final int STATUS_JOIN    = 0;
    /**
     * Values for status below, from 0 for joining directly to 3 for applying to enter.
     */
    public static final int STATUS_APPLIED = 1;
    public static final int STATUS_RECEIVED = 2;
    public static final int STATUS_APPLY   = 3;

    public long   groupId; //1 战队id
    public long   groupNo; //4 战队号
    public String name;    //2 战队名称
    public String icon;    //2 图标
    public String theme;   //3 主题
    public String groupTag; // 1-14 充值标签 由数字拼接成字符串
    public String memberInfo; //2 成员信息(战队人数/最大战队数)
    public String owner;    //2-20 群主
    public String ownerId;    //2-20 群主id
    public String circleInfo; //2 所属圈子
    /**
     * Compare against the STATUS_ constants above rather than raw numbers.
     */
    public int status;     // 是否需要审核  0直接加入 1申请等待中  2等待中 3如何申请进入 进入聊天页
    public boolean newGroup; // 是否是新手战队

    /**
     * Error result through BaseModel; every team field keeps its default of 0, null or false.
     */
    public TeamShortModel(int code, String errMsg){
        super(code, errMsg);
    }
}
