package com.meldarex.meijia.config;

import com.meldarex.meijia.bean.BeanError;

/**
 * ApiConfig 请求的回调：整个应答正文按子类声明的泛型类型 T 用 Gson 解析
 *
 * @param <T> 应答解析成的类型，如 GsonResponse4s&lt;BeanStep&gt;
 */
public abstract class HttpApiCallbackByGson<T> {

    /**
     * @param response 解析后的应答
     * @param total    应答头给出的总条数，没有时为 null
     */
    public abstract void onSuccess(T response, Integer total);

    /**
     * 网络异常、应答无法解析或 status 不为 200(提示已由 ApiConfig 显示)
     */
    public void onFailure(BeanError error) {
    }
}
