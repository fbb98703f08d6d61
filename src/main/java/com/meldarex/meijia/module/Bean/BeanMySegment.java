/*
 * Holds one construction-stage record for a user's project as a serializable value object: ids,
 * the linked supervision and stage objects, per-role confirmation flags with their times,
 * progress, comment and score. Accessor pairs store and return values unchanged with no checks.
 * Defaults are zero for the Integer fields, "0" for progress, empty text for other strings and
 * null for the two linked objects. toString puts every field on its own line.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 我的工程进度
 */
public class BeanMySegment implements Serializable {
	
	/**
	 * Fixed stream version id; it must stay the same while serialized copies of this field layout
	 * still have to load, since a mismatch makes them fail to read.
	 */
	private static final long serialVersionUID = -7820306006466159065L;

	/** 
	 * id
	 */
	private Integer id				                    = 0;
	/**
	 * 进度Id
	 */
	private Integer segmentId			                = 0;
	/** 
     * 施工监理
     */
    private BeanSupervision supervision		            = null;
    /** 
     * 阶段名称
     */
    private BeanSegment segment		                    = null;
    /** 
     * 是否完成
     */
    private String complete                             = "";
    /**
     * 项目经理确认：是，否
     */
    private String completeProjectManager				= "";
    /**
     * 软装设计师确认：是，否
     */
	private String completeDesigner                     = "";
	/**
     * 各阶段工程监理确认：是，否
     */
	private String completeMember                       = "";
	/**
     * 完成进度：0-100
     */
	private String progress				                = "0";
    /**
     * 阶段评论
     */
    private String comment                              = "";
    /**
     * 阶段打分
     */
    private Integer score				                = 0;
	 /**
     *  打分时间
     */
    private String scoreTime                            = "";
    /**
     * 项目经理确认时间
     */
    private String completeProjectManagerTime			= "";
    /**
     * 各阶段工程监理确认时间
     */
	private String completeMemberManagerTime            = "";
	/** ---------------- set/get 方法  ------------------- */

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
		// Returns null until setSupervision stores an object, because the field starts as null;
		// callers that read nested data must check first.
		return supervision;
	}

	public void setSupervision(BeanSupervision supervision) {
		this.supervision = supervision;
	}

	public BeanSegment getSegment() {
		// Like supervision, the linked stage object starts as null and stays null until setSegment
		// stores one.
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
		// Progress is text, not a number: the default is the string "0", and a value such as "75"
		// must be parsed by the reader before any arithmetic.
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
		// Score is a boxed Integer defaulting to 0; after a setter call with null this returns
		// null, and unboxing that into an int would throw.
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

	/** ---------------- toString 方法  ------------------- */
	
	@Override
	public String toString() {
		// Lines are collected in field order, each ending in a newline, so an untouched instance
		// prints "id=0", "segmentId=0", "supervision=null" and so on, one per line.
		StringBuffer result = new StringBuffer();
		result.append("BeanMySegment [\n");
		result.append("id=" + id + "\n");
		result.append("segmentId=" + segmentId + "\n");
		// String concatenation calls the nested object's own toString, or writes "null" when the
		// field is unset.
		result.append("supervision=" + supervision + "\n");
		result.append("segment=" + segment + "\n");
		result.append("complete=" + complete + "\n");
		result.append("completeProjectManager=" + completeProjectManager + "\n");
		result.append("completeDesigner=" + completeDesigner + "\n");
		result.append("completeMember=" + completeMember + "\n");
		result.append("progress=" + progress + "\n");
		result.append("comment=" + comment + "\n");
		result.append("score=" + score + "\n");
		result.append("scoreTime=" + scoreTime + "\n");
		result.append("completeProjectManagerTime=" + completeProjectManagerTime + "\n");
		result.append("completeMemberManagerTime=" + completeMemberManagerTime + "\n");
		result.append("]\n");
		
		return result.toString();
	}
	
}
