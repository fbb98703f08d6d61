/*
 * Drives the rewards screen with three requests. Reward info uses the common request map of a
 * Context passed on each call, the balance is looked up by order id, and a reward submission is
 * built from a plain map. The model answers through the bridge methods on this object, and each
 * result or error is mapped onto a differently named view method. Failures reach the view through
 * applyFail and applyResultCode.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.NBeanRewardInfo;
import com.meldarex.meijia.module.Bean.NBeanTeamer;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.RewardsModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.List;

public class RewardsPresenterImpl extends BasePresenterImpl<BaseView.RewardsView> implements BasePresenter.RewardsPresenter, BaseDataBridge.RewardsBridge {
    private BaseModel.RewardsModel rewardsModel;
    public RewardsPresenterImpl(BaseView.RewardsView mView) {
        super(mView);
        rewardsModel = new RewardsModelImpl();
    }

    @Override
    public void rewardsSuccess(NBeanRewardInfo data) {
        view.rewardDataSuccess(data);
    }

    @Override
    public void applyFail() {
        view.onFailure();
    }

    @Override
    public void applyResultCode(int code, String msg){
        // Converts the numeric code to text and swaps the order to match the view's (message,
        // code) signature. For example, code 401 with "expired" becomes
        // onFailureResponseBody("expired", "401").
        view.onFailureResponseBody(msg, code + "");
    }

    @Override
    public void balanceResult(String balance) {
        view.blanceDataSuccess(balance);
    }

    @Override
    public void rewardDetailResult(List<NBeanTeamer> infos) {
        view.rewardDetailSuccess(infos);
    }

    @Override
    public void getRewardInforData(Context context) {
        HashMap<String,String> mParams = Tool.getInstance().getCommonRequestMap(context);
        rewardsModel.getRewardsInfor(mParams,this);
    }

    @Override
    public void getBalanceById(String order_id) {
        rewardsModel.getBalanceById(order_id, this);
    }

    @Override
    public void postCommitReward(String order_id, String type_id, String standard_id, String money, String content, String char_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("type_id", type_id);
        params.put("standard_id", standard_id);
        params.put("money", money);
        params.put("content", content);
        // The char_id argument is sent under the key "sign".
        params.put("sign", char_id);
        rewardsModel.postCommitReward(params, this);
    }


    @Override
    public void addFailureResponseBody(String msg,String code) {
    }
}
