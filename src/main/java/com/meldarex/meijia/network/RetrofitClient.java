/*
 * Builds Retrofit services on the shared base address with the header-adding client, and runs
 * their Observables so the request works on an io thread and the subscriber hears back on the main
 * thread.
 */
package com.meldarex.meijia.network;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通用 Retrofit 请求(完整 url 的 get/post)
 */
public class RetrofitClient {

    /**
     * 接口中使用 @Url 传完整地址，baseUrl 只作占位
     */
    public static <T> T createService(Class<T> service) {
        return Network.retrofit(Api.BASE_MJBANG_URL, Network.headerClient()).create(service);
    }

    /**
     * io 线程请求，主线程回调
     */
    public static <T> void execute(Observable<T> observable, Subscriber<T> subscriber) {
        // subscribeOn sets where the request runs, and observeOn moves every callback to the main
        // thread, so the subscriber may touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
