/*
 * Redeemable coupon definition: id, name, alias, type id, int counts num, download and use, money
 * amount, validity window, remark, timestamps and an activity id.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanExchangeCoupons extends BaseBean<NBeanExchangeCoupons> implements Serializable
{
    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
    public String alias;
    public int type_id;
    public int num;
    public int money;
    public int download;
    public int use;
    public String start_time;
    public String end_time;
    public String remark;
    public String updated_at;
    public String created_at;
    public int activity_id;
}
