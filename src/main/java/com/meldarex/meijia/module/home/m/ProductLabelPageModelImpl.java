/*
 * Turns requests from the product label page's presenter into network calls through
 * NetWorkRequest. Each call gets its own anonymous BaseSubscriber, which passes the outcome to the
 * ProductLabelPagePresenterBridge given with that call. The class keeps no state, so the calls are
 * independent and may run in any order. Typed results (series images, reservations, order details)
 * reach the bridge unchanged. The share-cash call gets a raw ResponseBody and parses it here into
 * a list, while the service-or-package body is handed on unread. Only some handlers report
 * failures to the bridge, and those that do always use code "0".
 */
package com.meldarex.meijia.module.home.m;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.Bean.BeanShareCash;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.NBeanReservation;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

public class ProductLabelPageModelImpl implements BaseModel.ProductLabelPageModel {

    @Override
    public void getSeriesImgInforById(HashMap<String, String> parms, final BaseDataBridge.ProductLabelPagePresenterBridge bridge) {
        NetWorkRequest.SeriesImgInforByGet(parms,new BaseSubscriber<BaseBean<BeanSeries>>(){
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("test10","3err"+e.toString());
                // Every kind of error is forwarded here, not only timeouts, with the exception's
                // toString as the message.
                bridge.addFailureResponseBody(e.toString(),"0");
            }

            @Override
            public void onNext(BaseBean<BeanSeries> body) {
                super.onNext(body);
                Log.e("test10","3onnext");
                bridge.addSuccessResponseBody(body);
            }
        });
    }

    @Override
    public void reservationByPost(HashMap<String, String> parms, final BaseDataBridge.ProductLabelPagePresenterBridge bridge) {
        NetWorkRequest.postReservation(parms, new BaseSubscriber<BaseBean<NBeanReservation>>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a SocketTimeoutException reaches the bridge as a failure; any other error
                // stops at the superclass handler, so the presenter gets no callback for it.
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody(e.toString(),"0");
                }
            }

            @Override
            public void onNext(BaseBean<NBeanReservation> data) {
                super.onNext(data);
                // The result goes to reservationSuccess whatever status the BaseBean carries, so
                // the receiver has to check it.
                bridge.reservationSuccess(data);
            }
        });
    }

    @Override
    public void serviceOrpackage(HashMap<String, String> parms, final BaseDataBridge.ProductLabelPagePresenterBridge bridge) {
        NetWorkRequest.getServiceOrPackage(parms, new BaseSubscriber<ResponseBody>(){
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors are only logged here; the bridge gets no call at all.
                Log.e("test10","onerror");
            }

            @Override
            public void onNext(ResponseBody body) {
                super.onNext(body);
                Log.e("test10","onnext");

                // The body is handed over unread, and an OkHttp ResponseBody can be consumed only
                // once, so nothing in this handler may read it before the bridge does.
                bridge.serviceOrpackageSuccess(body);
            }
        });
    }

    @Override
    public void tenpackage(HashMap<String, String> parms, final BaseDataBridge.ProductLabelPagePresenterBridge bridge) {
        // Same handling as reservationByPost, but posted through postTenPacReservation; success
        // lands in the same reservationSuccess callback.
        NetWorkRequest.postTenPacReservation(parms,new BaseSubscriber<BaseBean<NBeanReservation>>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody(e.toString(),"0");
                }
            }

            @Override
            public void onNext(BaseBean<NBeanReservation> body) {
                super.onNext(body);
                bridge.reservationSuccess(body);
            }
        });
    }

    @Override
    public void linbaopackage(HashMap<String, String> parms, final BaseDataBridge.ProductLabelPagePresenterBridge bridge) {
        // Again the reservationByPost pattern, this time through postLINBAOPacReservation, sharing
        // reservationSuccess and the timeout-only failure path.
        NetWorkRequest.postLINBAOPacReservation(parms,new BaseSubscriber<BaseBean<NBeanReservation>>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody(e.toString(),"0");
                }
            }

            @Override
            public void onNext(BaseBean<NBeanReservation> body) {
                super.onNext(body);
                bridge.reservationSuccess(body);
            }
        });
    }

    @Override
    public void getShareCash(HashMap<String, String> parms, final BaseDataBridge.ProductLabelPagePresenterBridge bridge) {
        NetWorkRequest.getShareCash(parms, new BaseSubscriber<ResponseBody>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // No bridge call on error, so the presenter hears nothing back if the share-cash
                // request fails.
                super.onError(e);

            }

            @Override
            public void onNext(ResponseBody body) {
                super.onNext(body);
                String baseData = "";//请求基本信息  String
                NBaseBean mData;

                try {
                    // Reads the whole body in one go and decodes it with the platform default
                    // charset, since none is given.
                    baseData = new String(body.bytes());
                    mData = JSON.parseObject(baseData, NBaseBean.class);
                    List<BeanShareCash> shareCashs = new ArrayList<>();
                    // The bridge is called only for status 200 with a non-empty data string that
                    // parses to an object; any other status, empty data or a null parse is just
                    // logged, and the presenter gets no callback.
                    if (mData.getStatus() == 200) {
                        if (!mData.getData().isEmpty()) {
                            JSONObject jsonObject = JSON.parseObject(mData.getData());
                            if(jsonObject!=null) {
                                // Each value under the data object becomes one BeanShareCash, in
                                // key-set order, and the keys themselves are dropped. For example,
                                // data {"a":{...},"b":{...}} yields a two-item list.
                                Set<String> keys = jsonObject.keySet();
                                for (String key : keys) {
                                    BeanShareCash shareCash = jsonObject.getObject(key, BeanShareCash.class);
                                    shareCashs.add(shareCash);
                                }
                                bridge.shareCashSuccess(shareCashs);
                            }else{
                                Logger.e("数据为空");
                            }
                        } else {
                            Logger.e("数据为空");
                        }
                    } else {
                        Logger.e("请求错误");
                    }
                } catch (IOException e) {
                    // A failed read of the body is only printed, and no bridge method runs.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void orderDetailByGet(HashMap<String, String> parms, final BaseDataBridge.ProductLabelPagePresenterBridge bridge) {
        NetWorkRequest.getOrderDetail(parms, new BaseSubscriber<BaseBean<NBeanOrderDetails>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors of every kind stop at the superclass handler; the bridge is not told.
                super.onError(e);

            }

            @Override
            public void onNext(BaseBean<NBeanOrderDetails> data) {
                super.onNext(data);
                // The order details bean is passed on as received, without a status check.
                bridge.orderDatailSuccess(data);
            }
        });

    }

}
