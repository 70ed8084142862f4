/*
 * Serializable data for one share action. It extends BaseModel, so the two-argument constructor
 * passes status and message up, while the no-argument constructor leaves them to BaseModel's
 * defaults.
 */
package com.bralerix.youth.model;

import com.bralerix.youth.model.base.BaseModel;

import java.io.Serializable;

public class ShareModel extends BaseModel implements Serializable {
    public String linkUrl; // 跳转链接
    public String img; // 分享封面图片
    public String name; // 发送方名字
    public String content; // 分享的内容
    public String tagertName; // 分享到目标名字
    public String platformType; // 平台类型
    public int shareObjectType; // 用户打开链接后对应的资源类型
    public int wxMiniProgramType; // 微信小程序版本类型
    public String sharePath; // 微信小程序分享的页面路径
    public String audioUrl; // 音频分享

    public ShareModel() {
        super();
    }

    public ShareModel(int status, String msg) {
        super(status, msg);
    }
}
