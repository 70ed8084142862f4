package com.bralerix.youth.model.world;

import java.io.Serializable;

/**
 * 功能描述：世界-用户信息
 */

public class WorldUserInfo implements Serializable { // 用户信息
    /**
     * 头像
     */
    public String headImg;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 性别
     */
    public int gender;
    /**
     * 用户id
     */
    public String userId;
}
