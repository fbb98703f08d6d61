/*
 * Serializable holder with the same twelve String fields as BeanCommentItem, plus a reply list of
 * BeanCommentItem and a boolean isChild. Because BeanCommentItem has no reply field, nesting goes
 * at most one level below this type. An instance can be built empty and filled by setters, or
 * filled in one call through the long constructor, which leaves reply unset.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanCommentData implements Serializable {
	private static final long serialVersionUID = -2476369674017084745L;
	private String conID;
	private String content;
	private String created;
	private String ID;
	private String memberFace;
	private String memberID;
	private String memberName;
	private String memberType;
	/**
	 * Stored and returned by reference with no copy, so changes made through the list from
	 * getReply show in this object; null until setReply runs.
	 */
	private List<BeanCommentItem> reply;
	private String commentID;
	private String bmemberID;
	private String bnickname;
	private String bface;
	/**
	 * Primitive, so it defaults to false; the accessors isChild and setChild expose it as the bean
	 * property child.
	 */
	private boolean isChild;

	/**
	 * Leaves every reference field null and isChild false, for filling through the setters.
	 */
	public JsonBeanCommentData() {

	}

	/**
	 * Assigns the twelve Strings in parameter order, which is not the field declaration order;
	 * since they are all String, swapped arguments still compile, so callers must match positions
	 * exactly. reply is not set here and stays null.
	 */
	public JsonBeanCommentData(boolean isChild, String conID, String content,
			String created, String iD, String memberFace, String memberID,
			String memberName, String memberType, String commentID,
			String bmemberID, String bnickname, String bface) {

		this.conID = conID;
		this.content = content;
		this.created = created;
		this.ID = iD;
		this.memberFace = memberFace;
		this.memberID = memberID;
		this.memberName = memberName;
		this.memberType = memberType;

		this.commentID = commentID;
		this.bmemberID = bmemberID;
		this.bnickname = bnickname;
		this.bface = bface;

		this.isChild = isChild;

	}

	public boolean isChild() {
		return isChild;
	}

	public void setChild(boolean isChild) {
		this.isChild = isChild;
	}

	public String getCommentID() {
		return commentID;
	}

	public void setCommentID(String commentID) {
		this.commentID = commentID;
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

	public String getConID() {
		return conID;
	}

	public String getContent() {
		return content;
	}

	public String getCreated() {
		return created;
	}

	public String getID() {
		return ID;
	}

	public String getMemberFace() {
		return memberFace;
	}

	public String getMemberID() {
		return memberID;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getMemberType() {
		return memberType;
	}

	public List<BeanCommentItem> getReply() {
		return reply;
	}

	public void setConID(String conID) {
		this.conID = conID;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public void setMemberFace(String memberFace) {
		this.memberFace = memberFace;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public void setReply(List<BeanCommentItem> reply) {
		this.reply = reply;
	}
}
