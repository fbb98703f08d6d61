/*
 * A line item of an order, with an Integer quantity, a name, and prices as text. unitPrice and
 * sumPrice are stored independently, so nothing here keeps sumPrice equal to quantity times
 * unitPrice.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class XBeanOrderGoods implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer quantity;
    private String unitPrice;
    private String sumPrice;
    private String name;

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public void setName(String name) {
        this.name = name;
    }
}
