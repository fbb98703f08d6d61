/*
 * Loads reward information and commits a reward, passing the results to the CriticizeBridge. Both
 * calls check the wrapper status: 200 counts as success, and any other status is reported through
 * addFailureResponseBody with the server's message and the status as text. Any thrown error,
 * timeout or not, goes to applyFail. The two methods share no state.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanRewardInfo;
import com.meldarex.meijia.module.Bean.NBeanRewardResultInfo;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.util.HashMap;

public class CriticizeModelImpl implements BaseModel.CriticizeModel {

    @Override
    public void getRewardsInfor(HashMap<String, String> params, BaseDataBridge.CriticizeBridge bridge) {
        NetWorkRequest.getRewardsInfor(params, new BaseSubscriber<BaseBean<NBeanRewardInfo>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Every error reaches applyFail with no message or code, so a timeout and a parse
                // failure look the same to the bridge.
                bridge.applyFail();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<NBeanRewardInfo> rewardInforReturn) {
                super.onNext(rewardInforReturn);
                // Only exactly 200 unwraps the data; for example, status 500 sends the server
                // message with code "500".
                if (rewardInforReturn.getStatus() ==200) {
                    bridge.rewardsSuccess(rewardInforReturn.getData());
                } else {
                    // Concatenating with "" turns the status into the String code that
                    // addFailureResponseBody takes.
                    bridge.addFailureResponseBody(rewardInforReturn.getMessage(), "" + rewardInforReturn.getStatus());
                }
            }
        });
    }

    @Override
    public void postCommitReward(HashMap<String, String> params, BaseDataBridge.CriticizeBridge bridge) {
        NetWorkRequest.postCommitReward(params, new BaseSubscriber<BaseBean<NBeanRewardResultInfo>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any error here also goes to applyFail, the same callback the load uses.
                bridge.applyFail();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<NBeanRewardResultInfo> rewardSaveResult) {
                super.onNext(rewardSaveResult);
                if (rewardSaveResult.getStatus() == 200) {
                    // Success carries no data; the NBeanRewardResultInfo payload is not passed on.
                    bridge.criticizeSuccess();
                } else {
                    bridge.addFailureResponseBody(rewardSaveResult.getMessage(), "" + rewardSaveResult.getStatus());
                }
            }
        });
    }

}
