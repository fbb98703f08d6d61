/*
 * A position entry for an order: the order id, a general and a detailed address, and the member it
 * belongs to.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanPositionObj extends BaseBean<NBeanPositionObj> implements Serializable {
    private static final long serialVersionUID = 1L;

    public String order_id;
    public String address;
    public String detail_address;
    public NBeanPositionMember member;
}
