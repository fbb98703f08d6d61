/*
 * Same five string fields as NBeanDepositPayOffline, here for the first payment, with no defaults.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

/*首付款线下支付接口数据
 */
public class NBeanFirstPayOffline extends BaseBean<NBeanFirstPayOffline> implements  Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String order_id;
    public String price;
    public String remark;
    public String status;
}
