/*
 * Fetches a partner's details by numeric id and passes the PartnerDetailReturn straight to the
 * UserPartnerHomePageBridge without checking its status. Of the failures, only a socket timeout is
 * reported, as the fixed message with code "0"; other errors end at the superclass handler with no
 * bridge callback.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.PartnerDetailReturn;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;

public class UserPartnerHomePageModelImpl implements BaseModel.UserPartnerHomePageModel {


    @Override
    public void getBindDataByPartnerId(long partner_id, final BaseDataBridge.UserPartnerHomePageBridge bridge) {
        NetWorkRequest.getBindDataByPartnerId(partner_id, new BaseSubscriber<PartnerDetailReturn>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }
            @Override
            public void onCompleted() {
            }
            @Override
            public void onNext(PartnerDetailReturn nNBeanPartnerDetail) {
                super.onNext(nNBeanPartnerDetail);
                bridge.getPartnerDetailSuccess(nNBeanPartnerDetail);
            }
        });
    }
}
