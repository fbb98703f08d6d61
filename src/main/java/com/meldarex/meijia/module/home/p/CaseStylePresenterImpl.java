/*
 * Loads one page of design cases and shows it. getDesignList builds a Retrofit client with Gson
 * conversion and RxJava call adapters, creates the API service from it, and hands that service to
 * the model along with a subscriber. The model performs the request. The subscriber passes the
 * parsed Base<DesignBean> to the view only when its status equals 200.
 */
package com.meldarex.meijia.module.home.p;

import android.util.Log;

import com.meldarex.meijia.module.Bean.Base;
import com.meldarex.meijia.module.Bean.DesignBean;
import com.meldarex.meijia.module.home.m.CaseStyleModel;
import com.meldarex.meijia.module.home.m.CaseStyleModelImpl;
import com.meldarex.meijia.module.home.v.BaseView;
import com.meldarex.meijia.network.APIService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;

/**
 * 类注释 设计案例列表
 */

public class CaseStylePresenterImpl implements CaseStylePresenter {

    private CaseStyleModel model;
    private BaseView mView;

    public CaseStylePresenterImpl(BaseView view) {
        this.mView = view;
        model = new CaseStyleModelImpl();
    }

    @Override
    public void getDesignList(int limit, int page) {
        // A new Retrofit instance and service are built on each call; Retrofit requires the base
        // URL to end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("http://api.example/")
                .build();
        APIService apiService = retrofit.create(APIService.class);
        Subscriber<Base<DesignBean>> subscriber = new Subscriber<Base<DesignBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Base<DesignBean> infoBase) {
                // Responses whose body status is anything else, such as 404 or 500, never reach
                // the view.
                if(infoBase.getStatus() == 200){
                    Log.e("TAG", "=============");
                    mView.showBase(infoBase);
                }

            }
        };
        // Limit and page are passed through unchanged; this class does no paging arithmetic.
        model.get(apiService, subscriber, limit, page );
    }
}
