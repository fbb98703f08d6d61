/*
 * Posts the given parameters through postSaveInfor and reports the outcome to PerfecInforBridge.
 * Status 200 calls saveInforSuccess. Any other status passes the server message and the status as
 * text to addFailureResponseBody, and any error does the same with the throwable text and status
 * "0".
 */
package com.meldarex.meijia.module.home.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.util.HashMap;

public class PerfecInforModelImpl implements BaseModel.PerfecInforModel {
    @Override
    public void postSaveInfor(HashMap<String, String> paramas, BaseDataBridge.PerfecInforBridge bridge) {
        // The raw BaseBean type is used, so only the status and message are read from the reply.
        NetWorkRequest.postSaveInfor(paramas, new BaseSubscriber<BaseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                bridge.addFailureResponseBody(e.toString(), "0");
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                if (baseBean.getStatus() == 200) {
                    bridge.saveInforSuccess();
                } else {
                    bridge.addFailureResponseBody(baseBean.getMessage(),baseBean.getStatus()+"");
                }
            }
        });
    }
}
