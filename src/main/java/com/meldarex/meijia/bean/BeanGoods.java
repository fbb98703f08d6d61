/*
 * Holds a goods name and unit price; BeanOrderGoods pairs one of these with a quantity.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanGoods implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * The price is text, so any calculation with it needs parsing first.
     */
    private String unitPrice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
