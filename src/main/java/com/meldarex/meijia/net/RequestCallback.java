package com.meldarex.meijia.net;

/**
 * 接口请求回调：成功时给出按泛型类型解析后的应答，失败时给出错误信息
 *
 * @param <T> 应答解析成的类型
 */
public interface RequestCallback<T> {

    /**
     * result is the response already parsed as T.
     */
    void onSuccess(T result);

    /**
     * error holds the failure message text.
     */
    void onFailure(String error);
}
