/*
 * Sends the main screen's network requests and hands each result to the BaseDataBridge.MainInfo
 * the caller passes in. Each method starts a NetWorkRequest call with an anonymous BaseSubscriber.
 * Its onNext forwards the response to one bridge method, and its onError either reports a tagged
 * failure or only writes to the log. The settings and QCode configure calls report errors through
 * addFailureResponseBody. The two red dot calls pass only successes to the bridge.
 */
package com.meldarex.meijia.module.main.m;

import android.util.Log;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.Bean.RedDotResult;
import com.meldarex.meijia.module.base.BaseBeanCode;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

public class MainModelImpl implements BaseModel.MainModel {
    @Override
    public void postSettingsDetailInfo(Map<String, String> paramsMap, final BaseDataBridge.MainInfo mainInfo) {
        // This method returns nothing. The result reaches the caller only through mainInfo, which
        // the subscriber captures as final.
        NetWorkRequest.postSettingsDetailInfo(paramsMap, new BaseSubscriber<BaseBean<String>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The second argument tags which request failed. One shared failure callback can
                // then tell this call apart from the QCode configure call, which uses
                // "post_qcode_configure".
                mainInfo.addFailureResponseBody(e.getMessage(), "post_settings_details");
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
            }
            @Override
            public void onNext(BaseBean<String> SettingsDetailData) {
                super.onNext(SettingsDetailData);
                mainInfo.addSettingsDetailData(SettingsDetailData);
            }
        });
    }


    @Override
    public void postQCodeConfigureInfo(Map<String, String> paramsMap, final BaseDataBridge.MainInfo mainInfo) {
        NetWorkRequest.postQCodeConfigureInfo(paramsMap, new BaseSubscriber<BaseBean<QcodeConfigBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mainInfo.addFailureResponseBody(e.getMessage(), "post_qcode_configure");
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
            }
            @Override
            public void onNext(BaseBean<QcodeConfigBean> qcodeConfigBeanData) {
                super.onNext(qcodeConfigBeanData);
                // The whole BaseBean wrapper is passed on, and the receiver unwraps the
                // QcodeConfigBean.
                mainInfo.addQCodeConfigureData(qcodeConfigBeanData);
            }
        });
    }

    @Override
    public void postRedDot(HashMap<String, String> map, final BaseDataBridge.MainInfo mainInfo) {
        Log.e("返回值","开始红点数据请求======》");
        NetWorkRequest.postRedDot(map, new BaseSubscriber<RedDotResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Red dot list errors end here because mainInfo is not called. The delete request
                // below handles its errors the same way.
                Log.e("返回值","红点数据请求异常======》"+e.toString());
                if(e instanceof SocketException){
                    //断网
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(RedDotResult data) {
                super.onNext(data);
                Log.e("返回值","红点数据请求成功=========》"+data.toString());
                // RedDotResult is passed on as received, without the BaseBean wrapper that the
                // settings and QCode calls use.
                mainInfo.redDotSuccess(data);
            }
        });
    }

    @Override
    public void postDeleteRedDot(HashMap<String, String> map, final BaseDataBridge.MainInfo mainInfo) {
        Log.e("返回值","消除红点数据请求======》");
        NetWorkRequest.postDeleteRedDot(map, new BaseSubscriber<BaseBeanCode>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("返回值","消除红点数据请求异常======》"+e.toString());
                if(e instanceof SocketException){//断网

                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(BaseBeanCode data) {
                super.onNext(data);
                Log.e("返回值","消除红点数据请求成功======》"+data.toString());
                // A successful delete hands its BaseBeanCode to deleteRedDotSuccess. The red dot
                // list is not requested again here.
                mainInfo.deleteRedDotSuccess(data);
            }
        });
    }
}
