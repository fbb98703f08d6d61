/*
 * A project manager's real name, username, mobile number and avatar; NBeanOrder holds one as
 * project_manager.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanProjectManager extends BaseBean<NBeanProjectManager> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String realname;
    public String username;
    public String mobile;
    public NBeanAvatar avatar;
}
