/*
 * One invited WeiXin user, identified by openid, with a picture reference, display name and
 * invitation status, all held as plain strings.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanInvitedWeiXin extends BaseBean<NBeanInvitedWeiXin> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String picture;
    public String name;
    public String status;
    public String openid;
}
