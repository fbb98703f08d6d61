/*
 * Deposit paid offline: record id, order id, price, a remark and a status, all held as strings
 * with no defaults.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

/*预付款线下支付接口数据
 */
public class NBeanDepositPayOffline extends BaseBean<NBeanDepositPayOffline> implements  Serializable {

    private static final long serialVersionUID = 1L;
    public String id;
    public String order_id;
    public String price;
    public String remark;//标注
    public String status;
}
