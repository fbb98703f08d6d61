/*
 * Posts two kinds of stage evaluation, each with a parameter map the caller builds in full. The
 * presenter adds nothing and passes this object as the callback. The model reports each kind
 * through its own success bridge method, which is relayed to the matching view method. Both kinds
 * share one failure path, addFailureResponseBody.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.StageEvaluationModelImpl;

import java.util.HashMap;

public class StageEvaluationPresenterImpl extends BasePresenterImpl<BaseView.StageEvaluationView> implements BasePresenter.StageEvaluationPresenter, BaseDataBridge.StageEvaluationBridge {
    private BaseModel.StageEvaluationModel stageEvaluationModel;

    public StageEvaluationPresenterImpl(BaseView.StageEvaluationView mView) {
        super(mView);
        stageEvaluationModel = new StageEvaluationModelImpl();
    }

    @Override
    public void requestEvaluation(HashMap<String, String> mParams) {
        stageEvaluationModel.requestEvaluationByPost(mParams, this);
    }

    @Override
    public void orderEvaluation(HashMap<String, String> mParams) {
        stageEvaluationModel.orderEvaluationByPost(mParams, this);

    }

    @Override
    public void requestEvaluationSuccess(NetWorkResult netWorkResult) {
        // The view methods here are named after the request rather than carrying a "Success"
        // suffix.
        view.requestEvaluation(netWorkResult);
    }

    @Override
    public void orderEvaluationSuccess(NetWorkResult netWorkResult) {
        view.orderEvaluation(netWorkResult);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }

}
