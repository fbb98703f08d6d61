/*
 * Holds one decoration order in a form ready for display: mostly strings, boxed counts and lists,
 * each behind a plain getter and setter that does no checking or conversion.
 * XBeanOrderHelper.getOrderDetail fills an instance from a BeanOrder, and
 * XBeanOrderHelper.getOrderTypeList reads its five room counts. Most fields start as empty
 * strings, zero or empty collections, so a freshly built instance can be read without null checks.
 * member, pScore and superID start as null. Java serialization of an instance also needs every
 * object it references to be serializable.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.BeanSegmentScore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XBeanOrder implements Serializable{

	/**
	 * Fixed so that serialized forms stay readable while the field layout stays compatible;
	 * changing it makes previously serialized instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -1399220833469017476L;
	private String id = ""; // 编号
	/**
	 * Unlike the other object fields this starts as null, and getOrderDetail sets it only when the
	 * BeanOrder has a member, so callers of getMember must handle null.
	 */
	private BeanMember member = null; // 客户
	/**
	 * Money values are kept exactly as the source strings; nothing here parses or formats them.
	 */
	private String price = ""; // 总价
	private String paid = ""; // 已付款
	private String deposit = ""; // 定金
	private String status = ""; // 状态
	private String step = ""; // 阶段
	private String freeTime = ""; // 免费设计时长
	private String renovationTime = ""; // 装修启动时间
	private String address = ""; // 地址
	private String acreage = ""; // 面积
	private String acreageProperty = ""; // 面积属性
	private String acreageUse = ""; // 面积用途
	private Integer bedroomCount = 0; // 居室个数
	private Integer sittingRoomCount = 0; // 客厅个数
	private Integer kitchenCount = 0; // 厨房个数
	private Integer bathroomCount = 0; // 卫生间个数
	private Integer balconyCount = 0; // 阳台个数
	private String remark = ""; // 备注
	/**
	 * When filled by getOrderDetail, this holds the value returned by StringUtils.formatDate,
	 * while createdAts below holds the unconverted source value.
	 */
	private String createdAt = ""; // 创建时间
	private String createdAts = ""; // 创建时间
	/**
	 * Setters store the given list reference itself, so later changes to that list show up here.
	 */
	private List<BeanOrderLog> logs = new ArrayList<BeanOrderLog>(); // 日志
	/**
	 * Starts as null and is taken from the package's score only when the order has a package.
	 */
	private Integer pScore;//积分
	
	/** 附加字段 **/
	private Integer pID = 0; // 套餐ID
	private String pName = ""; // 套餐名称
	/**
	 * getOrderDetail drops everything from the last dot, so a package price of "2999.00" is stored
	 * as "2999".
	 */
	private String pPrice = ""; // 套餐单价
	/**
	 * URL of one package picture picked at random, so two conversions of the same order can give
	 * different images.
	 */
	private String pImage = "";//方案图片
	private List<XBeanOrderGoods> orderGoods = new ArrayList<XBeanOrderGoods>();//套餐商品
	/**
	 * Drawable resource id chosen from the status; it stays 0 for any status other than Completed
	 * or Canceled.
	 */
	private int statusImgId;
	/**
	 * Null until the order has a supervision record, so null means no supervision.
	 */
	private Integer superID = null;
	/**
	 * Starts as an empty BeanAdmin so the getter returns an object even when no project manager
	 * was set.
	 */
	private BeanAdmin superManager = new BeanAdmin();
	private String superManagerName = "";
	private String superManagerAvatarUrl = "";
	private String superDesignerName = "";
	private String superDesignerAvatarUrl = "";
	/*装修进度有关*/
	private Integer superMySegmentProgress = 0;
	/**
	 * Name of the segment whose id matches the segmentId of the last mySegments entry; it stays ""
	 * when nothing matches.
	 */
	private String superMySegmentName = "";//当前阶段
	private List<BeanSegment> segments = new ArrayList<BeanSegment>();
	/**
	 * The last entry in this list is treated as the current progress step by getOrderDetail.
	 */
	private List<BeanMySegment> mySegments = new ArrayList<BeanMySegment>();
	/**
	 * Replaced only when the supervision supplies a non-null list, otherwise stays empty.
	 */
	private List<BeanSegmentScore> segmentScore = new ArrayList<BeanSegmentScore>();
	
	//一期尾款
	private String paymentFirst ="0";
	/**
	 * Both payment fields start as "0" rather than "", but getOrderDetail overwrites them with the
	 * source values.
	 */
	private String paymentEnd ="0";
	
	
	// 设计师
	private String designerRealname = "";
	/**
	 * Designer contact fields are filled only when the order has a designer.
	 */
	private String designerMobile = "";
	private String designerAvatarUrl = "";
	
	// 项目经理
	private String supervisorRealname = "";
	/**
	 * Filled from the order's supervisor; the avatar URL comes from XBeanHelper.
	 */
	private String supervisorMobile = "";
	private String supervisorAvatarUrl = "";
	
	//评论
	private BeanOrderComment comment = new BeanOrderComment();
	
	/**
	 * Step log of the newer order flow, replaced only when the source list is non-null.
	 */
	private List<BeanOrderStepLog> orderStepLogList = new ArrayList<BeanOrderStepLog>();
	
	public String getRenovationTime() {
		return renovationTime;
	}

	public void setRenovationTime(String renovationTime) {
		this.renovationTime = renovationTime;
	}

	public BeanOrderComment getComment() {
		return comment;
	}

	public void setComment(BeanOrderComment comment) {
		this.comment = comment;
	}



	public List<BeanSegmentScore> getSegmentScore() {
		return segmentScore;
	}

	public void setSegmentScore(List<BeanSegmentScore> segmentScore) {
		this.segmentScore = segmentScore;
	}



	public String getSupervisorRealname() {
		return supervisorRealname;
	}

	public void setSupervisorRealname(String supervisorRealname) {
		this.supervisorRealname = supervisorRealname;
	}

	public String getSupervisorMobile() {
		return supervisorMobile;
	}

	public void setSupervisorMobile(String supervisorMobile) {
		this.supervisorMobile = supervisorMobile;
	}

	public String getSupervisorAvatarUrl() {
		return supervisorAvatarUrl;
	}

	public void setSupervisorAvatarUrl(String supervisorAvatarUrl) {
		this.supervisorAvatarUrl = supervisorAvatarUrl;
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

	public BeanAdmin getSuperManager() {
		return superManager;
	}

	public void setSuperManager(BeanAdmin superManager) {
		this.superManager = superManager;
	}

	public Integer getSuperID() {
		return superID;
	}

	public void setSuperID(Integer superID) {
		this.superID = superID;
	}

	/**
	 * Returns the stored list itself, not a copy, so callers that modify it change this order.
	 */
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

	/**
	 * Empty unless the source order supplied step logs.
	 */
	public List<BeanOrderStepLog> getOrderStepLogList() {
		return orderStepLogList;
	}

	public void setOrderStepLogList(List<BeanOrderStepLog> orderStepLogList) {
		this.orderStepLogList = orderStepLogList;
	}

	/**
	 * May return null, unlike most getters here.
	 */
	public Integer getpScore() {
		return pScore;
	}

	public void setpScore(Integer pScore) {
		this.pScore = pScore;
	}

	public String getpImage() {
		return pImage;
	}

	public void setpImage(String pImage) {
		this.pImage = pImage;
	}

	public List<XBeanOrderGoods> getOrderGoods() {
		return orderGoods;
	}

	public void setOrderGoods(List<XBeanOrderGoods> orderGoods) {
		this.orderGoods = orderGoods;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public List<BeanOrderLog> getLogs() {
		return logs;
	}

	public void setLogs(List<BeanOrderLog> logs) {
		this.logs = logs;
	}

	public Integer getpID() {
		return pID;
	}

	public void setpID(Integer pID) {
		this.pID = pID;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	/**
	 * Compare against 0 to tell whether a status icon applies.
	 */
	public int getStatusImgId() {
		return statusImgId;
	}

	public void setStatusImgId(int statusImgId) {
		this.statusImgId = statusImgId;
	}

	public String getDesignerRealname() {
		return designerRealname;
	}

	public void setDesignerRealname(String designerRealname) {
		this.designerRealname = designerRealname;
	}

	public String getDesignerMobile() {
		return designerMobile;
	}

	public void setDesignerMobile(String designerMobile) {
		this.designerMobile = designerMobile;
	}

	public String getDesignerAvatarUrl() {
		return designerAvatarUrl;
	}

	public void setDesignerAvatarUrl(String designerAvatarUrl) {
		this.designerAvatarUrl = designerAvatarUrl;
	}

	public BeanMember getMember() {
		return member;
	}

	public void setMember(BeanMember member) {
		this.member = member;
	}

	public String getSuperManagerName() {
		return superManagerName;
	}

	public void setSuperManagerName(String superManagerName) {
		this.superManagerName = superManagerName;
	}

	public String getSuperManagerAvatarUrl() {
		return superManagerAvatarUrl;
	}

	public void setSuperManagerAvatarUrl(String superManagerAvatarUrl) {
		this.superManagerAvatarUrl = superManagerAvatarUrl;
	}

	public String getSuperDesignerName() {
		return superDesignerName;
	}

	public void setSuperDesignerName(String superDesignerName) {
		this.superDesignerName = superDesignerName;
	}

	public String getSuperDesignerAvatarUrl() {
		return superDesignerAvatarUrl;
	}

	public void setSuperDesignerAvatarUrl(String superDesignerAvatarUrl) {
		this.superDesignerAvatarUrl = superDesignerAvatarUrl;
	}

	public String getpPrice() {
		return pPrice;
	}

	public void setpPrice(String pPrice) {
		this.pPrice = pPrice;
	}

	/**
	 * Unformatted creation time, useful where the raw value is needed rather than the display
	 * form.
	 */
	public String getCreatedAts() {
		return createdAts;
	}

	public void setCreatedAts(String createdAts) {
		this.createdAts = createdAts;
	}

	/**
	 * Whole-number percentage truncated from the last progress value, e.g. 0.756 gives 75; 0 when
	 * there is no progress data.
	 */
	public Integer getSuperMySegmentProgress() {
		return superMySegmentProgress;
	}

	public void setSuperMySegmentProgress(Integer superMySegmentProgress) {
		this.superMySegmentProgress = superMySegmentProgress;
	}

	public String getSuperMySegmentName() {
		return superMySegmentName;
	}

	/**
	 * Receives the matched segment name or "" from getOrderDetail; a setter call with null would
	 * replace the empty default.
	 */
	public void setSuperMySegmentName(String superMySegmentName) {
		this.superMySegmentName = superMySegmentName;
	}
	
}
