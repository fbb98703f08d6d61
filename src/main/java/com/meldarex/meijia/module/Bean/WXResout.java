/*
 * Holds an access token and an openid as strings, each null until its setter runs; nothing here
 * checks or expires the token.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class WXResout implements Serializable {
    private static final long serialVersionUID = 1L;

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
