/*
 * Fetches goods detail through NetWorkRequest.getLabelInfor and reports to the
 * MaterialDetailBridge. A reply with status 200 passes the whole BaseBean to
 * addSuccessResponseBody. Any other status, and any error, goes to addFailureResponseBody.
 */
package com.meldarex.meijia.module.home.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.GoodDetailBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.util.HashMap;

public class MaterialDetailModelImpl implements BaseModel.MaterialDetailModel {

    @Override
    public void getGoodDetailInfor(HashMap<String, String> paramas, BaseDataBridge.MaterialDetailBridge bridge) {
        NetWorkRequest.getLabelInfor(paramas, new BaseSubscriber<BaseBean<GoodDetailBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Every error is reported, not just timeouts, with the throwable's toString as the
                // message and "0" as the status.
                bridge.addFailureResponseBody(e.toString(), "0");
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<GoodDetailBean> data) {
                super.onNext(data);
                if ((data.getStatus() == 200)) {
                    // The whole wrapper is passed on, not just getData(), so the bridge also
                    // receives the status and message.
                    bridge.addSuccessResponseBody(data);
                } else {
                    bridge.addFailureResponseBody(data.getMessage(), data.getStatus() + "");
                }
            }
        });
    }
}
