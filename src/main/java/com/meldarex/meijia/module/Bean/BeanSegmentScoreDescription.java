/*
 * Holds one text description tied to a segment, keeping both the linked BeanSegment object and its
 * numeric segmentId. Getters and setters store values as given, and toString prints every field on
 * its own line.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanSegmentScoreDescription implements Serializable {
	private static final long serialVersionUID = -6045853475703671390L;
	
	private Integer id = 0;
	private BeanSegment segment = null; //关联表 segment
	/**
	 * Kept apart from segment: setting one never updates the other, so a caller that changes the
	 * segment must also set this id.
	 */
	private Integer segmentId = 0;
	private String description = "";
	private String createdAt = "";//日期
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public BeanSegment getSegment() {
		return segment;
	}
	public void setSegment(BeanSegment segment) {
		this.segment = segment;
	}
	public Integer getSegmentId() {
		return segmentId;
	}
	public void setSegmentId(Integer segmentId) {
		this.segmentId = segmentId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}
	
	@Override
	public String toString() {
		// A null field prints as "null" through string concatenation, so toString does not throw
		// on an unset segment.
		StringBuffer result = new StringBuffer();
		result.append("BeanSegmentScoreDescription [\n");
		result.append("id="+id+"\n");
		result.append("segment="+segment+"\n");
		result.append("segmentId="+segmentId+"\n");
		result.append("description="+description+"\n");
		result.append("createdAt="+createdAt+"\n");
		result.append("]\n");
		return result.toString();
	}

}
