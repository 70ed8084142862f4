/*
 * Holds a single string result, and the caller decides whether it is a nickname or an avatar
 * address.
 */
package com.bralerix.youth.model.login;

/**
 * 描述：摇一摇的结果：摇昵称时是一个昵称，摇头像时是头像地址
 */
public class ShakeModel {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
