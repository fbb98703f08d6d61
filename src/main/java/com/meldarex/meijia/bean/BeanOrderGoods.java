/*
 * Pairs a BeanGoods entry with an ordered quantity.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanOrderGoods implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so unset is null; unboxing it into arithmetic before setQuantity is called throws
     * NullPointerException.
     */
    private Integer quantity;
    private BeanGoods goods;

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BeanGoods getGoods() {
        return goods;
    }

    public void setGoods(BeanGoods goods) {
        this.goods = goods;
    }
}
