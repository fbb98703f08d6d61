/*
 * Holds one appointment with its reservation status code and title, time, acceptance text, and the
 * related order id and price, the price kept as a String.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanOldAppointment implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public long reserve_status;
    public String reserve_status_title;
    public String reserve_time;
    public String order_price;
    public String accept;
    public String order_id;
}
