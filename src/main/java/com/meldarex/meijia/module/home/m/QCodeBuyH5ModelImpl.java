/*
 * Fetches configuration by posting the caller's parameters through
 * NetWorkRequest.postQCodeConfigureInfo and reports back to a QCodeBuyH5Bridge. The BaseBean
 * result goes to getConfigResult, and any error goes to addFailureResponseBody.
 */
package com.meldarex.meijia.module.home.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.util.HashMap;

public class QCodeBuyH5ModelImpl implements BaseModel.QCodeBuyH5Model {

    @Override
    public void getCodeConfig(HashMap<String, String> parms, final BaseDataBridge.QCodeBuyH5Bridge bridge){
        NetWorkRequest.postQCodeConfigureInfo(parms, new BaseSubscriber<BaseBean<QcodeConfigBean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Every error type is forwarded, not only timeouts, with the exception's toString
                // as the message and "0" as the code.
                bridge.addFailureResponseBody(e.toString(),"0");
            }

            @Override
            public void onNext(BaseBean<QcodeConfigBean> mData) {
                super.onNext(mData);
                bridge.getConfigResult(mData);
            }
        });
    }
}
