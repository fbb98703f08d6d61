/*
 * Serializable record of one construction job. It links the order, the segment and the supervising
 * worker to the worker jobs, step jobs and evaluations attached to that job. Scalar fields start
 * as 0 or an empty string, while collections and linked objects start as null, so callers must
 * null-check them before use. toString prints every field on its own line and calls into each
 * nested object.
 */
package com.meldarex.meijia.module.Bean;

import com.meldarex.meijia.bean.BeanConstructionWork;

import java.io.Serializable;
import java.util.List;

public class BeanConstruction implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
     * compatible. Java serialization also writes every non-null nested object, so each linked type
     * must itself be serializable.
     */
    private static final long serialVersionUID = 2901662233931550894L;

    private Integer id = 0; //施工ID
    /**
     * Holds the whole BeanOrder object, not a bare id as its label says. The same is true of
     * segment and monitor.
     */
    private BeanOrder order = null; //訂單ID
    private BeanSegment segment = null; //階段ID
    private BeanWorker monitor = null; //監理ID
    private Integer workerMax = 0; //人員数量上限
    private Integer workerLimit = 0; //该工人上限
    private String type = ""; //类型（设计、施工）
    /**
     * status and constructionStatus are independent strings; nothing here keeps them in step.
     */
    private String status = ""; //状态
    /**
     * BeanConstructionWork comes from the separate bean package, unlike the other linked types in
     * this class.
     */
    private List<BeanConstructionWork> constructionWork = null; //工人作业
    private String constructionStatus = ""; //订单施工状态
    private List<BeanConstructionStepWork> constructionStepWork = null; //步骤作业
    private List<BeanConstructionEvaluations> constructionComment = null; //工人评价
    /**
     * A single evaluation for the supervisor, whereas constructionComment holds a list of worker
     * evaluations.
     */
    private BeanConstructionEvaluations monitorComment = null; //监理评价
    /**
     * A flag stored as a string rather than a boolean, so callers must compare its text.
     */
    private String evaluationed = ""; //是否已评价
    /**
     * Both dates are plain strings, and no parsing or format check happens here.
     */
    private String startTime = ""; //工作开始日期
    private String endTime = ""; //工作结束日期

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

    public void setConstructionWork(List<BeanConstructionWork> constructionWork) {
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

    public void setConstructionStepWork(List<BeanConstructionStepWork> constructionStepWork) {
        this.constructionStepWork = constructionStepWork;
    }

    public List<BeanConstructionEvaluations> getConstructionComment() {
        return constructionComment;
    }

    public void setConstructionComment(List<BeanConstructionEvaluations> constructionComment) {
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

    @Override
    public String toString() {
        // StringBuffer joins one "name=value" line per field, in declaration order.
        StringBuffer result = new StringBuffer();
        result.append("BeanConstruction [\n");
        result.append("id=" + id + "\n");
        result.append("order=" + order + "\n");
        result.append("segment=" + segment + "\n");
        result.append("monitor=" + monitor + "\n");
        result.append("workerMax=" + workerMax + "\n");
        result.append("workerLimit=" + workerLimit + "\n");
        result.append("type=" + type + "\n");
        result.append("status=" + status + "\n");
        result.append("constructionWork=" + constructionWork + "\n");
        result.append("constructionStatus=" + constructionStatus + "\n");
        result.append("constructionStepWork=" + constructionStepWork + "\n");
        // Each evaluation's toString prints its own construction field in turn, so the output
        // follows whatever links the objects carry.
        result.append("constructionComment=" + constructionComment + "\n");
        result.append("monitorComment=" + monitorComment + "\n");
        result.append("evaluationed=" + evaluationed + "\n");
        result.append("startTime=" + startTime + "\n");
        result.append("endTime=" + endTime + "\n");
        result.append("]\n");
        return result.toString();
    }
}
