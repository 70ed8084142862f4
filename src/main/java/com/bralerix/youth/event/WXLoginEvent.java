/*
 * Holds login parameters. The four-argument constructor sets all five fields and fixes grantType
 * to "authorization_code"; the code-only constructor leaves the other four null.
 */
package com.bralerix.youth.event;

public class WXLoginEvent {

    public String code;
    public String appId;
    public String appSecret;
    public String transaction;
    public String grantType;

    public WXLoginEvent(String appId,String appSecret,String code,String transaction) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.code = code;
        this.transaction = transaction;
        this.grantType = "authorization_code";
    }

    public WXLoginEvent(String code){
        this.code = code;
    }

}
