/*
 * Logs each RxJava callback under one tag and does nothing else; subclasses that override these
 * callbacks supply the actual handling.
 */
package com.meldarex.meijia.network;

import com.meldarex.meijia.utils.LogUtils;

import rx.Subscriber;

/**
 * 网络请求结果基类
 */
public class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i(" BaseSubscriber", "onStart被调用了");
    }

    @Override
    public void onCompleted() {
        LogUtils.i(" BaseSubscriber", "onCompleted被调用了");
    }

    @Override
    public void onError(Throwable e) {
        // Only the call is logged; the throwable's message and stack trace are not written.
        LogUtils.i(" BaseSubscriber", "onError被调用了");
    }

    @Override
    public void onNext(T t) {
        LogUtils.i(" BaseSubscriber", t.toString()+"onNext被调用了");
    }
}
