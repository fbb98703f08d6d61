/*
 * Asks the question model for reservation data of a given type and relays the wrapped result or a
 * failure to the inherited view. The type string goes to the model as-is, with no parameter map or
 * Context, and this object serves as the callback bridge.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanReservation;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.QuestionModelImpl;

public class QuestionPresenterImpl extends BasePresenterImpl<BaseView.QuestionView> implements BasePresenter.QuestionPresenter, BaseDataBridge.QuestionBridge {
    private BaseModel.QuestionModel questionModel;
    public QuestionPresenterImpl(BaseView.QuestionView mView) {
        super(mView);
        questionModel = new QuestionModelImpl();
    }

    @Override
    public void reservationByType(String type) {
        questionModel.reservationByPost(type, this);
    }

    @Override
    public void reservationSuccess(BaseBean<NBeanReservation> data) {
        // The full BaseBean wrapper is passed on rather than its inner payload.
        view.reservationResult(data);
    }

    @Override
    public void addFailureResponseBody(String msg,String code) {
        view.onFailureResponseBody(msg,code);
    }
}
