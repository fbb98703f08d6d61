/*
 * Shared error codes, plus a failure hook through which presenters receive a response code with
 * its raw body.
 */
package com.meldarex.meijia.module.chat.base;

public interface NIMBasePresenter {
	/**
	 * 没有更多数据
	 */
	String NOT_MORE_DATA = "NO_MORE_DATA";
	/**
	 * token过期
	 */
	String USER_TOKEN_OVER_TIME = "user_token_overtime";
	/**
	 * 网络错误
	 */
	String NETWORK_ERROR = "network_error";
	/**
	 * 响应失败
	 */
	void addFailureResponseBody(String code, String body);
}
