/*
 * Holds one coupon offered for exchange. Counts, the money amount and the ids are ints, while the
 * name, alias, remark, validity and timestamp fields are Strings.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 兑换优惠券
 */
public class NBeanExchangeCoupons implements Serializable {
    private static final long serialVersionUID = 1L;

    public int use;
    public String start_time;
    public int download;
    public String remark;
    public int num;
    public String name;
    /**
     * An int, so this field cannot represent fractional amounts.
     */
    public int money;
    public String alias;
    public String end_time;
    public int type_id;
    public String created_at;
    public int id;
    public String updated_at;
    public int activity_id;

}
