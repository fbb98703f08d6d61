/*
 * Holds a project manager's avatar, real name, mobile number and username.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanProjectManager implements Serializable{
	private static final long serialVersionUID = 1L;
	
    public NBeanAvatar avatar;
	public String realname;
	public String mobile;
	public String username;

	/**
	 * toString prints the avatar through its own toString and wraps the three text fields in
	 * quotes.
	 */
	@Override
	public String toString() {
		return "NBeanProjectManager{" +
				"avatar=" + avatar +
				", realname='" + realname + '\'' +
				", mobile='" + mobile + '\'' +
				", username='" + username + '\'' +
				'}';
	}
}
