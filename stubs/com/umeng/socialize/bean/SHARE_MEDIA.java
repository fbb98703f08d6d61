// Stand-in for the Umeng Social SDK (com.umeng.socialize): the share/login platform enum.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, SMS, TENCENT, WEIXIN, WEIXIN_CIRCLE
}
