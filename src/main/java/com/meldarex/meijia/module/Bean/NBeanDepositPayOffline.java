/*
 * Holds one offline deposit payment record. Every field, price and status included, is a String,
 * so amounts must be parsed before any arithmetic.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanDepositPayOffline implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String order_id;
    public String price;
    public String remark;
    public String status;
}
