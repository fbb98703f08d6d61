/*
 * Loads the rules for a stage evaluation and submits an evaluation, passing each result or an
 * error to the view. Rules are fetched with only the common request map, while a submission sends
 * the caller's map. Both go through one model with this presenter as the bridge. Success comes
 * back as the rules bean or as a reward id string.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.NBeanRewardInfo;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.PhaseEvaluationModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

public class PhaseEvaluationPresenterImpl extends BasePresenterImpl<BaseView.PhaseEvaluationView>
        implements BasePresenter.PhaseEvaluationPresenter, BaseDataBridge.PhaseEvaluationBridge {

    private BaseModel.PhaseEvaluationModel phaseEvaluationModel = new PhaseEvaluationModelImpl();

    private Context mContext;

    public PhaseEvaluationPresenterImpl(Context context, BaseView.PhaseEvaluationView view) {
        super(view);
        mContext = context;
    }

    //获取阶段评价规则
    @Override
    public void getPhaseEvaluationRules() {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // Nothing beyond the common fields is sent for the rules.
        phaseEvaluationModel.getPhaseEvaluationRules(map, this);
    }

    @Override
    public void evaluationRules(NBeanRewardInfo nBeanRewardInfo) {
        view.evaluationRules(nBeanRewardInfo);
    }

    //提交阶段评价
    @Override
    public void postSumbitEaluation(HashMap<String, String> map) {
        // The common request map is not merged in here, so the caller's map is posted exactly as
        // given.
        phaseEvaluationModel.postSumbitEaluation(map, this);
    }

    @Override
    public void evaluationSuccess(String reward_id) {
        // The reward id goes to the view as the string the model returned.
        view.evaluationSuccess(reward_id);
    }

    @Override
    public void addFailureResponseBody(String errMsg, String errCode) {
        // Errors from either the rules request or the submission arrive here.
        view.onFailureResponseBody(errMsg, errCode);
    }
}
