/*
 * Serves the old case-detail screen with two independent requests that report to the same
 * OldCaseDetailBridge. getDesignCase uses the callback-based HttpRequest GET on the design detail
 * route and parses the data string into a single NBeanCaseDesign. orderDetailByGet goes through
 * NetWorkRequest with a BaseSubscriber and passes the order-detail BaseBean to the bridge as
 * received. Failures reach the bridge through addFailureResponseBody with an error-type code,
 * except subscriber errors that are not socket timeouts.
 */
package com.meldarex.meijia.module.renderings.m;

import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.http.HttpCallBack;
import com.meldarex.meijia.http.HttpRequest;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.Bean.NBeanCaseDesign;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.loopj.android.http.RequestParams;

import java.net.SocketTimeoutException;
import java.util.HashMap;

/**
 * @description 旧版效果图详情填单的ModelImpl层
 */
public class OldCaseDetailModelImpl implements BaseModel.OldCaseDetailModel {
    @Override
    public void getDesignCase(RequestParams params, final BaseDataBridge.OldCaseDetailBridge bridge) {
        String rotue = "/api/design/detail";
        HttpRequest.get(params, rotue, new HttpCallBack() {
            @Override
            public void onSuccess(NBaseBean beanBase) {
                // An empty data string and a parse that yields null are both reported as
                // NO_MORE_DATA, so getDesignCase on the bridge only ever receives a non-null
                // design.
                if (beanBase.getData().isEmpty()) {
                    bridge.addFailureResponseBody("没有更多数据", "NO_MORE_DATA");
                } else {
                    NBeanCaseDesign beanCaseDesign = JSON.parseObject(beanBase.getData(), NBeanCaseDesign.class);
                    if(beanCaseDesign!=null){
                        bridge.getDesignCase(beanCaseDesign);
                    }else {
                        bridge.addFailureResponseBody("没有更多数据", "NO_MORE_DATA");
                    }
                }
            }

            @Override
            public void onError(String errMessage) {
                bridge.addFailureResponseBody(errMessage, "network_error");
            }

            @Override
            public void onDataEmpty() {
                bridge.addFailureResponseBody("没有更多数据", "NO_MORE_DATA");
            }

            @Override
            public void onUserTokenOverTime() {
                bridge.addFailureResponseBody("登录过期", "user_token_overtime");
            }
        });
    }

    @Override
    public void orderDetailByGet(HashMap<String, String> params,final BaseDataBridge.OldCaseDetailBridge bridge) {
        NetWorkRequest.getOrderDetail(params, new BaseSubscriber<BaseBean<NBeanOrderDetails>>() {
            @Override
            public void onError(Throwable e) {
                // The superclass handler runs first. Only a SocketTimeoutException is then
                // reported to the bridge, with code "500"; other throwables produce no bridge call
                // here.
                super.onError(e);
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常", "500");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<NBeanOrderDetails> data) {
                // The whole BaseBean wrapper is passed on after BaseSubscriber's own onNext has
                // run, and no status field inside it is checked here.
                super.onNext(data);
                bridge.orderDatailSuccess(data);
            }
        });
    }
}
