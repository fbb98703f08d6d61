/*
 * Two requests for the Q-code page, each passing its outcome to the QcodeBridge it is given. The
 * city list and the configuration follow the same pattern: onNext hands the whole BaseBean to a
 * bridge success method, onError reports the throwable's text with the code "0", and completion is
 * ignored. The caller builds the parameter map, which goes to NetWorkRequest as it is.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanQcodeCityInfo;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.util.HashMap;
import java.util.List;

/**
 * Q码页面的城市列表与配置
 */
public class QcodeModelImpl implements BaseModel.QcodeModel {

    @Override
    public void cityListByGet(HashMap<String, String> params, final BaseDataBridge.QcodeBridge bridge) {
        NetWorkRequest.getQcodeCityList(params, new BaseSubscriber<BaseBean<List<NBeanQcodeCityInfo>>>() {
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
                // The bridge gets the whole wrapper, so it has to check the status and the list
                // itself.
                bridge.cityListSuccess(data);
            }
        });
    }

    @Override
    public void configureByGet(HashMap<String, String> params, final BaseDataBridge.QcodeBridge bridge) {
        NetWorkRequest.postQCodeConfigureInfo(params, new BaseSubscriber<BaseBean<QcodeConfigBean>>() {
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
                bridge.qcodeConfigSuccess(data);
            }
        });
    }
}
