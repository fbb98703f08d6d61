/*
 * A serializable view model for one question or reply in a thread. It carries an id, content,
 * creation time, picture id and url, an answer count, the flags isChild, havaReply and
 * u_haveChild, and three user groups (u_, r_, p_), each with a type, id, name and avatar. It also
 * keeps a reference to the BeanQuestion it describes. Accessors only read or write fields, and
 * toString joins most of the fields into one bracketed string.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class XBeanQuestion implements Serializable{

	private static final long serialVersionUID = 8699107035255231402L;

	/**
	 * Defaults to false; it is read by isChild() and written by setChild() further down.
	 */
	private boolean isChild;
	
	/**
	 * Starts at 0, so getAnswer_count returns non-null until null is set.
	 */
	private Integer answer_count = 0;
	
	public Integer getAnswer_count() {
		return answer_count;
	}
	public void setAnswer_count(Integer answer_count) {
		this.answer_count = answer_count;
	}

	private String pic_id;
	private String pic_url;
	
	public String getPic_id() {
		return pic_id;
	}
	public void setPic_id(String pic_id) {
		this.pic_id = pic_id;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	/**
	 * 是否有回答
	 */
	private boolean havaReply;

	public boolean isHavaReply() {
		return havaReply;
	}
	public void setHavaReply(boolean havaReply) {
		this.havaReply = havaReply;
	}
	//问题ID
	private int qId;
	/**
	 * The accessor names keep the field's lower-case q, giving getqId and setqId.
	 */
	public int getqId() {
		return qId;
	}
	public void setqId(int qId) {
		this.qId = qId;
	}
	/**
	 * Joins labels and values with "--", but some values are appended straight after the previous
	 * one. For example, isChild false and id 12 give "[isChild:false12--content...".
	 */
	@Override
	public String toString(){
		return "[isChild:"+isChild+""+id+"--"+"content"+content+"--"+"created_at"+created_at+"--"+"r_type"+r_type
		+""+r_uId+"--"+"r_uName"+r_uName+"--"+"r_uAvatarUrl"+r_uAvatarUrl+""
		+"--p_havaChid"
		+"--p_type"+p_type+""+p_uId+"--p_uName"+p_uName+"--p_uAvatarUrl"+p_uAvatarUrl+"]";
		
	}
	public boolean isChild() {
		return isChild;
	}
	
	/**
	 * 是否有二级回复
	 */
	private boolean u_haveChild;
	public boolean isU_haveChild() {
		return u_haveChild;
	}
	public void setU_haveChild(boolean u_haveChild) {
		this.u_haveChild = u_haveChild;
	}
	/**
	 * The u_ user group, read and written separately from the r_ and p_ groups.
	 */
	private String u_type;//类型 
	private int u_uId;//用户id
	private String u_uName;//用户名
	private String u_uAvatarUrl;//头像地址
	public String getU_type() {
		return u_type;
	}
	public void setU_type(String u_type) {
		this.u_type = u_type;
	}
	public int getU_uId() {
		return u_uId;
	}
	public void setU_uId(int u_uId) {
		this.u_uId = u_uId;
	}
	public String getU_uName() {
		return u_uName;
	}
	public void setU_uName(String u_uName) {
		this.u_uName = u_uName;
	}
	public String getU_uAvatarUrl() {
		return u_uAvatarUrl;
	}
	public void setU_uAvatarUrl(String u_uAvatarUrl) {
		this.u_uAvatarUrl = u_uAvatarUrl;
	}
	public void setChild(boolean isChild) {
		this.isChild = isChild;
	}
	
	//ID
	private int id;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	//内容
	private String content;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	//创建时间
	private String created_at;
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	//回复者 reply_to
	private String r_type;//类型 
	private int r_uId;//用户id
	private String r_uName;//用户名
	private String r_uAvatarUrl;//头像地址
	
	
	public String getR_type() {
		return r_type;
	}
	public void setR_type(String r_type) {
		this.r_type = r_type;
	}
	public int getR_uId() {
		return r_uId;
	}
	public void setR_uId(int r_uId) {
		this.r_uId = r_uId;
	}
	public String getR_uName() {
		return r_uName;
	}
	public void setR_uName(String r_uName) {
		this.r_uName = r_uName;
	}
	public String getR_uAvatarUrl() {
		return r_uAvatarUrl;
	}
	public void setR_uAvatarUrl(String r_uAvatarUrl) {
		this.r_uAvatarUrl = r_uAvatarUrl;
	}
	
	
	/**
	 * A third user group with the same four fields, printed at the end of toString under p_
	 * labels.
	 */
	private String p_type;//类型 
	private int p_uId;//用户id
	private String p_uName;//用户名
	private String p_uAvatarUrl;//头像地址
	public String getP_type() {
		return p_type;
	}
	public void setP_type(String p_type) {
		this.p_type = p_type;
	}
	public int getP_uId() {
		return p_uId;
	}
	public void setP_uId(int p_uId) {
		this.p_uId = p_uId;
	}
	public String getP_uName() {
		return p_uName;
	}
	public void setP_uName(String p_uName) {
		this.p_uName = p_uName;
	}
	public String getP_uAvatarUrl() {
		return p_uAvatarUrl;
	}
	public void setP_uAvatarUrl(String p_uAvatarUrl) {
		this.p_uAvatarUrl = p_uAvatarUrl;
	}
	
	/**
	 * 原始的问题对象
	 */
	private BeanQuestion beanQuestion;
	/**
	 * Returns the reference that setBeanQuestion stored, or null if it was never set.
	 */
	public BeanQuestion getBeanQuestion() {
		return beanQuestion;
	}
	public void setBeanQuestion(BeanQuestion beanQuestion) {
		this.beanQuestion = beanQuestion;
	}
}
