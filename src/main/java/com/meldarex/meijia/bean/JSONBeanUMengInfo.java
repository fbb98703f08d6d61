/*
 * Adds two strings, type and conID, to the JsonBeanBase fields; each has a plain setter and getter
 * with no checks.
 */
package com.meldarex.meijia.bean;

public class JSONBeanUMengInfo extends JsonBeanBase {
	private static final long serialVersionUID = -1857671969125510897L;
	private String type;
	private String conID;
	public void setType(String type) {
		this.type = type;
	}
	public void setConID(String conID) {
		this.conID = conID;
	}
	public String getType() {
		return type;
	}
	public String getConID() {
		return conID;
	}
}
