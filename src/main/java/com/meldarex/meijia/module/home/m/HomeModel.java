/*
 * Declares one call that delivers the design list to a subscriber typed with Base.
 */
package com.meldarex.meijia.module.home.m;

import com.meldarex.meijia.module.Bean.Base;
import com.meldarex.meijia.module.Bean.DesignBean;

import rx.Subscriber;

/**
 * 首页
 */
public interface HomeModel {
    void getDesignList(Subscriber<Base<DesignBean>> subscriber);
}
