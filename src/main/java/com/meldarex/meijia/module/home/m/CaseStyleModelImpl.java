/*
 * Implements the fetch by calling api.login with version and type. The call runs on a new thread,
 * and results reach the subscriber on the Android main thread.
 */
package com.meldarex.meijia.module.home.m;

import com.meldarex.meijia.network.APIService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CaseStyleModelImpl implements CaseStyleModel {

    @Override
    public void get(APIService api, Subscriber subscriber, int version, int type) {
        api.login(version,type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
