package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class WXResout implements Serializable {
    private static final long serialVersionUID = 1L;

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
