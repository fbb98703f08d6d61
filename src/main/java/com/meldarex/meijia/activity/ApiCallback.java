package com.meldarex.meijia.activity;

/**
 * 旧版页面的接口回调：应答正文解析成 T 后交给 onSuccess；
 * 服务器返回出错的 HTTP 状态但正文可解析时 onRespstatusError，网络异常或无法解析时 onFailure
 *
 * @param <T> 应答解析成的类型
 */
public interface ApiCallback<T> {

	void onSuccess(T container);

	void onRespstatusError(T container);

	/**
	 * Covers both network errors and bodies that could not be parsed into T.
	 */
	void onFailure(Exception error);
}
