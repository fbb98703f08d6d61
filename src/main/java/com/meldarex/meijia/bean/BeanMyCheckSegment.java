/*
 * Serializable record that links a BeanMyCheckItem and a BeanSegment under an id, with two integer
 * counters, a status string and two timestamp strings. Its multi-line toString embeds the nested
 * objects' own text.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanMyCheckSegment implements Serializable {
	private static final long serialVersionUID = 620082457233424319L;
	/**
	 * Integer fields default to 0 and text fields to empty strings, but the object references
	 * start null; a setter can also store null in an Integer, and unboxing that getter's result
	 * into an int then throws NullPointerException.
	 */
	private Integer id = 0;
	private BeanMyCheckItem item = null;
	private BeanSegment segment = null;
	private Integer checkCount = 0;
	private Integer checkNum = 0;
	private String status = "";
	private String createdAt = "";
	private String updatedAt = "";
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public BeanMyCheckItem getItem() {
		return item;
	}
	public void setItem(BeanMyCheckItem item) {
		this.item = item;
	}
	public BeanSegment getSegment() {
		return segment;
	}
	public void setSegment(BeanSegment segment) {
		this.segment = segment;
	}
	public Integer getCheckCount() {
		return checkCount;
	}
	public void setCheckCount(Integer checkCount) {
		this.checkCount = checkCount;
	}
	public Integer getCheckNum() {
		return checkNum;
	}
	public void setCheckNum(Integer checkNum) {
		this.checkNum = checkNum;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}
	public String getUpdatedAt() {
		return updatedAt;
	}
	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}
	@Override
	public String toString() {
		// The nested item and segment are rendered by their own toString, so their output is
		// inlined between this block's lines; a null reference prints as null.
		final StringBuffer out = new StringBuffer("BeanMyCheckSegment [\n");
		out.append("id=" + id + "\n");
		out.append("item=" + item + "\n");
		out.append("segment=" + segment + "\n");
		out.append("checkCount=" + checkCount + "\n");
		out.append("checkNum=" + checkNum + "\n");
		out.append("status=" + status + "\n");
		out.append("createdAt=" + createdAt + "\n");
		out.append("updatedAt=" + updatedAt + "\n");
		out.append("]\n");
		return out.toString();
	}
	
}
