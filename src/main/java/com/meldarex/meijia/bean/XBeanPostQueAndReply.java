/*
 * A serializable holder for one entry of a question-and-reply listing. Fields prefixed q_ hold a
 * question's id, answer count, text, creation time and author. Fields prefixed r_ hold a reply and
 * its author, and the r_reply_ fields hold the user that reply is addressed to. isQuestion and the
 * two havaReply flags are plain booleans that callers set, since nothing here derives them. Each
 * accessor only reads or writes its own field, so no field depends on another.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class XBeanPostQueAndReply implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the serialized form of this class stable across compatible
	 * changes to its fields.
	 */
	private static final long serialVersionUID = -4087697642010825951L;
	
	/**
	 * The 0 and "" initial values mean a fresh instance returns non-null values from these getters
	 * until a setter stores null.
	 */
	private Integer q_id = 0;
	private Integer q_answerCount = 0;
	private String q_content = "";
	private String q_createdAt = "";
	
	/**
	 * Defaults to false, and its accessors are isQuestion and setQuestion.
	 */
	private boolean isQuestion;
	
	/**
	 * Held as a plain Object that starts null, so callers must cast whatever they stored.
	 */
	private Object q_user = null;
	
	/**
	 * Starts as "" and is separate from q_user_type and r_user_type; no accessor copies one into
	 * another.
	 */
	private String userType= "";
	/**
	 * Unlike the fields above, these have no initializer: the strings start null and q_user_id
	 * starts at 0.
	 */
	private String q_user_type;
	private int q_user_id;
	private String q_user_name;
	private String q_user_avatar_url;
	
	private boolean q_havaReply;
	
	/**
	 * Reply fields: id, content, time and user type start at 0 or "", while the name, avatar and
	 * r_user object start null.
	 */
	private Integer r_id = 0;	
	private String r_content = "";	
	private String r_created_at = "";	
	private String r_user_type = "";	
	private int r_user_id = 0;
	private String r_user_name;	
	private String r_user_avatar_url;
	private boolean r_havaReply;
	private Object r_user ;
	
	
	/**
	 * The user a reply is addressed to, in the same shape as the r_user_ group: type "" and id 0
	 * by default, with name, avatar and object null.
	 */
	private String r_reply_type = "";	
	private int r_reply_id = 0;
	private String r_reply_name;	
	private String r_reply_avatar_url;
	private Object r_reply ;
	
	public Object getQ_user() {
		return q_user;
	}
	public void setQ_user(Object q_user) {
		this.q_user = q_user;
	}
	public Object getR_user() {
		return r_user;
	}
	public void setR_user(Object r_user) {
		this.r_user = r_user;
	}
	public Object getR_reply() {
		return r_reply;
	}
	public void setR_reply(Object r_reply) {
		this.r_reply = r_reply;
	}
	public boolean isQ_havaReply() {
		return q_havaReply;
	}
	public void setQ_havaReply(boolean q_havaReply) {
		this.q_havaReply = q_havaReply;
	}
	public boolean isQuestion() {
		return isQuestion;
	}
	public void setQuestion(boolean isQuestion) {
		this.isQuestion = isQuestion;
	}
	public Integer getQ_id() {
		return q_id;
	}
	public void setQ_id(Integer q_id) {
		this.q_id = q_id;
	}
	public Integer getQ_answerCount() {
		return q_answerCount;
	}
	public void setQ_answerCount(Integer q_answerCount) {
		this.q_answerCount = q_answerCount;
	}
	public String getQ_content() {
		return q_content;
	}
	public void setQ_content(String q_content) {
		this.q_content = q_content;
	}
	public String getQ_createdAt() {
		return q_createdAt;
	}
	public void setQ_createdAt(String q_createdAt) {
		this.q_createdAt = q_createdAt;
	}

	public String getQ_user_type() {
		return q_user_type;
	}
	public void setQ_user_type(String q_user_type) {
		this.q_user_type = q_user_type;
	}
	public int getQ_user_id() {
		return q_user_id;
	}
	public void setQ_user_id(int q_user_id) {
		this.q_user_id = q_user_id;
	}
	public String getQ_user_name() {
		return q_user_name;
	}
	public void setQ_user_name(String q_user_name) {
		this.q_user_name = q_user_name;
	}
	public String getQ_user_avatar_url() {
		return q_user_avatar_url;
	}
	public void setQ_user_avatar_url(String q_user_avatar_url) {
		this.q_user_avatar_url = q_user_avatar_url;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public Integer getR_id() {
		return r_id;
	}
	public void setR_id(Integer r_id) {
		this.r_id = r_id;
	}
	public String getR_content() {
		return r_content;
	}
	public void setR_content(String r_content) {
		this.r_content = r_content;
	}
	public String getR_created_at() {
		return r_created_at;
	}
	public void setR_created_at(String r_created_at) {
		this.r_created_at = r_created_at;
	}
	public String getR_user_type() {
		return r_user_type;
	}
	public void setR_user_type(String r_user_type) {
		this.r_user_type = r_user_type;
	}
	public int getR_user_id() {
		return r_user_id;
	}
	public void setR_user_id(int r_user_id) {
		this.r_user_id = r_user_id;
	}
	public String getR_user_name() {
		return r_user_name;
	}
	public void setR_user_name(String r_user_name) {
		this.r_user_name = r_user_name;
	}
	public String getR_user_avatar_url() {
		return r_user_avatar_url;
	}
	public void setR_user_avatar_url(String r_user_avatar_url) {
		this.r_user_avatar_url = r_user_avatar_url;
	}
	public boolean isR_havaReply() {
		return r_havaReply;
	}
	public void setR_havaReply(boolean r_havaReply) {
		this.r_havaReply = r_havaReply;
	}
	public String getR_reply_type() {
		return r_reply_type;
	}
	public void setR_reply_type(String r_reply_type) {
		this.r_reply_type = r_reply_type;
	}
	public int getR_reply_id() {
		return r_reply_id;
	}
	public void setR_reply_id(int r_reply_id) {
		this.r_reply_id = r_reply_id;
	}
	public String getR_reply_name() {
		return r_reply_name;
	}
	public void setR_reply_name(String r_reply_name) {
		this.r_reply_name = r_reply_name;
	}
	public String getR_reply_avatar_url() {
		return r_reply_avatar_url;
	}
	public void setR_reply_avatar_url(String r_reply_avatar_url) {
		this.r_reply_avatar_url = r_reply_avatar_url;
	}
	
}
