package com.meldarex.meijia.api;

/**
 * 接口请求回调：status 为 1 时 onSuccess，网络异常、无法解析或 status 不为 1 时 onFailed(提示语)
 */
public interface ApiResponseListener<T> {

    /**
     * Called only when status is 1.
     */
    void onSuccess(T response);

    void onFailed(String message);
}
