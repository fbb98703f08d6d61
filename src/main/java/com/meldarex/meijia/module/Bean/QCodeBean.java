package com.meldarex.meijia.module.Bean;

/**
 * Qcode
 * id	string	编号
 * mobile	string	联系电话
 * money	number	金额/先
 * discount_money	number	优惠金额/先
 * paid_status	integer	是否支付
 - 0   未支付
 - 1   已支付
 * created_at	string	创建时间
 */

public class QCodeBean {
    /**
     * The id is a string while the amounts are doubles, so any amount the payload leaves out reads
     * as 0.0.
     */
    public String id;
    public String mobile;
    public double money;
    public double discount_money;
    /**
     * A missing value defaults to 0, which reads the same as unpaid.
     */
    public int paid_status;//0未支付，1已支付
    public String created_at;

}
