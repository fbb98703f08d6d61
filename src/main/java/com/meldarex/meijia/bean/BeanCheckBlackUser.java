/*
 * A serializable pair of an hx_id string and an int status, which is 0 unless set.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanCheckBlackUser implements Serializable {
	private static final long serialVersionUID = -8697990732396035468L;

	private String hx_id;

	private int status;

	public String getHx_id() {
		return hx_id;
	}

	public void setHx_id(String hx_id) {
		this.hx_id = hx_id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
