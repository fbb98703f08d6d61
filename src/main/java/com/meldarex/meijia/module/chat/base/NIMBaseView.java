/*
 * Callback that a view implements to receive a failed response's code and body.
 */
package com.meldarex.meijia.module.chat.base;

public interface NIMBaseView {
	/**
	 * 响应失败
	 */
	void onFailureResponseBody(String code, String body);

}
