/*
 * Extends JsonBeanBase with account, pwd, designerID and memberID strings and a nested Data of
 * face, facepath and usertoken strings. Fields are declared next to their accessors rather than
 * together, and each getter and setter reads or writes one field with no checks.
 */
package com.meldarex.meijia.bean;

public class JsonBeanRegiste extends JsonBeanBase {

	private static final long serialVersionUID = 3078288654092320661L;

	private String account;

	private String pwd;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	private String designerID;

	public String getDesignerID() {
		return designerID;
	}

	public void setDesignerID(String designerID) {
		this.designerID = designerID;
	}

	private String memberID;

	public String getMemberID() {
		return memberID;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	/**
	 * Non-static inner class, so it can only be created through an enclosing JsonBeanRegiste; its
	 * three Strings stay null until set.
	 */
	public class Data {
		private String face;
		private String facepath;
		private String usertoken;

		public String getFace() {
			return face;
		}

		public void setFace(String face) {
			this.face = face;
		}

		public String getFacepath() {
			return facepath;
		}

		public void setFacepath(String facepath) {
			this.facepath = facepath;
		}

		public String getUsertoken() {
			return usertoken;
		}

		public void setUsertoken(String usertoken) {
			this.usertoken = usertoken;
		}

	}

}
