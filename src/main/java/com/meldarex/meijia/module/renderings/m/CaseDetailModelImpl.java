/*
 * Model layer for the plan-detail screen. It fetches order details through the shared network
 * request, and its subscriber logs the request start, any error and each successful body before
 * handing the result to the bridge.
 */
package com.meldarex.meijia.module.renderings.m;

import android.util.Log;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

/**
 * 方案详情M层
 */
public class CaseDetailModelImpl implements BaseModel.CaseDetailModel {

    @Override
    public void orderDetailByGet(HashMap<String,String> params, final BaseDataBridge.CaseDetailBridge bridge) {
        Log.e("返回值","进行预约请求===>");
        NetWorkRequest.getOrderDetail(params,new BaseSubscriber<BaseBean<NBeanOrderDetails>>(){

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("返回值","进行预约请求异常===>"+e.toString());
                // Only a socket timeout is reported to the bridge, with the code 500; any other
                // error is logged and no bridge method is called.
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常","500");
                }

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<NBeanOrderDetails> data) {
                super.onNext(data);
                Log.e("返回值","进行预约请求成功===>"+data.toString());

                // The whole wrapper is passed on without checking its status, so the bridge also
                // receives responses that carry a failing status.
                bridge.orderDatailSuccess(data);

            }
        });
    }
}
