/*
 * Card number, real name and order id for an order's member, embedded in NBeanOrder as
 * member_info.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanMemberInfo extends BaseBean<NBeanMemberInfo> implements Serializable {
    public static final long serialVersionUID = -8308469409567238172L;
    public String card_no;
    public String order_id;
    public String realname;
}
