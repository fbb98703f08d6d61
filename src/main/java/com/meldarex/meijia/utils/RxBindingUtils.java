/*
 * Wraps two RxJava patterns behind callback interfaces: click throttling for a view, and a
 * one-shot delay that calls back on the main thread. The string constants are passed as methodName
 * so one RxTimer implementation can tell which delay has fired.
 */
package com.meldarex.meijia.utils;

import android.view.View;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 点击防抖与延时回调
 */
public class RxBindingUtils {

    /** 定时器方法名：开屏广告展示 */
    public static final String SPLASH_AD_DISPLAY = "splash_ad_display";
    /** 定时器方法名：跳转首页或登录页 */
    public static final String SWITCH_TO_MAIN_OR_LOGIN = "switch_to_main_or_login";

    /** 两次点击的最小间隔(毫秒) */
    private static final long CLICK_INTERVAL = 1000;

    /**
     * 点击回调
     */
    public interface RxBindingView {
        void clicks(View view);
    }

    /**
     * 定时器回调
     */
    public interface RxTimer {
        void timer(String methodName);
    }

    /**
     * 给 view 设置点击监听，1 秒内的重复点击只响应第一次
     */
    public static void clicks(final View view, final RxBindingView rxBindingView) {
        // The click listener is installed only when the stream is subscribed, which happens at
        // once below; it replaces any listener already set on the view.
        Observable.create(new Observable.OnSubscribe<View>() {
            @Override
            public void call(final Subscriber<? super View> subscriber) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(v);
                        }
                    }
                });
            }
        }).throttleFirst(CLICK_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<View>() {
                    @Override
                    public void call(View v) {
                        // throttleFirst passes the first click and drops the others inside the
                        // next 1000 ms: clicks at 0, 400 and 1200 ms reach this call at 0 and 1200
                        // ms only.
                        rxBindingView.clicks(v);
                    }
                });
    }

    /**
     * seconds 秒后在主线程回调 rxTimer.timer(methodName)
     */
    public static void timer(long seconds, final String methodName, final RxTimer rxTimer) {
        // Observable.timer fires once after the delay on a background scheduler, and observeOn
        // moves the callback to the main thread; timer(3, SPLASH_AD_DISPLAY, cb) calls
        // cb.timer("splash_ad_display") three seconds later.
        Observable.timer(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        rxTimer.timer(methodName);
                    }
                });
    }
}
