/*
 * One invited contact reached by mobile number, with the name and invitation status as text; all
 * three fields start null.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanInvitedContact extends BaseBean<NBeanInvitedContact> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    public String status;
    public String mobile;
}
