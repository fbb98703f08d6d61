package com.meldarex.meijia.config;

import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanUserData;

/**
 * ApiConfig 提交类请求的回调：status 为 200 时 onSuccess(应答 data, 总条数)，否则 onFailure
 */
public abstract class HttpApiCallback {

    /**
     * @param obj   应答的 data(没有时为 null)
     * @param total 应答头给出的总条数，没有时为 null
     */
    public abstract void onSuccess(BeanUserData obj, Integer total);

    /**
     * 网络异常或 status 不为 200(提示已由 ApiConfig 显示)
     */
    public void onFailure(BeanError error) {
    }
}
