/*
 * Every field stays null or false if the reply omits it. UserSession.saveLogin then stores empty
 * values for the ids and tokens, but keeps a previously saved phone when phone is null or empty.
 */
package com.bx.core.model;

/**
 * 登录结果：用户 id、接口 token、网易云信账号与 token、绑定的手机号，以及资料是否已填写完整。
 * 登录成功后交给 UserSession.saveLogin 保存。
 */
public class UserLoginModel {

    private String uid;
    private String token;
    private String imAccount;
    private String imToken;
    private String phone;
    /**
     * False by default, which UserSession treats as unfinished registration, so isLoginComplete
     * stays false until the flag is set.
     */
    private boolean infoComplete;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isInfoComplete() {
        return infoComplete;
    }

    public void setInfoComplete(boolean infoComplete) {
        this.infoComplete = infoComplete;
    }
}
