/*
 * Holds an offline payment record shaped exactly like the deposit and end records, with every
 * field a String.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanFirstPayOffline implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String order_id;
    public String price;
    public String remark;
    public String status;
}
