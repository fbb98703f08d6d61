/*
 * Holds an offline payment record with the same five String fields as NBeanDepositPayOffline, so
 * price and status need parsing before use as numbers.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanEndPayOffline implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String order_id;
    public String price;
    public String remark;
    public String status;
}
