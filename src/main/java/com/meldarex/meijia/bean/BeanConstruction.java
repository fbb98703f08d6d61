/*
 * One construction segment of an order, tying together the order, the segment, a monitoring
 * worker, worker counts, type and status strings, lists of work, step work and comments, the
 * monitor's comment and start and end times. Objects and lists start null, while strings start
 * empty and counts start 0. toString prints every field, with nested beans and lists given through
 * their own toString.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单施工分段
 */
public class BeanConstruction implements Serializable {
	/**
	 * Fixed so Java serialization still reads instances written before the class changed.
	 */
	private static final long serialVersionUID = 2901662233931550894L;

	private Integer id = 0;

	private BeanOrder order = null;

	private BeanSegment segment = null;

	/**
	 * The monitor is a BeanWorker, the same type as the workers in step work and evaluations.
	 */
	private BeanWorker monitor = null;

	/**
	 * workerMax and workerLimit both start at 0; nothing in this class checks one against the
	 * other.
	 */
	private Integer workerMax = 0;

	private Integer workerLimit = 0;

	private String type = "";

	private String status = "";

	/**
	 * The lists start null, not empty, so callers must test for null before they iterate.
	 */
	private List<BeanConstructionWork> constructionWork = null;

	private String constructionStatus = "";

	private List<BeanConstructionStepWork> constructionStepWork = null;

	/**
	 * Comments on the construction come as a list, while the monitor's comment is a single
	 * evaluation.
	 */
	private List<BeanConstructionEvaluations> constructionComment = null;

	private BeanConstructionEvaluations monitorComment = null;

	/**
	 * The constructionStatus and evaluationed flags are raw strings with no set of allowed values
	 * here.
	 */
	private String evaluationed = "";
	/**
	 * startTime and endTime are kept as strings and never parsed here.
	 */
	private String startTime="";
	private String endTime="";
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public BeanOrder getOrder() {
		return order;
	}

	public void setOrder(BeanOrder order) {
		this.order = order;
	}

	public BeanSegment getSegment() {
		return segment;
	}

	public void setSegment(BeanSegment segment) {
		this.segment = segment;
	}

	public BeanWorker getMonitor() {
		return monitor;
	}

	public void setMonitor(BeanWorker monitor) {
		this.monitor = monitor;
	}

	public Integer getWorkerMax() {
		return workerMax;
	}

	public void setWorkerMax(Integer workerMax) {
		this.workerMax = workerMax;
	}

	public Integer getWorkerLimit() {
		return workerLimit;
	}

	public void setWorkerLimit(Integer workerLimit) {
		this.workerLimit = workerLimit;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<BeanConstructionWork> getConstructionWork() {
		return constructionWork;
	}

	public void setConstructionWork(
			List<BeanConstructionWork> constructionWork) {
		this.constructionWork = constructionWork;
	}

	public String getConstructionStatus() {
		return constructionStatus;
	}

	public void setConstructionStatus(String constructionStatus) {
		this.constructionStatus = constructionStatus;
	}

	public List<BeanConstructionStepWork> getConstructionStepWork() {
		return constructionStepWork;
	}

	public void setConstructionStepWork(
			List<BeanConstructionStepWork> constructionStepWork) {
		this.constructionStepWork = constructionStepWork;
	}

	public List<BeanConstructionEvaluations> getConstructionComment() {
		return constructionComment;
	}

	public void setConstructionComment(
			List<BeanConstructionEvaluations> constructionComment) {
		this.constructionComment = constructionComment;
	}

	public BeanConstructionEvaluations getMonitorComment() {
		return monitorComment;
	}

	public void setMonitorComment(BeanConstructionEvaluations monitorComment) {
		this.monitorComment = monitorComment;
	}

	public String getEvaluationed() {
		return evaluationed;
	}

	public void setEvaluationed(String evaluationed) {
		this.evaluationed = evaluationed;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * Prints all sixteen fields in their declared order, one per line.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("BeanConstruction [\n").append("id=" + id + "\n")
				.append("order=" + order + "\n")
				.append("segment=" + segment + "\n")
				.append("monitor=" + monitor + "\n")
				.append("workerMax=" + workerMax + "\n")
				.append("workerLimit=" + workerLimit + "\n")
				.append("type=" + type + "\n")
				.append("status=" + status + "\n")
				.append("constructionWork=" + constructionWork + "\n")
				.append("constructionStatus=" + constructionStatus + "\n")
				.append("constructionStepWork=" + constructionStepWork + "\n")
				.append("constructionComment=" + constructionComment + "\n")
				.append("monitorComment=" + monitorComment + "\n")
				.append("evaluationed=" + evaluationed + "\n")
				.append("startTime=" + startTime + "\n")
				.append("endTime=" + endTime + "\n").append("]\n");
		return sb.toString();
	}
}
