/*
 * An appointment tied to an order: reservation time, a numeric status with its display title,
 * acceptance text and the order price as a string.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanOldAppointment extends BaseBean<NBeanOldAppointment> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String order_id;
    public long reserve_status;
    public String reserve_time;
    public String reserve_status_title;
    public long id;
    public String accept;
    public String order_price;
}
