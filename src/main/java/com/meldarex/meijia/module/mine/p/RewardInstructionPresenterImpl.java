/*
 * Fetches the reward instruction entries. rewardHelp calls the model with no parameters beyond
 * this object as the callback. The model replies through rewardHelpSuccess, whose list is
 * forwarded to the view as is, or through addFailureResponseBody. No Context is kept because no
 * common request map is built.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.Bean.NBeanRewardInstruction;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.RewardInstructionModelImpl;

import java.util.List;

public class RewardInstructionPresenterImpl extends BasePresenterImpl<BaseView.RewardInstructionView> implements BasePresenter.RewardInstructionPresenter, BaseDataBridge.RewardInstructionBridge {
    private BaseModel.RewardInstructionModel rewardInstructionModel;

    public RewardInstructionPresenterImpl(BaseView.RewardInstructionView mView) {
        super(mView);
        rewardInstructionModel = new RewardInstructionModelImpl();
    }

    @Override
    public void rewardHelp() {
        // Each call issues a new request; no result is cached here.
        rewardInstructionModel.getRewardHelp(this);
    }

    @Override
    public void rewardHelpSuccess(List<NBeanRewardInstruction> data) {
        view.rewardHelpSuccess(data);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }
}
