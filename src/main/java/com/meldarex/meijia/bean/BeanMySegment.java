/*
 * Serializable record that ties an id and a numeric segmentId to a BeanSupervision and a
 * BeanSegment object. It also holds four complete strings, a progress value, a comment, an integer
 * score and several time strings. The numeric segmentId and the BeanSegment reference are stored
 * independently, and nothing here keeps them in step. toString prints every field one per line,
 * including the nested objects' own text.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanMySegment implements Serializable {
	/**
	 * A fixed serialVersionUID: changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -7820306006466159065L;
	private Integer id = 0;
    private Integer segmentId = 0;
    private BeanSupervision supervision = null;
    private BeanSegment segment = null;
    /**
     * The completion values are kept as strings with an empty default; nothing here checks them,
     * so any text, including null, is accepted.
     */
    private String complete = "";
    private String completeProjectManager = "";
    private String completeDesigner = "";
    private String completeMember = "";
    /**
     * progress is text defaulting to "0", so any numeric use needs parsing, and null or
     * non-numeric text stored through the setter would make that parsing fail.
     */
    private String progress = "0";
    private String comment = "";
    /**
     * score is a boxed Integer starting at 0; storing null through setScore makes unboxing its
     * getter's result throw NullPointerException.
     */
    private Integer score = 0;
    private String scoreTime = "";
    private String completeProjectManagerTime = "";
    private String completeMemberManagerTime = "";
    
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getSegmentId() {
		return segmentId;
	}
	public void setSegmentId(Integer segmentId) {
		this.segmentId = segmentId;
	}
	public BeanSupervision getSupervision() {
		return supervision;
	}
	public void setSupervision(BeanSupervision supervision) {
		this.supervision = supervision;
	}
	public BeanSegment getSegment() {
		return segment;
	}
	public void setSegment(BeanSegment segment) {
		this.segment = segment;
	}
	public String getComplete() {
		return complete;
	}
	public void setComplete(String complete) {
		this.complete = complete;
	}
	public String getCompleteProjectManager() {
		return completeProjectManager;
	}
	public void setCompleteProjectManager(String completeProjectManager) {
		this.completeProjectManager = completeProjectManager;
	}
	public String getCompleteDesigner() {
		return completeDesigner;
	}
	public void setCompleteDesigner(String completeDesigner) {
		this.completeDesigner = completeDesigner;
	}
	public String getCompleteMember() {
		return completeMember;
	}
	public void setCompleteMember(String completeMember) {
		this.completeMember = completeMember;
	}
	public String getProgress() {
		return progress;
	}
	public void setProgress(String progress) {
		this.progress = progress;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public Integer getScore() {
		return score;
	}
	public void setScore(Integer score) {
		this.score = score;
	}
	public String getScoreTime() {
		return scoreTime;
	}
	public void setScoreTime(String scoreTime) {
		this.scoreTime = scoreTime;
	}
    public String getCompleteProjectManagerTime() {
		return completeProjectManagerTime;
	}
	public void setCompleteProjectManagerTime(String completeProjectManagerTime) {
		this.completeProjectManagerTime = completeProjectManagerTime;
	}
	public String getCompleteMemberManagerTime() {
		return completeMemberManagerTime;
	}
	public void setCompleteMemberManagerTime(String completeMemberManagerTime) {
		this.completeMemberManagerTime = completeMemberManagerTime;
	}
	@Override
	public String toString() {
		// Output follows declaration order, and each field has its own append, so a field added to
		// the class needs a matching line here to appear in the text.
		final StringBuffer out = new StringBuffer("BeanMySegment [\n");
		out.append("id=" + id + "\n");
		out.append("segmentId=" + segmentId + "\n");
		out.append("supervision=" + supervision + "\n");
		out.append("segment=" + segment + "\n");
		out.append("complete=" + complete + "\n");
		out.append("completeProjectManager=" + completeProjectManager + "\n");
		out.append("completeDesigner=" + completeDesigner + "\n");
		out.append("completeMember=" + completeMember + "\n");
		out.append("progress=" + progress + "\n");
		out.append("comment=" + comment + "\n");
		out.append("score=" + score + "\n");
		out.append("scoreTime=" + scoreTime + "\n");
		out.append("completeProjectManagerTime=" + completeProjectManagerTime + "\n");
		out.append("completeMemberManagerTime=" + completeMemberManagerTime + "\n");
		out.append("]\n");
		return out.toString();
	}
    
    
    
}
