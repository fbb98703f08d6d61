/*
 * Fetches the adviser info shown at the top of the customer-service chat and passes the outcome to
 * the given bridge. A response goes whole to designerInfoSuccess; a failure goes to
 * addFailureResponseBody with the throwable's text and the code "0".
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanDesignerInfo;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

/**
 * 在线客服页面顶部的顾问信息
 */
public class ChatModelImpl implements BaseModel.ChatModel {

    @Override
    public void designerInfoByPost(final BaseDataBridge.ChatBridge bridge) {
        NetWorkRequest.postDesignerInfo(new BaseSubscriber<BaseBean<NBeanDesignerInfo>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                bridge.addFailureResponseBody(e.toString(), "0");
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<NBeanDesignerInfo> data) {
                super.onNext(data);
                bridge.designerInfoSuccess(data);
            }
        });
    }
}
