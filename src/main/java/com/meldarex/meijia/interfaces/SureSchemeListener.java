/*
 * Success receives a BaseBean wrapping a BeanOrder; failure receives a status code and a message.
 */
package com.meldarex.meijia.interfaces;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanOrder;

/**
 * 确认方案以后返回的监听事件
 */
public interface SureSchemeListener {
    public void postSuccessful(BaseBean<BeanOrder> beanOrder);

    public void postFail(int status, String msg);
}
