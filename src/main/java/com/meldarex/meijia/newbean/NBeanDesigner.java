/*
 * Designer contact as used in orders: real name, NBeanAvatar, mobile, username and nickname.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanDesigner extends BaseBean<NBeanDesigner> implements Serializable {
    private static final long serialVersionUID = 1L;

    public String realname;
    public NBeanAvatar avatar;
    public String mobile;
    public String username;
    public String nickname;


}
