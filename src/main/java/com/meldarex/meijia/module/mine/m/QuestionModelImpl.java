/*
 * Posts a reservation request built from a single type value and hands the typed reply to the
 * bridge.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanReservation;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

/**
 * 常见疑问界面
 */
public class QuestionModelImpl implements BaseModel.QuestionModel {

    @Override
    public void reservationByPost(String type, final BaseDataBridge.QuestionBridge bridge) {
        // A fresh map is built on each call holding only the "type" key, so callers pass the value
        // rather than a map; a null type is stored as is.
        HashMap<String,String> params=new HashMap<>();
        params.put("type",type);
        NetWorkRequest.postReservation(params, new BaseSubscriber<BaseBean<NBeanReservation>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only timeouts are reported, as "网络异常" with code "0".
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<NBeanReservation> data) {
                super.onNext(data);
                // The whole envelope goes to reservationSuccess without a status check.
                bridge.reservationSuccess(data);
            }
        });
    }
}
