package com.meldarex.meijia.config;

import com.meldarex.meijia.bean.BeanError;

import java.util.List;

/**
 * ApiConfig 列表请求的回调：应答的 data 按 JsonParser 解析成 T 的列表
 *
 * @param <T> 列表项的类型
 */
public abstract class HttpApiCallbackByPostFroJson<T> {

    /**
     * @param list  解析后的列表(data 为空时为空列表)
     * @param total 应答头给出的总条数，没有时为 null
     */
    public abstract void onSuccess(List<T> list, Integer total);

    /**
     * 网络异常或 status 不为 200(提示已由 ApiConfig 显示)
     */
    public void onFailure(BeanError error) {
    }
}
