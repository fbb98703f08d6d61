/*
 * Serializable holder of twelve String fields (IDs, content, created, member name, face and type,
 * plus bmemberID, bnickname and bface), each with a plain getter and setter and no validation.
 * JsonBeanCommentData stores lists of this type in its reply field, and the two types share every
 * field except reply and isChild.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanCommentItem implements Serializable {
	/**
	 * Fixed so that Java serialization keeps reading streams written by this class; changing it
	 * makes earlier serialized instances fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 6588585781179049611L;
	private String commentID;
	private String content;
	private String memberName;
	private String memberID;
	private String memberFace;
	private String created;
	private String bmemberID;
	private String bnickname;
	private String bface;
	private String memberType;
	private String ID;
	private String conID;

	public String getCommentID() {
		return commentID;
	}
	public void setCommentID(String commentID) {
		this.commentID = commentID;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getMemberID() {
		return memberID;
	}
	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}
	public String getMemberFace() {
		return memberFace;
	}
	public void setMemberFace(String memberFace) {
		this.memberFace = memberFace;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public String getBmemberID() {
		return bmemberID;
	}
	public void setBmemberID(String bmemberID) {
		this.bmemberID = bmemberID;
	}
	public String getBnickname() {
		return bnickname;
	}
	public void setBnickname(String bnickname) {
		this.bnickname = bnickname;
	}
	public String getBface() {
		return bface;
	}
	public void setBface(String bface) {
		this.bface = bface;
	}
	public String getMemberType() {
		return memberType;
	}
	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}
	public String getID() {
		return ID;
	}
	/**
	 * The parameter differs from the field only in case, so the plain assignment reaches the field
	 * ID without needing this.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getConID() {
		return conID;
	}
	public void setConID(String conID) {
		this.conID = conID;
	}
}
