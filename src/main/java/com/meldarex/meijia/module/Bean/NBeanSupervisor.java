/*
 * Holds a person's avatar, names, mobile number and username; NBeanOrder uses it for three roles,
 * and NBeanSchedule uses it too.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanSupervisor implements Serializable {

	private static final long serialVersionUID = 1L;
	public NBeanAvatar avatar;
	public String realname;
	public String nickname;
	public String mobile;
	public String username;
}
