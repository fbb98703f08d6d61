/*
 * Group order wrapper with private fields behind plain setters and getters. It holds an
 * NBeanHXOrder with the address, city, cover and step details, an int member_tag and a technical
 * string. No accessor checks or copies its argument, so getOrder returns the very object passed to
 * setOrder, or null if none was set.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

/**
 * 群组订单
 *
 */
public class NBeanHXGroupOrder extends BaseBean<NBeanHXGroupOrder> implements Serializable {
    private static final long serialVersionUID = 1L;
    private NBeanHXOrder order; //订单
    private int member_tag;
    private String technical;

    public void setOrder(NBeanHXOrder order) {
        this.order = order;
    }

    public void setMember_tag(int member_tag) {
        this.member_tag = member_tag;
    }

    public void setTechnical(String technical) {
        this.technical = technical;
    }

    public NBeanHXOrder getOrder() {
        return order;
    }

    public int getMember_tag() {
        return member_tag;
    }

    public String getTechnical() {
        return technical;
    }
}
