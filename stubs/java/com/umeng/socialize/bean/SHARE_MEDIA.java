/*
 * Stand-in for Umeng U-Share's SHARE_MEDIA (Umeng SDK jar), which no registry serves: the share
 * targets the app offers.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
