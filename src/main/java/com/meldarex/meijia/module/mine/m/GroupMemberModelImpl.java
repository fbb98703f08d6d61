/*
 * Fetches a group's members by group id and reports to a GroupMemberBridge: the member data on
 * status 200, otherwise a failure callback. Unlike the timeout-only handling in the other models,
 * every error reaches the bridge here.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.GroupUserReturn;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

public class GroupMemberModelImpl implements BaseModel.GroupMemberModel{
    @Override
    public void getGroupUserById(String group_id, final BaseDataBridge.GroupMemberBridge brige) {
        NetWorkRequest.getGroupUserById(group_id, new BaseSubscriber<GroupUserReturn>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any throwable is reported, with an empty message and an empty code because the
                // error carries no server status.
                brige.addFailureResponseBody("","");
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(GroupUserReturn groupUserReturn) {
                super.onNext(groupUserReturn);
                if(groupUserReturn.getStatus() == 200){
                    brige.groupUserSuccess(groupUserReturn.getData());
                }else{
                    // Non-200 replies pass the server message and the status as text, so 500
                    // becomes "500".
                    brige.addFailureResponseBody(groupUserReturn.getMessage(),groupUserReturn.getStatus()+"");
                }
            }
        });
    }
}
