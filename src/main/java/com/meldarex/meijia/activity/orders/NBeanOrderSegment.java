/*
 * Serializable holder for a list of NBeanSegmentInfo entries plus snake_case segment_mark and
 * payment_end_complete values.
 */
package com.meldarex.meijia.activity.orders;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.newbean.NBeanSegmentInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户监理首页
 * 
 */
public class NBeanOrderSegment extends BaseBean<NBeanOrderSegment> implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public ArrayList<NBeanSegmentInfo> segment;

	public int segment_mark;
	public String payment_end_complete;
}
