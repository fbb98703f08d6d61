/*
 * Holds the reply to a status-only request: an int status code and an error text, read and written
 * through plain getters and setters.
 */
package com.meldarex.meijia.activity;

/**
 * 只带状态的应答(如发送验证码)：status 为应答的状态码，error 为出错提示
 */
public class M17Container {

	private int status;
	private String error;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
