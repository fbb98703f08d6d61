/*
 * Sends the user's edited profile fields as a POST through NetWorkRequest and reports back to the
 * UserInfoBridge. The returned BaseBean of UserBean goes to userEditResult without a status check.
 * Of the failures, only a socket timeout is passed on, as the fixed message with code "0"; any
 * other error yields no callback.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class UserInfoModelImpl implements BaseModel.UserInfoModel {


    @Override
    public void userEditBuyPost(HashMap<String, String> parameters, final BaseDataBridge.UserInfoBridge bridge) {
        NetWorkRequest.postUserEdit(parameters, new BaseSubscriber<BaseBean<UserBean>>(){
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
            public void onNext(BaseBean<UserBean> data) {
                super.onNext(data);
                bridge.userEditResult(data);
            }
        });
    }
}
