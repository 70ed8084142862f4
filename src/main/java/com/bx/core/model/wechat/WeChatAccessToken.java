/*
 * Serializable holder with no behaviour; its public snake_case fields match the keys of a WeChat
 * access-token response.
 */
package com.bx.core.model.wechat;

import java.io.Serializable;

public class WeChatAccessToken implements Serializable {
    private static final long serialVersionUID = 1L;

    public String access_token;
    public long expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
