/*
 * Pairs an order with its segment data; NBeanOrder comes from this package, while
 * NBeanOrderSegment comes from the orders activity package.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import com.meldarex.meijia.activity.orders.NBeanOrderSegment;

import java.io.Serializable;

public class NBeanOrderDetails extends BaseBean<NBeanOrderDetails> implements Serializable {
    private static final long serialVersionUID = 1L;
    public NBeanOrder order;
    public NBeanOrderSegment order_segment;
}
