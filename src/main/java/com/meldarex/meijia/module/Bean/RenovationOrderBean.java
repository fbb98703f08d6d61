/*
 * Payment status of one renovation order. all holds the overall price breakdown, and each of the
 * four ItemRenovationOrder fields holds one payment stage: first payment, deposit, added items and
 * final payment. Getters and setters pass references through unchanged.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 订单支付状态
 */

public class RenovationOrderBean implements Serializable{
    private String order_id;
    /**
     * TypeAll carries the totals and the price parts for the whole order.
     */
    private TypeAll all;
    private ItemRenovationOrder first_payment;//首付
    /**
     * Spelled desposit here, and the getter and setter keep that spelling.
     */
    private ItemRenovationOrder desposit;//定金
    private ItemRenovationOrder alter_payment;//增项付款
    private ItemRenovationOrder end_payment;//尾款

    @Override
    public String toString() {
        // Nests the toString of all and of each payment stage, so one log line covers the whole
        // order.
        return "RenovationOrderBean{" +
                "order_id='" + order_id + '\'' +
                ", all=" + all +
                ", first_payment=" + first_payment +
                ", desposit=" + desposit +
                ", alter_payment=" + alter_payment +
                ", end_payment=" + end_payment +
                '}';
    }

    /**
     * Null when it was never set.
     */
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public TypeAll getAll() {
        return all;
    }

    public void setAll(TypeAll all) {
        this.all = all;
    }

    public ItemRenovationOrder getFirst_payment() {
        return first_payment;
    }

    public void setFirst_payment(ItemRenovationOrder first_payment) {
        this.first_payment = first_payment;
    }

    public ItemRenovationOrder getDesposit() {
        return desposit;
    }

    public void setDesposit(ItemRenovationOrder desposit) {
        this.desposit = desposit;
    }

    public ItemRenovationOrder getAlter_payment() {
        return alter_payment;
    }

    public void setAlter_payment(ItemRenovationOrder alter_payment) {
        this.alter_payment = alter_payment;
    }

    public ItemRenovationOrder getEnd_payment() {
        return end_payment;
    }

    public void setEnd_payment(ItemRenovationOrder end_payment) {
        this.end_payment = end_payment;
    }
}
