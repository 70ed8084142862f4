/*
 * Serializable holder with no behaviour for WeChat user profile fields, named after the response
 * keys.
 */
package com.bx.core.model.wechat;

import java.io.Serializable;

public class WeChatUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String openid;
    public String nickname;
    public int sex;
    public String headimgurl;
    public String unionid;
}
