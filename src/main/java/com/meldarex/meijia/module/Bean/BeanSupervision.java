/*
 * Gathers one supervision record for an order: the order id and order, the member, three staff
 * roles held as BeanAdmin, two segment lists, segment scores, an open flag and a creation date.
 * Values pass through plain getters and setters with no checks. toString prints every field on its
 * own line and nests the linked objects' text.
 */
package com.meldarex.meijia.module.Bean;

import com.meldarex.meijia.bean.BeanAdmin;

import com.meldarex.meijia.bean.BeanMember;

import java.io.Serializable;
import java.util.List;

public class BeanSupervision implements Serializable {
	private static final long serialVersionUID = -8350604200786513246L;
	
	private Integer id = 0;
	/**
	 * Kept apart from order: changing one does not change the other, so both must be set together
	 * for them to agree.
	 */
	private String orderId = "";
	private BeanOrder order = null;
	private BeanMember member = null;
	/**
	 * Three roles share the BeanAdmin type, so only the field that holds an admin tells project
	 * manager, supervisor and designer apart.
	 */
	private BeanAdmin projectManager = null;// projectManager 关联员工
	private BeanAdmin supervisor = null;// supervisor 关联员工
	private BeanAdmin designer = null;// designer 关联员工
	/**
	 * Null until set rather than empty, as are the other two lists.
	 */
	private List<BeanSegment> segments = null;
	private List<BeanMySegment> mySegments = null;
	/**
	 * The open flag is a string rather than a boolean, and its allowed values are not checked
	 * here.
	 */
	private String opend = "";// 是否开启
	/**
	 * Null until set, and its link to the entries of segments is not enforced here, so matching
	 * scores to segments is up to the caller.
	 */
	private List<BeanSegmentScore> segmentScore = null;//与segment绑定的segmentscores
	private String createdAt = "";//日期
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public BeanOrder getOrder() {
		return order;
	}
	public void setOrder(BeanOrder order) {
		this.order = order;
	}
	public BeanMember getMember() {
		return member;
	}
	public void setMember(BeanMember member) {
		this.member = member;
	}
	public BeanAdmin getProjectManager() {
		return projectManager;
	}
	public void setProjectManager(BeanAdmin projectManager) {
		this.projectManager = projectManager;
	}
	public BeanAdmin getSupervisor() {
		return supervisor;
	}
	public void setSupervisor(BeanAdmin supervisor) {
		this.supervisor = supervisor;
	}
	public BeanAdmin getDesigner() {
		return designer;
	}
	public void setDesigner(BeanAdmin designer) {
		this.designer = designer;
	}
	public List<BeanSegment> getSegments() {
		return segments;
	}
	public void setSegments(List<BeanSegment> segments) {
		this.segments = segments;
	}
	public List<BeanMySegment> getMySegments() {
		return mySegments;
	}
	public void setMySegments(List<BeanMySegment> mySegments) {
		this.mySegments = mySegments;
	}
	public String getOpend() {
		return opend;
	}
	public void setOpend(String opend) {
		this.opend = opend;
	}
	public List<BeanSegmentScore> getSegmentScore() {
		return segmentScore;
	}
	public void setSegmentScore(List<BeanSegmentScore> segmentScore) {
		this.segmentScore = segmentScore;
	}
	public String getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}
	
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("BeanSupervision [\n");
		result.append("id="+id+"\n");
		result.append("orderId="+orderId+"\n");
		result.append("order="+order+"\n");
		result.append("member="+member+"\n");
		result.append("projectManager="+projectManager+"\n");
		result.append("supervisor="+supervisor+"\n");
		result.append("designer="+designer+"\n");
		result.append("segments="+segments+"\n");
		result.append("mySegments="+mySegments+"\n");
		result.append("opend="+opend+"\n");
		result.append("segmentScore="+segmentScore+"\n");
		result.append("createdAt="+createdAt+"\n");
		result.append("]\n");
		return result.toString();
	}

}
