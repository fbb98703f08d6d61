/*
 * Carries one BeanConsultionPager value, set at construction and replaceable through its setter.
 */
package com.meldarex.meijia.event;

import com.meldarex.meijia.module.Bean.BeanConsultionPager;

public class ClickChatButtonEvent {

    private BeanConsultionPager beanPager;

    public ClickChatButtonEvent(BeanConsultionPager beanPager) {
        this.beanPager = beanPager;
    }

    public BeanConsultionPager getBeanPager() {
        return beanPager;
    }

    public void setBeanPager(BeanConsultionPager beanPager) {
        this.beanPager = beanPager;
    }

}
