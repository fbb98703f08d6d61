/*
 * Member id and mobile number, nested in NBeanPositionObj as member.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanPositionMember extends BaseBean<NBeanPositionObj> implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String mobile;
}
