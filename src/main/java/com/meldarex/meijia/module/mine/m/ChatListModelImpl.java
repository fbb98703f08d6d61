/*
 * Fetches the message list for the given query parameters and hands the parsed BaseBean<MsgBean>
 * to the ChatListBridge. When the request times out, it reports a fixed network-error message with
 * code "0" instead.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.MsgBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class ChatListModelImpl implements BaseModel.ChatListModel {
    /**
     * Log tag equal to the simple class name, "ChatListModelImpl".
     */
    public static final String TAG = ChatListModelImpl.class.getSimpleName();

    @Override
    public void getMsgData(HashMap<String, String> params, BaseDataBridge.ChatListBridge bridge) {
        NetWorkRequest.getMessageList(params, new BaseSubscriber<BaseBean<MsgBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors other than a socket timeout are not forwarded, so for them the bridge
                // receives neither success nor failure.
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<MsgBean> data) {
                super.onNext(data);
                // The whole wrapper goes to the bridge unchecked, so its status has to be judged
                // there.
                bridge.onSuccessResponseBody(data);
            }
        });
    }
}
