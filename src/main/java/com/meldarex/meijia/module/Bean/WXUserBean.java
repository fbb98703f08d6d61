/*
 * Holds a user's nickname, headimgurl, openid and unionid as strings with plain accessors.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class WXUserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nickname;
    private String headimgurl;
    /**
     * openid and unionid are separate identifiers kept side by side; setting one leaves the other
     * unchanged, and either may be null.
     */
    private String openid;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
