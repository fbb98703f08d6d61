/*
 * Fetches nearby sites and passes the result to NearbySiteBridge. Every error becomes
 * addFailureResponseBody with the throwable text and status "0". Every reply, whatever its status,
 * goes whole to onSuccessResponseBody.
 */
package com.meldarex.meijia.module.home.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NearbySiteBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.util.HashMap;
import java.util.List;

public class NearbySiteModelImpl implements BaseModel.NearbySiteModel {

    @Override
    public void getNearbySiteData(HashMap<String, String> paramas, final BaseDataBridge.NearbySiteBridge bridge) {
        NetWorkRequest.getNearbySiteData(paramas, new BaseSubscriber<BaseBean<List<NearbySiteBean>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                bridge.addFailureResponseBody(e.toString(), "0");
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<List<NearbySiteBean>> data) {
                super.onNext(data);
                // No status check is made here, so a non-200 reply is delivered through the
                // success callback with its status still inside the wrapper.
                bridge.onSuccessResponseBody(data);
            }
        });
    }

}
