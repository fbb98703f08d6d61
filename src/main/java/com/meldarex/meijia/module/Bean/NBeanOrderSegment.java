/*
 * Groups an order's list of segment infos with segment_mark and payment_end_complete.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NBeanOrderSegment implements Serializable{
	private static final long serialVersionUID = 1L;
	public int segment_mark;
	public ArrayList<NBeanSegmentInfo> segment;
	public String payment_end_complete;

	/**
	 * toString prints only the segment list; segment_mark and payment_end_complete are left out of
	 * the text.
	 */
	@Override
	public String toString() {
		return "NBeanOrderSegment{" +
				"segment=" + segment +
				'}';
	}
}
