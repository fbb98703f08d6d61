/*
 * A short order summary holding its id, member id, step and status, each kept as a string.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanMsgOrder extends BaseBean<NBeanMsgOrder> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String member_id;
    public String step;
    public String status;
}
