/*
 * Success yields a BeanPayInfo; failure yields a status code and a message.
 */
package com.meldarex.meijia.interfaces;

import com.meldarex.meijia.module.Bean.BeanPayInfo;

public interface PayAlipayQcodelistener {
    public void getSuccessful(BeanPayInfo beanPlatformPayInfo);

    public void getFail(int status, String msg);
}
