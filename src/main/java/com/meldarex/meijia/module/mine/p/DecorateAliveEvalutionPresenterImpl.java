/*
 * Submits a segment comment. commitSegmentComment passes the caller's ready-made parameter map to
 * the model. commitResult turns the reply status into either a success call or a failure call on
 * the view.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.DecorateAliveEvalutionModelImpl;

import java.util.HashMap;

public class DecorateAliveEvalutionPresenterImpl extends BasePresenterImpl<BaseView.DecorateAliveEvalutionView> implements BasePresenter.DecorateAliveEvalutionPresenter, BaseDataBridge.DecorateAliveEvalutionBridge {

    private BaseModel.DecorateAliveEvalutionModel decorateAliveEvalutionModel = new DecorateAliveEvalutionModelImpl();

    public DecorateAliveEvalutionPresenterImpl(BaseView.DecorateAliveEvalutionView mView) {
        super(mView);
    }

    @Override
    public void commitSegmentComment(HashMap<String, String> mParams) {
        decorateAliveEvalutionModel.commitSegmentComment(mParams, this);
    }

    @Override
    public void commitResult(int status, String msg) {
        // Only status 200 counts as success; any other, e.g. 500, reaches the view as
        // onFailureResponseBody(msg, "500").
        if (status == 200) {
            view.evalutionSuccessResult();
        } else {
            view.onFailureResponseBody(msg, status + "");
        }
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }

}
