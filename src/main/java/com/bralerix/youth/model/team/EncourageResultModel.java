/*
 * Holds the reply to sending encouragement: a message text plus a boolean named full.
 */
package com.bralerix.youth.model.team;

/**
 * <p>
 * 鼓励结果
 */

public class EncourageResultModel {
    public String  message; // 送鼓励成功提示文字
    public boolean full;
}
