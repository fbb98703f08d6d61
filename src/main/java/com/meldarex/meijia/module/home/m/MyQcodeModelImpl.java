/*
 * Runs three Q-code requests (the code list, its city list and its configuration) and hands each
 * reply's BaseBean to MyQcodeBridge without checking its status. The code-list call carries a
 * caller-given type into both of its callbacks. The other two calls report errors through
 * addFailureResponseBody with the throwable text and status "0".
 */
package com.meldarex.meijia.module.home.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanQcodeCityInfo;
import com.meldarex.meijia.module.Bean.QCodeBean;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.util.HashMap;
import java.util.List;

public class MyQcodeModelImpl implements BaseModel.MyQcodeModel {
    @Override
    public void getQCodeList(final int type, HashMap<String, String> paramas, BaseDataBridge.MyQcodeBridge bridge) {
        NetWorkRequest.getQCodeList(paramas, new BaseSubscriber<BaseBean<List<QCodeBean>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The failure callback carries only type, with no error detail.
                bridge.getCodeListFail(type);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<List<QCodeBean>> data) {
                super.onNext(data);
                // The wrapper is forwarded whatever its status, so a non-200 reply arrives here
                // and not in getCodeListFail.
                bridge.getCodeListResult(type, data);
            }
        });
    }

    @Override
    public void getCodeCityList(HashMap<String, String> paramas, BaseDataBridge.MyQcodeBridge bridge) {
        NetWorkRequest.getQcodeCityList(paramas, new BaseSubscriber<BaseBean<List<NBeanQcodeCityInfo>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                bridge.addFailureResponseBody(e.toString(), "0");
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<List<NBeanQcodeCityInfo>> data) {
                super.onNext(data);
                // As with the list call, the status is not checked before forwarding.
                bridge.getCodeCityListResult(data);
            }
        });
    }

    @Override
    public void getCodeConfig(HashMap<String, String> paramas, BaseDataBridge.MyQcodeBridge bridge) {
        NetWorkRequest.postQCodeConfigureInfo(paramas, new BaseSubscriber<BaseBean<QcodeConfigBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                bridge.addFailureResponseBody(e.toString(), "0");
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<QcodeConfigBean> data) {
                super.onNext(data);
                // The configuration wrapper is likewise forwarded with its status unchecked.
                bridge.getConfigResult(data);
            }
        });
    }
}
