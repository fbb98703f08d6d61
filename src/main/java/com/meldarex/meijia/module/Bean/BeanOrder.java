/*
 * Carries a whole renovation order as one serializable object: customer, fees and payments,
 * package, status and step, address and room counts, chosen extra goods, logs, three staff roles,
 * pictures, stage and progress text, construction dates and evaluations. Each field has a plain
 * getter and setter with no checks, so the class keeps no link between values such as price, paid,
 * paymentFirst and paymentEnd. Money, areas and dates are strings, amounts and areas defaulting to
 * "0". Other text starts empty, room counts start at zero, and all lists and nested objects start
 * as null. toString writes every field on its own line.
 */
package com.meldarex.meijia.module.Bean;

import com.meldarex.meijia.bean.BeanProjectManagerComment;

import com.meldarex.meijia.bean.BeanOrderLog;

import com.meldarex.meijia.bean.BeanOrderGoods;

import com.meldarex.meijia.bean.BeanOrderStepLog;

import com.meldarex.meijia.bean.BeanAdmin;

import com.meldarex.meijia.bean.BeanMember;

import java.io.Serializable;
import java.util.List;

/**
 * 订单
 */
public class BeanOrder implements Serializable {
	
	/**
	 * Stream version id; it must stay the same while serialized orders of this layout still have
	 * to load.
	 */
	private static final long serialVersionUID = -6574193050854906050L;

	/** 
	 * ID
	 */
	private String id				                    = "";
	/** 
	 * 会员信息
	 */
	private BeanMember member		                    = null;
    /** 
     * 设计费
     */
    private String price                                = "0";
    /** 
     * 已付设计费
     */
    private String paid                           	    = "0";
    /**
     * 订金金额
     */
    private String deposit                              = "0";
    /** 
     * 套餐信息
     */
    private BeanGoodsPackage packages		            = null;
    /** 
     * 状态
     */
    private String status                               = "";
    /** 
     * 当前步骤
     */
    private String step                                 = "";
    /** 
     * 可免费归档时间
     */
    private String freeTime                             = "";
    /**
     * 省，市
     */
    private BeanCity city                               = null;
    /**
     * 小区名字
     */
    private String address                              = "";
    /**
     * 楼栋，门牌号
     */
    private String detailAddress                        = "";
    /**
     * 建筑面积
     */
    private String acreage                              = "0";
    /**
     * 产权面积
     */
    private String acreageProperty                      = "0";
    /**
     * 使用面积
     */
    private String acreageUse                           = "0";
    /** 
     * 卧室数量
     */
    private Integer bedroomCount	                    = 0;
    /** 
     * 客厅数量
     */
    private Integer sittingRoomCount	                = 0;
    /** 
     * 厨房数量
     */
    private Integer kitchenCount		                = 0;
    /** 
     * 卫生间数量
     */
    private Integer bathroomCount		                = 0;
    /**
     *  阳台数量
     */
    private Integer balconyCount                        = 0;
    /**
     * 备注信息
     */
    private String remark                               = "";
    /**
     * 已选增值服务
     */
    private List<BeanOrderGoods> goods	                = null;
    /**
     * 订单评价
     */
    private BeanOrderComment comment	                = null;
    /**
     * 工地信息
     */
    private BeanSupervision supervision		            = null;
    /**
     * 订单日志
     */
    private List<BeanOrderLog> logs                     = null;
    /**
     * 订单负责人：设计师信息
     */
    private BeanAdmin designer		                    = null;
    /**
     * 订单负责人：工地监理信息
     */
    private BeanAdmin supervisor		                = null;
    /**
     * 订单负责人：项目经理信息
     */
	private BeanAdmin projectManager                    = null;
	/**
     * 订单图片
     */
	private List<BeanOrderPictrue> pictrue              = null;
	/**
     * 将可以继续上传图片的阶段数据转成字符串，如："1,2,3,4,5"
     */
	private String tailSection                          = "";
	/**
     * 阶段进度
     *      type:1阶段2进度，
     *      title:文案标题
     *      description:文案描述
     *      value:百分比，如50
     */
	private String tailSectionPercentage                = "";
	/**
     * 预计完成周期
     *      day:天
     *      time:2015年7月22
     */
	private String renovationTime                       = "";
	private List<BeanOrderStepLog> stepLog              = null;
	/**
     * 首期需支付金额
     */
	private String paymentFirst                         = "0";
	/**
     * 尾款需支付金额
     */
	private String paymentEnd                           = "0";
	/**
     * 签约图片
     */
    private NBeanUserFile cover                          = null;
    /**
     * 枝采购接口
     */
    private List<BeanConstruction> construction         = null;
    /**
     * 工程阶段名称
     */
    private String onSegment                            = "";
    /**
     * 开工
     */
    private String  constructionStart                   = "";
    /**
     * 竣工时间
     */
    private String  constructionEnd                     = "";
    /**
     * 修改里程碑
     */
    private String segmentProgress		                = "";
    /**
     * 是否显示打分
     */
    private String needEvaluation				        = "";
    /**
     * 项目经理评价
     */
    private BeanProjectManagerComment projecManagerComment		        = null;
    /**
     * 工地监理评价
     */
	private List<BeanProjectManagerComment> monitorComment              = null;
    /** 
     * 创建时间
     */
    private String createdAt                            = "";
	/** ---------------- set/get 方法  ------------------- */

