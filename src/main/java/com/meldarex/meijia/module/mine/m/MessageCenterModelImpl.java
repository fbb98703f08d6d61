/*
 * Fetches the message center list with caller-supplied parameters and passes it to a
 * MessageCenterBridge. On success the full BaseBean is forwarded without a status check, so
 * reading the status is left to the bridge. Only socket timeouts surface as failures.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.MessageCenterBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

public class MessageCenterModelImpl implements BaseModel.MessageCenterModel {
    @Override
    public void getMessageCenterData(HashMap<String, String> map, final BaseDataBridge.MessageCenterBridge bridge) {
        NetWorkRequest.getMessageCenterData(map, new BaseSubscriber<BaseBean<List<MessageCenterBean>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Other throwables go only to super.onError and produce no bridge call.
                if(e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常","0");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<List<MessageCenterBean>> listBaseBean) {
                super.onNext(listBaseBean);
                // The list arrives still wrapped in its BaseBean, so the bridge does the
                // unwrapping.
                bridge.onSuccessResponseBody(listBaseBean);
            }
        });
    }
}
