package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class WXUserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nickname;
    private String headimgurl;
    private String openid;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
