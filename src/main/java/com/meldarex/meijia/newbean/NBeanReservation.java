/*
 * A reservation's order id, status and money amount, each held as a string.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanReservation extends BaseBean<NBeanReservation> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String order_id;
    public String status;
    public String money;
}