	public String getId() {
		// The id is text here, unlike the Integer ids of the segment and standard beans, so it
		// defaults to an empty string rather than 0.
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
		// Price is a string defaulting to "0"; any sum or comparison with paid or deposit has to
		// parse both first, since the class stores them without conversion.
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPaid() {
		// paid defaults to "0" and is not checked against price, so it may hold any text,
		// including a value above the price.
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
		// The field is named packages because package is a Java keyword, but this getter and
		// setter expose it under the bean property name package, which toString also uses as its
		// label.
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
		// Step and status are independent free-text fields; setting one does not update the other.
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
		// City is a nested object that stays null until set, while the estate name and house
		// number are plain strings beside it.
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
		// Areas are stored as text with default "0"; the three area fields are kept separately and
		// none is derived from another.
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
		// Room counts are boxed Integers starting at 0; a caller that sets null gets null back,
		// and unboxing that into an int would throw.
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
		// Null by default, not an empty list, so callers must check before iterating; the setter
		// keeps the caller's own list, so later changes to it show up here.
		return goods;
	}

	public void setGoods(List<BeanOrderGoods> goods) {
		this.goods = goods;
	}

	public BeanOrderComment getComment() {
		// Returns null until an evaluation object is set; no empty placeholder is created.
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
		// The designer, supervisor and project manager share the BeanAdmin type; only the field
		// that holds an object tells the roles apart.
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
		// Picture list, null by default; the name pictrue is used as written by getter, setter and
		// toString alike.
		return pictrue;
	}

	public void setPictrue(List<BeanOrderPictrue> pictrue) {
		this.pictrue = pictrue;
	}

	public String getTailSection() {
		// This class never splits the comma-separated value, so a reader who wants the stages, for
		// example 1 to 5 from "1,2,3,4,5", must split on commas itself.
		return tailSection;
	}

	public void setTailSection(String tailSection) {
		this.tailSection = tailSection;
	}

	public String getTailSectionPercentage() {
		// Kept as one opaque string; the type, title, description and value parts named above are
		// not parsed or checked here.
		return tailSectionPercentage;
	}

	public void setTailSectionPercentage(String tailSectionPercentage) {
		this.tailSectionPercentage = tailSectionPercentage;
	}

	public String getRenovationTime() {
		// Likewise one string; the day count and date parts are not separated by this class.
		return renovationTime;
	}

	public void setRenovationTime(String renovationTime) {
		this.renovationTime = renovationTime;
	}

	public List<BeanOrderStepLog> getStepLog() {
		// Step log list, null until set and separate from the logs list above; each list holds its
		// own element type.
		return stepLog;
	}

	public void setStepLog(List<BeanOrderStepLog> stepLog) {
		this.stepLog = stepLog;
	}

	public String getPaymentFirst() {
		// First and final payment amounts default to "0" as text and are not computed from price,
		// paid or deposit here.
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
		// The signing picture is a file object, null until set.
		return cover;
	}

	public void setCover(NBeanUserFile cover) {
		this.cover = cover;
	}

	public List<BeanConstruction> getConstruction() {
		// Null until set; like the other lists it is stored by reference, not copied.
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
		// Start and end dates are strings, so ordering them or measuring the span requires parsing
		// by the caller.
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
		// A text flag rather than a boolean; the class does not interpret its value.
		return needEvaluation;
	}

	public void setNeedEvaluation(String needEvaluation) {
		this.needEvaluation = needEvaluation;
	}

	public BeanProjectManagerComment getProjecManagerComment() {
		// Holds a single evaluation object, while monitorComment below holds a list of the same
		// type.
		return projecManagerComment;
	}

	public void setProjecManagerComment(BeanProjectManagerComment projecManagerComment) {
		this.projecManagerComment = projecManagerComment;
	}

	public List<BeanProjectManagerComment> getMonitorComment() {
		// List of evaluations, null by default and stored by reference like the other lists.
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

	/** ---------------- toString 方法  ------------------- */
	
	@Override
	public String toString() {
		// Builds the text in field order with one "name=value" line each and ends with "]\n";
		// unset lists and objects print as null.
		StringBuffer result = new StringBuffer();
		result.append("BeanOrder [\n");
		result.append("id=" + id + "\n");
		result.append("member=" + member + "\n");
		result.append("price=" + price + "\n");
		result.append("paid=" + paid + "\n");
		result.append("deposit=" + deposit + "\n");
		// Labelled package rather than packages, matching the accessor names instead of the field.
		result.append("package=" + packages + "\n");
		result.append("status=" + status + "\n");
		result.append("step=" + step + "\n");
		result.append("freeTime=" + freeTime + "\n");
		result.append("city=" + city + "\n");
		result.append("address=" + address + "\n");
		result.append("detailAddress=" + detailAddress + "\n");
		result.append("acreage=" + acreage + "\n");
		result.append("acreageProperty=" + acreageProperty + "\n");
		result.append("acreageUse=" + acreageUse + "\n");
		result.append("bedroomCount=" + bedroomCount + "\n");
		result.append("sittingRoomCount=" + sittingRoomCount + "\n");
		result.append("kitchenCount=" + kitchenCount + "\n");
		result.append("bathroomCount=" + bathroomCount + "\n");
		result.append("balconyCount=" + balconyCount + "\n");
		result.append("remark=" + remark + "\n");
		result.append("goods=" + goods + "\n");
		result.append("comment=" + comment + "\n");
		result.append("supervision=" + supervision + "\n");
		result.append("logs=" + logs + "\n");
		result.append("designer=" + designer + "\n");
		result.append("supervisor=" + supervisor + "\n");
		result.append("projectManager=" + projectManager + "\n");
		result.append("pictrue=" + pictrue + "\n");
		result.append("tailSection=" + tailSection + "\n");
		result.append("tailSectionPercentage=" + tailSectionPercentage + "\n");
		result.append("renovationTime=" + renovationTime + "\n");
		result.append("stepLog=" + stepLog + "\n");
		result.append("paymentFirst=" + paymentFirst + "\n");
		result.append("paymentEnd=" + paymentEnd + "\n");
		result.append("cover=" + cover + "\n");
		result.append("construction=" + construction + "\n");
		result.append("onSegment=" + onSegment + "\n");
		result.append("constructionStart=" + constructionStart + "\n");
		result.append("constructionEnd=" + constructionEnd + "\n");
		result.append("segmentProgress=" + segmentProgress + "\n");
		result.append("needEvaluation=" + needEvaluation + "\n");
		result.append("projecManagerComment=" + projecManagerComment + "\n");
		result.append("monitorComment=" + monitorComment + "\n");
		result.append("createdAt=" + createdAt + "\n");
		result.append("]\n");
		
		// Every nested object is expanded through its own toString, so the result can be long for
		// a fully loaded order.
		return result.toString();
	}
	
}
