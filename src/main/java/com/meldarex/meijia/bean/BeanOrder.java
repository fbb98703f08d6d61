/*
 * Serializable order record that gathers a BeanMember, price, paid and deposit values, a package,
 * status and step, location, floor areas, room counts, goods and logs, three BeanAdmin roles,
 * pictures, construction data and comments into one object. Amounts and areas are kept as strings
 * defaulting to "0", room counts as boxed Integers defaulting to 0, and other strings as empty,
 * while every nested object or list starts null. Accessors only read or overwrite the fields, with
 * no validation or copying, and toString emits every field, one per line, in declaration order.
 */
package com.meldarex.meijia.bean;


import com.meldarex.meijia.module.Bean.BeanGoodsPackage;

import com.meldarex.meijia.module.Bean.BeanOrderPictrue;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import com.meldarex.meijia.module.Bean.BeanCity;

import java.io.Serializable;
import java.util.List;

public class BeanOrder implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized orders readable across compatible changes;
	 * altering it, or making incompatible field changes, makes older serialized data fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -6574193050854906050L;
	/**
	 * id is a String here, unlike the Integer ids of the other beans, and it starts empty rather
	 * than 0.
	 */
	private String id = "";
    private BeanMember member = null;
    /**
     * price, paid and deposit are text defaulting to "0"; any arithmetic on them requires parsing,
     * and values such as an empty string or null set through the setters would make that parsing
     * fail.
     */
    private String price = "0";
    private String paid = "0";
    private String deposit = "0";
    /**
     * The field is named packages because package is a reserved word in Java and cannot be a field
     * name; the accessors are still getPackage and setPackage, so JavaBeans introspection sees a
     * property called package.
     */
    private BeanGoodsPackage packages = null;
    /**
     * status and step are free text with empty defaults; this class enforces no allowed values or
     * transitions.
     */
    private String status = "";
    private String step = "";
    private String freeTime = "";
    private BeanCity city = null;
    private String address = "";
    private String detailAddress = "";
    /**
     * The three area values are strings defaulting to "0"; nothing here relates acreage to
     * acreageProperty or acreageUse.
     */
    private String acreage = "0";
    private String acreageProperty = "0";
    private String acreageUse = "0";
    /**
     * Room counts are boxed Integers starting at 0; a null stored through a setter makes unboxing
     * the getter's result throw NullPointerException, and negative counts are not rejected.
     */
    private Integer bedroomCount = 0;
    private Integer sittingRoomCount = 0;
    private Integer kitchenCount = 0;
    private Integer bathroomCount = 0;
    private Integer balconyCount = 0;
    private String remark = "";
    /**
     * List fields start null, not empty, so callers must null-check before iterating; setters keep
     * the caller's list reference and getters return it, so a change made through either side is
     * visible to both.
     */
    private List<BeanOrderGoods> goods = null;
    private BeanOrderComment comment = null;
    private BeanSupervision supervision = null;
    private List<BeanOrderLog> logs = null;
    /**
     * designer, supervisor and projectManager are three separate BeanAdmin references; nothing
     * prevents the same object from being set into more than one of them.
     */
    private BeanAdmin designer = null;
    private BeanAdmin supervisor = null;
    private BeanAdmin projectManager = null;
    /**
     * pictrue is a list of BeanOrderPictrue; the field, the accessors and the toString label all
     * share this spelling, so renaming it would change the bean property name.
     */
    private List<BeanOrderPictrue> pictrue = null;
    /**
     * tailSection and tailSectionPercentage are independent strings; this class derives neither
     * from price nor from each other.
     */
    private String tailSection = "";
    private String tailSectionPercentage = "";
    private String renovationTime = "";
    private List<BeanOrderStepLog> stepLog = null;
    /**
     * paymentFirst and paymentEnd also default to "0" and are stored apart from price, paid and
     * deposit; nothing here adds them up or checks them against each other.
     */
    private String paymentFirst = "0";
    private String paymentEnd = "0";
    /**
     * cover is a single NBeanUserFile that starts null, so code reading it must handle an order
     * with no cover set.
     */
    private NBeanUserFile cover = null;
    private List<BeanConstruction> construction = null;
    /**
     * onSegment, the construction dates and segmentProgress are unparsed strings; no ordering
     * between constructionStart and constructionEnd is checked.
     */
    private String onSegment = "";
    private String constructionStart = "";
    private String constructionEnd = "";
    private String segmentProgress = "";
    /**
     * needEvaluation is text with an empty default, not a boolean, so its meaning rests on
     * whatever string callers store.
     */
    private String needEvaluation = "";
    /**
     * projecManagerComment holds a single BeanProjectManagerComment, while monitorComment holds a
     * list of the same type; the field, the accessors and the toString label all use the name
     * projecManagerComment.
     */
    private BeanProjectManagerComment projecManagerComment = null;
    private List<BeanProjectManagerComment> monitorComment = null;
    private String createdAt = "";
    
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public BeanMember getMember() {
		return member;
	}
	public void setMember(BeanMember member) {
		this.member = member;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPaid() {
		return paid;
	}
	public void setPaid(String paid) {
		this.paid = paid;
	}
	public String getDeposit() {
		return deposit;
	}
	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}
	public BeanGoodsPackage getPackage() {
		return packages;
	}
	public void setPackage(BeanGoodsPackage packages) {
		this.packages = packages;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStep() {
		return step;
	}
	public void setStep(String step) {
		this.step = step;
	}
	public String getFreeTime() {
		return freeTime;
	}
	public void setFreeTime(String freeTime) {
		this.freeTime = freeTime;
	}
	public BeanCity getCity() {
		return city;
	}
	public void setCity(BeanCity city) {
		this.city = city;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDetailAddress() {
		return detailAddress;
	}
	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}
	public String getAcreage() {
		return acreage;
	}
	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}
	public String getAcreageProperty() {
		return acreageProperty;
	}
	public void setAcreageProperty(String acreageProperty) {
		this.acreageProperty = acreageProperty;
	}
	public String getAcreageUse() {
		return acreageUse;
	}
	public void setAcreageUse(String acreageUse) {
		this.acreageUse = acreageUse;
	}
	public Integer getBedroomCount() {
		return bedroomCount;
	}
	public void setBedroomCount(Integer bedroomCount) {
		this.bedroomCount = bedroomCount;
	}
	public Integer getSittingRoomCount() {
		return sittingRoomCount;
	}
	public void setSittingRoomCount(Integer sittingRoomCount) {
		this.sittingRoomCount = sittingRoomCount;
	}
	public Integer getKitchenCount() {
		return kitchenCount;
	}
	public void setKitchenCount(Integer kitchenCount) {
		this.kitchenCount = kitchenCount;
	}
	public Integer getBathroomCount() {
		return bathroomCount;
	}
	public void setBathroomCount(Integer bathroomCount) {
		this.bathroomCount = bathroomCount;
	}
	public Integer getBalconyCount() {
		return balconyCount;
	}
	public void setBalconyCount(Integer balconyCount) {
		this.balconyCount = balconyCount;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public List<BeanOrderGoods> getGoods() {
		return goods;
	}
	public void setGoods(List<BeanOrderGoods> goods) {
		this.goods = goods;
	}
	public BeanOrderComment getComment() {
		return comment;
	}
	public void setComment(BeanOrderComment comment) {
		this.comment = comment;
	}
	public BeanSupervision getSupervision() {
		return supervision;
	}
	public void setSupervision(BeanSupervision supervision) {
		this.supervision = supervision;
	}
	public List<BeanOrderLog> getLogs() {
		return logs;
	}
	public void setLogs(List<BeanOrderLog> logs) {
		this.logs = logs;
	}
	public BeanAdmin getDesigner() {
		return designer;
	}
	public void setDesigner(BeanAdmin designer) {
		this.designer = designer;
	}
	public BeanAdmin getSupervisor() {
		return supervisor;
	}
	public void setSupervisor(BeanAdmin supervisor) {
		this.supervisor = supervisor;
	}
	public BeanAdmin getProjectManager() {
		return projectManager;
	}
	public void setProjectManager(BeanAdmin projectManager) {
		this.projectManager = projectManager;
	}
	public List<BeanOrderPictrue> getPictrue() {
		return pictrue;
	}
	public void setPictrue(List<BeanOrderPictrue> pictrue) {
		this.pictrue = pictrue;
	}
	public String getTailSection() {
		return tailSection;
	}
	public void setTailSection(String tailSection) {
		this.tailSection = tailSection;
	}
	public String getTailSectionPercentage() {
		return tailSectionPercentage;
	}
	public void setTailSectionPercentage(String tailSectionPercentage) {
		this.tailSectionPercentage = tailSectionPercentage;
	}
	public String getRenovationTime() {
		return renovationTime;
	}
	public void setRenovationTime(String renovationTime) {
		this.renovationTime = renovationTime;
	}
	public List<BeanOrderStepLog> getStepLog() {
		return stepLog;
	}
	public void setStepLog(List<BeanOrderStepLog> stepLog) {
		this.stepLog = stepLog;
	}
	public String getPaymentFirst() {
		return paymentFirst;
	}
	public void setPaymentFirst(String paymentFirst) {
		this.paymentFirst = paymentFirst;
	}
	public String getPaymentEnd() {
		return paymentEnd;
	}
	public void setPaymentEnd(String paymentEnd) {
		this.paymentEnd = paymentEnd;
	}
	public NBeanUserFile getCover() {
		return cover;
	}
	public void setCover(NBeanUserFile cover) {
		this.cover = cover;
	}
	public List<BeanConstruction> getConstruction() {
		return construction;
	}
	public void setConstruction(List<BeanConstruction> construction) {
		this.construction = construction;
	}
	public String getOnSegment() {
		return onSegment;
	}
	public void setOnSegment(String onSegment) {
		this.onSegment = onSegment;
	}
	public String getConstructionStart() {
		return constructionStart;
	}
	public void setConstructionStart(String constructionStart) {
		this.constructionStart = constructionStart;
	}
	public String getConstructionEnd() {
		return constructionEnd;
	}
	public void setConstructionEnd(String constructionEnd) {
		this.constructionEnd = constructionEnd;
	}
	public String getSegmentProgress() {
		return segmentProgress;
	}
	public void setSegmentProgress(String segmentProgress) {
		this.segmentProgress = segmentProgress;
	}
	public String getNeedEvaluation() {
		return needEvaluation;
	}
	public void setNeedEvaluation(String needEvaluation) {
		this.needEvaluation = needEvaluation;
	}
	public BeanProjectManagerComment getProjecManagerComment() {
		return projecManagerComment;
	}
	public void setProjecManagerComment(BeanProjectManagerComment projecManagerComment) {
		this.projecManagerComment = projecManagerComment;
	}
	
	public List<BeanProjectManagerComment> getMonitorComment() {
		return monitorComment;
	}
	public void setMonitorComment(List<BeanProjectManagerComment> monitorComment) {
		this.monitorComment = monitorComment;
	}
	public String getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}
	@Override
	public String toString() {
		// The package entry prints the packages field under the label package, matching the
		// accessor name. Nested beans and lists print through their own toString, so standard List
		// implementations show their elements in square brackets separated by commas, and null
		// references print as null.
		final StringBuffer out = new StringBuffer("BeanOrder [\n");
		out.append("id=" + id + "\n");
		out.append("member=" + member + "\n");
		out.append("price=" + price + "\n");
		out.append("paid=" + paid + "\n");
		out.append("deposit=" + deposit + "\n");
		out.append("package=" + packages + "\n");
		out.append("status=" + status + "\n");
		out.append("step=" + step + "\n");
		out.append("freeTime=" + freeTime + "\n");
		out.append("city=" + city + "\n");
		out.append("address=" + address + "\n");
		out.append("detailAddress=" + detailAddress + "\n");
		out.append("acreage=" + acreage + "\n");
		out.append("acreageProperty=" + acreageProperty + "\n");
		out.append("acreageUse=" + acreageUse + "\n");
		out.append("bedroomCount=" + bedroomCount + "\n");
		out.append("sittingRoomCount=" + sittingRoomCount + "\n");
		out.append("kitchenCount=" + kitchenCount + "\n");
		out.append("bathroomCount=" + bathroomCount + "\n");
		out.append("balconyCount=" + balconyCount + "\n");
		out.append("remark=" + remark + "\n");
		out.append("goods=" + goods + "\n");
		out.append("comment=" + comment + "\n");
		out.append("supervision=" + supervision + "\n");
		out.append("logs=" + logs + "\n");
		out.append("designer=" + designer + "\n");
		out.append("supervisor=" + supervisor + "\n");
		out.append("projectManager=" + projectManager + "\n");
		out.append("pictrue=" + pictrue + "\n");
		out.append("tailSection=" + tailSection + "\n");
		out.append("tailSectionPercentage=" + tailSectionPercentage + "\n");
		out.append("renovationTime=" + renovationTime + "\n");
		out.append("stepLog=" + stepLog + "\n");
		out.append("paymentFirst=" + paymentFirst + "\n");
		out.append("paymentEnd=" + paymentEnd + "\n");
		out.append("cover=" + cover + "\n");
		out.append("construction=" + construction + "\n");
		out.append("onSegment=" + onSegment + "\n");
		out.append("constructionStart=" + constructionStart + "\n");
		out.append("constructionEnd=" + constructionEnd + "\n");
		out.append("segmentProgress=" + segmentProgress + "\n");
		out.append("needEvaluation=" + needEvaluation + "\n");
		out.append("projecManagerComment=" + projecManagerComment + "\n");
		out.append("monitorComment=" + monitorComment + "\n");
		out.append("createdAt=" + createdAt + "\n");
		out.append("]\n");
		return out.toString();
	}
    
}
