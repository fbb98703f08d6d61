/*
 * A member's user name, nickname and avatar, embedded in NBeanOrder as its member field.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanMember extends BaseBean<NBeanMember> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String user_name;
    public String nickname;
    public NBeanAvatar avatar;
}
