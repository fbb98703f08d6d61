/*
 * Serializable holder of a segment's numeric id and name, nested inside NBeanMySegment.
 */
package com.meldarex.meijia.activity.orders;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

/**
 * 施工阶段
 * 
 */
public class NBeanSegment extends BaseBean<NBeanSegment> implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String name;
}
