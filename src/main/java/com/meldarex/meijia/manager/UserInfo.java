/*
 * A lazily created singleton that reads the user saved by SharedPreferMgr on each call, so it
 * reflects the latest saved user. The id, type and token getters return null unless
 * SharedPreferMgr reports a login.
 */
package com.meldarex.meijia.manager;

import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserFileBean;

/**
 * 当前登录用户的身份信息(旧版界面使用), 取自 SharedPreferMgr 保存的用户
 */
public class UserInfo {

	/** 旧版的会员类型: 业主 */
	public static final String MEMBER_TYPE_OWNER = "3";

	private static UserInfo sInstance;

	private UserInfo() {
	}

	public static synchronized UserInfo getInstance() {
		if (sInstance == null) {
			sInstance = new UserInfo();
		}
		return sInstance;
	}

	/**
	 * Fetched from SharedPreferMgr every time instead of being cached here.
	 */
	private UserBean user() {
		return SharedPreferMgr.getInstance().getUserBeanInfo();
	}

	/**
	 * 会员id, 未登录时为 null
	 */
	public String getMemberId() {
		if (!SharedPreferMgr.getInstance().isLogin()) {
			return null;
		}
		// Example: a stored id of 42 is returned as "42".
		return String.valueOf(user().getId());
	}

	/**
	 * 会员类型: 本客户端的账号都是业主, 未登录时为 null
	 */
	public String getMemberType() {
		if (!SharedPreferMgr.getInstance().isLogin()) {
			return null;
		}
		// The type is fixed, not read from the stored user.
		return MEMBER_TYPE_OWNER;
	}

	/**
	 * 用户类型, 同会员类型
	 */
	public String getUserType() {
		return getMemberType();
	}

	/**
	 * 登录令牌(user_token), 未登录时为 null
	 */
	public String getToken() {
		if (!SharedPreferMgr.getInstance().isLogin()) {
			return null;
		}
		return user().getUser_token();
	}

	/**
	 * 头像地址
	 */
	public String getAvatar() {
		// Unlike the other getters, this one does not check the login first, so it reads whatever
		// user is stored.
		UserFileBean avatar = user().getAvatar();
		return avatar == null ? null : avatar.getUrl();
	}
}
