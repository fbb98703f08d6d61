/*
 * Adds one ID string, with a plain getter and setter, to the JsonBeanBase fields.
 */
package com.meldarex.meijia.bean;

public class JsonBeanEmailFind extends JsonBeanBase {
	private static final long serialVersionUID = 7048658036288825680L;

	private String ID;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

}
