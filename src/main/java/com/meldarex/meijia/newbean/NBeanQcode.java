/*
 * One payment record with a phone number, amount and discount as doubles, and paid_status as an
 * int that defaults to 0.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanQcode extends BaseBean<NBeanQcode> implements Serializable {
    private static final long serialVersionUID = 1L;
    public double discount_money;
    public String mobile, created_at, id;
    public int paid_status;
    public double money;
}
