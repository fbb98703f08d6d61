/*
 * Loads the order data tied to a chat group by its id and hands it to a GroupChatBridge. Only a
 * reply with status 200 reaches the bridge. Errors and other statuses end inside the subscriber
 * without any bridge call.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.ChatGroupOrderReturn;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

public class GroupChatModelImpl implements BaseModel.GroupChatModel {
    @Override
    public void getGroupOrderData(final String group_id, final BaseDataBridge.GroupChatBridge bridge) {
        NetWorkRequest.getGroupOrderById(group_id, new BaseSubscriber<ChatGroupOrderReturn>() {
            @Override
            public void onError(Throwable e) {
                // No bridge call is made here, so a failed request leaves the bridge with no
                // callback at all.
                super.onError(e);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ChatGroupOrderReturn chatGroupOrderReturn) {
                super.onNext(chatGroupOrderReturn);
                // The wrapper is unwrapped with getData() only for status 200.
                if(chatGroupOrderReturn.getStatus() == 200){
                    bridge.groupChatSuccess(chatGroupOrderReturn.getData());
                }
            }
        });
    }
}
