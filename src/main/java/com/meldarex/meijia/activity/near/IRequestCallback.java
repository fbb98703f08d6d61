package com.meldarex.meijia.activity.near;

/**
 * 附近页接口的请求回调：成功与否都回调一次，结果在 response.body，失败的处理在 response.result
 *
 * @param <T> 应答正文解析成的类型
 */
public interface IRequestCallback<T> {

    /**
     * On failure body is the empty body object, not parsed data, so check result first.
     */
    void onRequestDone(HttpResponse<T> response);
}
