/*
 * Holds one worker's profile as serializable state. It keeps contact and identity text, a location
 * given as an address plus longitude and latitude strings, a work type, a photo, and rating and
 * status text. It also keeps links to BeanAdmin and BeanWorkerRelation records, a user token and a
 * creation time. Every field is read and written directly through its getter and setter, with no
 * validation or conversion. The picture field is a BeanWorkerPhoto, which itself carries a worker
 * reference, so the two classes can refer to each other.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import com.meldarex.meijia.module.Bean.BeanWorkerRelation;

import com.meldarex.meijia.module.Bean.BeanCity;

import java.io.Serializable;
import java.util.List;

/**
 * 工人信息
 * 
 *
 */
public class BeanWorker implements Serializable{

	/**
	 * Fixed serialization version; keep it while field changes remain compatible with stored
	 * instances.
	 */
	private static final long serialVersionUID = -7603991467649722684L;
	/**
	 * Scalars default to 0 or the empty string, and object or list references default to null, so
	 * callers check the references before use.
	 */
	private Integer id = 0;
	private String mobile = "";
	private String realname = "";
	private NBeanUserFile avatar = null;
	private BeanCity city = null;
	private String address = "";
	/**
	 * Coordinates are strings that are empty by default; any caller that computes with them must
	 * parse them and handle the empty value.
	 */
	private String longitude = "";
	private String latitude = "";
	private String activate = "";
	private BeanWorkType workType = null;
	private String type = "";
	private BeanWorkerPhoto picture = null;
	private String authentication = "";
	/**
	 * Starts at 0; the setter accepts any Integer, including null or a negative value.
	 */
	private Integer star = 0;
	private String remark = "";
	private String timeFree = "";
	private String commentStatus = "";
	private String unreadMessage = "";
	/**
	 * A single BeanAdmin link, separate from the workerRelation list below; the two are set
	 * independently and not checked against each other.
	 */
	private BeanAdmin relation = null;
	private List<BeanWorkerRelation> workerRelation = null;
	/**
	 * Stored and returned exactly as given, and written out in full by toString along with the
	 * other fields.
	 */
	private String userToken = "";
	private String createdAt = "";

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public NBeanUserFile getAvatar() {
		return avatar;
	}

	public void setAvatar(NBeanUserFile avatar) {
		this.avatar = avatar;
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

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getActivate() {
		return activate;
	}

	public void setActivate(String activate) {
		this.activate = activate;
	}

	public BeanWorkType getWorkType() {
		return workType;
	}

	public void setWorkType(BeanWorkType workType) {
		this.workType = workType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public BeanWorkerPhoto getPicture() {
		return picture;
	}

	public void setPicture(BeanWorkerPhoto picture) {
		this.picture = picture;
	}

	public String getAuthentication() {
		return authentication;
	}

	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}

	public Integer getStar() {
		return star;
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTimeFree() {
		return timeFree;
	}

	public void setTimeFree(String timeFree) {
		this.timeFree = timeFree;
	}

	public String getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(String commentStatus) {
		this.commentStatus = commentStatus;
	}

	public String getUnreadMessage() {
		return unreadMessage;
	}

	public void setUnreadMessage(String unreadMessage) {
		this.unreadMessage = unreadMessage;
	}

	public BeanAdmin getRelation() {
		return relation;
	}

	public void setRelation(BeanAdmin relation) {
		this.relation = relation;
	}

	public List<BeanWorkerRelation> getWorkerRelation() {
		return workerRelation;
	}

	public void setWorkerRelation(List<BeanWorkerRelation> workerRelation) {
		this.workerRelation = workerRelation;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public String toString() {
		// Writes one line per field in declaration order; picture prints through
		// BeanWorkerPhoto.toString, which in turn prints that photo's worker field.
		return new StringBuffer().append("BeanWorker [\n")
				.append("id=" + id + "\n")
				.append("mobile=" + mobile + "\n")
				.append("realname=" + realname + "\n")
				.append("avatar=" + avatar + "\n")
				.append("city=" + city + "\n")
				.append("address=" + address + "\n")
				.append("longitude=" + longitude + "\n")
				.append("latitude=" + latitude + "\n")
				.append("activate=" + activate + "\n")
				.append("workType=" + workType + "\n")
				.append("type=" + type + "\n")
				.append("picture=" + picture + "\n")
				.append("authentication=" + authentication + "\n")
				.append("star=" + star + "\n")
				.append("remark=" + remark + "\n")
				.append("timeFree=" + timeFree + "\n")
				.append("commentStatus=" + commentStatus + "\n")
				.append("unreadMessage=" + unreadMessage + "\n")
				.append("relation=" + relation + "\n")
				.append("workerRelation=" + workerRelation + "\n")
				.append("userToken=" + userToken + "\n")
				.append("createdAt=" + createdAt + "\n")
				.append("]\n").toString();
	}
	
}
