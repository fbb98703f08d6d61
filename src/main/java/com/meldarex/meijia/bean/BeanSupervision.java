/*
 * Holds one review record as serializable state, with direct getters and setters and no logic. It
 * ties an order, given both as the orderId string and as a BeanOrder object, to a member, three
 * BeanAdmin roles, segment lists and segment scores. Instances are filled through the setters in
 * any order, and toString prints every field on its own line.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.BeanSegmentScore;

import java.io.Serializable;
import java.util.List;

/**
 * 监理点评
 * 
 *
 */
public class BeanSupervision implements Serializable{

	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -8350604200786513246L;
	private Integer id = 0;
	/**
	 * orderId and order are set independently; nothing here keeps orderId equal to any identifier
	 * inside order.
	 */
	private String orderId = "";
	private BeanOrder order = null;
	private BeanMember member = null;
	/**
	 * The three BeanAdmin fields are separate references that may each stay null or point to the
	 * same object.
	 */
	private BeanAdmin projectManager = null;
	private BeanAdmin supervisor = null;
	private BeanAdmin designer = null;
	private List<BeanSegment> segments = null;
	private List<BeanMySegment> mySegments = null;
	/**
	 * Kept as text and empty by default; the class gives the value no meaning of its own.
	 */
	private String opend = "";
	private List<BeanSegmentScore> segmentScore = null;
	private String createdAt = "";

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
		// Writes one line per field in declaration order; lists and nested beans print through
		// their own toString, and null prints as null.
		return new StringBuffer().append("BeanSupervision [\n")
				.append("id=" + id + "\n")
				.append("orderId=" + orderId + "\n")
				.append("order=" + order + "\n")
				.append("member=" + member + "\n")
				.append("projectManager=" + projectManager + "\n")
				.append("supervisor=" + supervisor + "\n")
				.append("designer=" + designer + "\n")
				.append("segments=" + segments + "\n")
				.append("mySegments=" + mySegments + "\n")
				.append("opend=" + opend + "\n")
				.append("segmentScore=" + segmentScore + "\n")
				.append("createdAt=" + createdAt + "\n")
				.append("]\n").toString();
	}
	
}
