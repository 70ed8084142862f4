/*
 * Part of the Umeng share stand-in (see ShareAction): the platforms the app shares to.
 */
package com.umeng.socialize.bean;

/**
 * Only two platforms here; Umeng's enum has more, such as WEIXIN_CIRCLE and QZONE.
 */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN
}
