/*
 * Describes one worker: mobile number and name, avatar, city and address with coordinates,
 * activation and tag states, work type, photo, real-name check, star rating, remark, free time,
 * review and unread flags, a linked admin with a list of relations, a user token and a date.
 * Getters and setters store values as given. toString prints every field on its own line and nests
 * linked objects.
 */
package com.meldarex.meijia.module.Bean;

import com.meldarex.meijia.bean.BeanWorkType;

import com.meldarex.meijia.bean.BeanAdmin;

import java.io.Serializable;
import java.util.List;

public class BeanWorker implements Serializable {
	private static final long serialVersionUID = -7603991467649722684L;
	
	private Integer id = 0;
	/**
	 * Stored as text with no format check.
	 */
	private String mobile = "";// 手机号
	private String realname = "";
	/**
	 * Null until set; when this worker is printed, the file type's own toString is used.
	 */
	private NBeanUserFile avatar = null;
	private BeanCity city = null;
	private String address = "";
	/**
	 * Longitude and latitude are strings, so any arithmetic on them needs parsing first, and the
	 * empty default will not parse as a number.
	 */
	private String longitude = "";// 经度
	private String latitude = "";// 纬度
	/**
	 * Enabled or disabled is stored as a string, and this class does not limit which strings are
	 * accepted.
	 */
	private String activate = "";// 激活状态（启用和禁用）
	private BeanWorkType workType = null;//工种
	private String type = "";// 标签状态
	/**
	 * Before toString is called, this photo's worker must not lead back to this worker. Each
	 * toString prints the other, so such a loop recurses until StackOverflowError.
	 */
	private BeanWorkerPhoto picture = null;
	private String authentication = "";// 是否实名认证
	/**
	 * An Integer defaulting to 0 with no range enforced, and a null stored here fails when unboxed
	 * to int.
	 */
	private Integer star = 0;// 星级
	private String remark = "";// 备注
	private String timeFree = "";// 几时空闲
	
	/**
	 * This flag and unreadMessage are strings rather than booleans.
	 */
	private String commentStatus = "";// 是否已评价
	private String unreadMessage = "";
	
	/**
	 * A single admin link, separate from the workerRelation list below, which holds admin and
	 * work-type pairs; nothing here keeps the two in step.
	 */
	private BeanAdmin relation = null;
	private List<BeanWorkerRelation> workerRelation = null;
	
	private String userToken = "";
	private String createdAt = "";//日期
	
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
		// Builds one line per field in declaration order, and null links print as "null".
		StringBuffer result = new StringBuffer();
		result.append("BeanWorker [\n");
		result.append("id="+id+"\n");
		result.append("mobile="+mobile+"\n");
		result.append("realname="+realname+"\n");
		result.append("avatar="+avatar+"\n");
		result.append("city="+city+"\n");
		result.append("address="+address+"\n");
		result.append("longitude="+longitude+"\n");
		result.append("latitude="+latitude+"\n");
		result.append("activate="+activate+"\n");
		result.append("workType="+workType+"\n");
		result.append("type="+type+"\n");
		result.append("picture="+picture+"\n");
		result.append("authentication="+authentication+"\n");
		result.append("star="+star+"\n");
		result.append("remark="+remark+"\n");
		result.append("timeFree="+timeFree+"\n");
		result.append("commentStatus="+commentStatus+"\n");
		result.append("unreadMessage="+unreadMessage+"\n");
		result.append("relation="+relation+"\n");
		result.append("workerRelation="+workerRelation+"\n");
		result.append("userToken="+userToken+"\n");
		result.append("createdAt="+createdAt+"\n");
		result.append("]\n");
		return result.toString();
	}

}
