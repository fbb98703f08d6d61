/*
 * Base subscriber that maps a BaseBean response onto status-specific abstract callbacks. Transport
 * errors become code 201 for a socket timeout and 603 for anything else. onNext routes status 200
 * to onSuccess, 401 to onTokenOverTime and 402 to onError, and a null bean becomes
 * onDataEmpty(202).
 */
package com.meldarex.meijia.network;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 自定义订阅者：对返回的数据进行基本处理
 */
public abstract class CommonSubscriber<T> extends Subscriber<BaseBean<T>> {

    public static final String TAG = CommonSubscriber.class.getSimpleName();

    @Override
    public void onCompleted() {

    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            onError(201);
        } else {
            onError(603);
        }
    }

    //可用，Data有返回数据，可用重新刷新数据
    @SuppressWarnings("WeakerAccess")
    @Override
    public void onNext(BaseBean<T> baseBean) {
        if (baseBean != null) {
            // A status outside 200, 401 and 402, for example 500, matches no case, so no callback
            // runs for that bean.
            switch (baseBean.getStatus()) {
                case 200:
                    onSuccess(baseBean);
                    break;
                case 401://登出
                    onTokenOverTime(401);
                    break;
                case 402:
                    onError(402);
                    break;
            }
        }else {
            onDataEmpty(202);//code: 201,202,401..
        }
    }

    public abstract void onDataEmpty(int code);
    public abstract void onError(int code);
    public abstract void onSuccess(BaseBean<T> baseBean);
    public abstract void onTokenOverTime(int code);

}
