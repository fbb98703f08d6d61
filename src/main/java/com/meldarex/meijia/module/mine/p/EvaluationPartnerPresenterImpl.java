/*
 * Lets a view start three requests: share coupons, new-user coupons and submitting an evaluation.
 * Each model reply is routed back to the matching view method. The presenter passes itself to the
 * model as the bridge, so each success method here is a model callback. Failures from all three
 * requests arrive at the single addFailureResponseBody, where the url tells them apart. No common
 * request fields are added here.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.EvaluationPartnerModelImp;

import java.util.HashMap;

public class EvaluationPartnerPresenterImpl extends BasePresenterImpl<BaseView.EvaluationPartnerView> implements BasePresenter.EvaluationPartnerPresenter, BaseDataBridge.EvaluationPartnerBridge{

    private BaseModel.EvaluationPartnerModel evaluationPartnerModel = new EvaluationPartnerModelImp();
    public EvaluationPartnerPresenterImpl(BaseView.EvaluationPartnerView view) {
        super(view);
    }

    @Override
    public void addFailureResponseBody(String response, String url) {
        view.onFailureResponseBody(response, url);
    }

    @Override
    public void shareCouponsSuccess(NetWorkResult netWorkResult) {
        view.postShareCouponsResult(netWorkResult);
    }

    @Override
    public void share500NewCouponsSuccess(NetWorkResult netWorkResult) {
        view.postShare500NewCouponsResult(netWorkResult);
    }

    @Override
    public void commitEvaluationSuccess(NetWorkResult netWorkResult) {
        view.commitEvaluationSuccess(netWorkResult);
    }

    @Override
    public void shareCoupons() {
        evaluationPartnerModel.postShareCoupons(this);
    }

    @Override
    public void share500NewCoupons() {
        evaluationPartnerModel.postGetNewUser(this);
    }

    @Override
    public void commitEvaluation(HashMap<String, String> params) {
        // The caller's map goes to the model as given, with no common request fields merged in.
        evaluationPartnerModel.commitEvaluation(params, this);
    }
}
