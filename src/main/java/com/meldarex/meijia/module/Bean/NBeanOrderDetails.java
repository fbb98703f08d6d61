/*
 * Wraps one NBeanOrder together with its NBeanOrderSegment; toString prints both through their own
 * toString and prints null for a missing one.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanOrderDetails implements Serializable{
	private static final long serialVersionUID = 1L;
    public NBeanOrder order;
	public NBeanOrderSegment order_segment;

	@Override
	public String toString() {
		return "NBeanOrderDetails{" +
				"order=" + order +
				", order_segment=" + order_segment +
				'}';
	}
}
