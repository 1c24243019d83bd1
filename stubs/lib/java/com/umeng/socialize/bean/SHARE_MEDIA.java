/*
 * Stands in for the Umeng social SDK, which is not served to this build. It does no real sign-in
 * or sharing.
 */
package com.umeng.socialize.bean;

/**
 * The platforms a sign-in or a share can go to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
