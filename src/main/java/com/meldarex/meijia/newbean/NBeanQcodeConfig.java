/*
 * Three on/off switches that default to false, plus a current price and an old price kept as
 * strings.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanQcodeConfig extends BaseBean<NBeanQcodeConfig> implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean alipay, city_switch, schedule_switch;
    public String price, old_price;
}
