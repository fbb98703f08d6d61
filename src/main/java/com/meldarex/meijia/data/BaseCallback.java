package com.meldarex.meijia.data;

import com.meldarex.meijia.utils.BdToastUtil;

/**
 * 接口请求回调：应答正文按子类声明的泛型类型解析后交给 onSuccess
 *
 * @param <T> 应答解析成的类型
 */
public abstract class BaseCallback<T> {

    /**
     * 请求成功，response 为解析后的应答
     */
    public abstract void onSuccess(T response);

    /**
     * 网络异常或应答无法解析，默认提示 message
     */
    public void onFailure(String message) {
        // Subclasses that override this without calling super show no toast.
        BdToastUtil.show(message);
    }
}
