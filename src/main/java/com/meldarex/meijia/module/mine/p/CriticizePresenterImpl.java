/*
 * Handles rewards for an order: getRewardInforData loads reward information, and postCommitReward
 * submits the chosen type, standard, content and signature. The model reports back through four
 * callbacks. rewardsSuccess sends data to the view, criticizeSuccess signals a saved submission,
 * applyFail reports a failure without details, and addFailureResponseBody passes a message and
 * code.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.NBeanRewardInfo;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.CriticizeModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

public class  CriticizePresenterImpl extends BasePresenterImpl<BaseView.CriticizeView> implements BasePresenter.CriticizePresenter, BaseDataBridge.CriticizeBridge {

    private BaseModel.CriticizeModel critcizeModel = new CriticizeModelImpl();

    public CriticizePresenterImpl(BaseView.CriticizeView mView) {
        super(mView);
    }



    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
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
    public void criticizeSuccess() {
        view.rewardSaveSuccess();
    }

    @Override
    public void getRewardInforData(Context context) {
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(context);
        critcizeModel.getRewardsInfor(params,this);
    }

    @Override
    public void postCommitReward(String order_id, String type_id, String standard_id, String content, String sign) {
        // Unlike getRewardInforData, this map starts empty instead of from the common request map,
        // so only the five entries put below come from this presenter.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("type_id",type_id);
        params.put("standard_id",standard_id);
        params.put("content",content);
        params.put("sign",sign);
        critcizeModel.postCommitReward(params,this);
    }
}
