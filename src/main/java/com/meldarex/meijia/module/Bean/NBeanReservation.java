/*
 * Holds a reservation's order id, amount and status, all as Strings, so the amount is text and
 * needs parsing before any arithmetic.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanReservation implements Serializable{
    private static final long serialVersionUID = 1L;
    public String order_id;

    public String money;
    public String status;

    /**
     * toString wraps all three fields in quotes.
     */
    @Override
    public String toString() {
        return "NBeanReservation{" +
                "order_id='" + order_id + '\'' +
                ", money='" + money + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
