/*
 * Drives the reward flow: reading reward info, checking an order balance, committing a reward and
 * loading its details. Every request reports any error through applyFail and any non-200 status
 * through applyResultCode with the numeric status and message. A 200 commit chains into the
 * details lookup. It builds a fresh common parameter map holding the new reward id and calls
 * getRewardDetails with the same bridge. The caller therefore receives rewardDetailResult rather
 * than a separate commit callback.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanRewardInfo;
import com.meldarex.meijia.module.Bean.NBeanRewardResultInfo;
import com.meldarex.meijia.module.Bean.NetWorkInfo;
import com.meldarex.meijia.module.Bean.RewardDetailReturn;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

public class RewardsModelImpl implements BaseModel.RewardsModel {

    @Override
    public void getRewardsInfor(HashMap<String, String> params, final BaseDataBridge.RewardsBridge rewardsBridge) {
        // A 200 response delivers only the data part of the bean through rewardsSuccess.
        NetWorkRequest.getRewardsInfor(params,new BaseSubscriber<BaseBean<NBeanRewardInfo>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                rewardsBridge.applyFail();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<NBeanRewardInfo> rewardInforReturn) {
                super.onNext(rewardInforReturn);
                if(rewardInforReturn.getStatus() == 200){
                    rewardsBridge.rewardsSuccess(rewardInforReturn.getData());
                }else{
                    rewardsBridge.applyResultCode(rewardInforReturn.getStatus(),rewardInforReturn.getMessage());
                }
            }
        });
    }

    @Override
    public void getBalanceById(String orderId, final BaseDataBridge.RewardsBridge rewardsBridge) {
        // The order id goes to the request as given. This response is a NetWorkInfo read through
        // public fields rather than a BaseBean.
        NetWorkRequest.getBalanceById(orderId,new BaseSubscriber<NetWorkInfo>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                rewardsBridge.applyFail();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(NetWorkInfo netWorkInfo) {
                super.onNext(netWorkInfo);
                if(netWorkInfo.status == 200){
                    // Only the data field reaches balanceResult; the message is dropped on
                    // success.
                    rewardsBridge.balanceResult(netWorkInfo.data);
                }else{
                    rewardsBridge.applyResultCode(netWorkInfo.status, netWorkInfo.message);
                }
            }
        });
    }

    @Override
    public void postCommitReward(HashMap<String, String> mParams, final BaseDataBridge.RewardsBridge rewardsBridge) {
        NetWorkRequest.postCommitReward(mParams,new BaseSubscriber<BaseBean<NBeanRewardResultInfo>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                rewardsBridge.applyFail();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<NBeanRewardResultInfo> rewardSaveResult) {
                super.onNext(rewardSaveResult);
                if(rewardSaveResult.getStatus() == 200){
                    // A new common map is built here instead of reusing mParams, so the details
                    // request carries only the standard fields plus reward_id.
                    HashMap<String ,String > params = Tool.getInstance().getCommonRequestMap(MJBangApp.getInstance());
                    // The id becomes a string by concatenation; for example, id 42 is sent as
                    // "42".
                    params.put("reward_id", rewardSaveResult.getData().id+"");
                    // The second request starts inside this callback, so details are fetched only
                    // after the commit returns 200. Any failure in that request reaches the same
                    // bridge through applyFail or applyResultCode.
                    getRewardDetails(params,rewardsBridge);
                }else{
                    rewardsBridge.applyResultCode(rewardSaveResult.getStatus(),rewardSaveResult.getMessage());
                }
            }
        });
    }

    @Override
    public void getRewardDetails(HashMap<String ,String > params, final BaseDataBridge.RewardsBridge rewardsBridge) {
        // The method may also be called directly with caller-built params, as long as they hold
        // what the details endpoint needs, such as reward_id.
        NetWorkRequest.getRewardDetailsById(params,new BaseSubscriber<RewardDetailReturn>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                rewardsBridge.applyFail();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(RewardDetailReturn rewardDetailReturn) {
                super.onNext(rewardDetailReturn);
                if(rewardDetailReturn.status == 200){
                    rewardsBridge.rewardDetailResult(rewardDetailReturn.data);
                }else{
                    rewardsBridge.applyResultCode(rewardDetailReturn.status, rewardDetailReturn.message);
                }
            }
        });
    }
}
