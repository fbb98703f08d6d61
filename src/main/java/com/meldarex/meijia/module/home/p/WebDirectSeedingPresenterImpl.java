/*
 * Loads order details for the direct-seeding web screen. orderDetailInfo sends only the common
 * request map, built from the stored context, to the model, with this presenter as the
 * WebDirectSeedingBridge callback. The model reports through orderDatailSuccess with the wrapped
 * NBeanOrderDetails, or through addFailureResponseBody. Each reply goes to the view unchanged, and
 * the class keeps no state beyond the model and the context.
 */
package com.meldarex.meijia.module.home.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.m.WebDirectSeedingModelImpl;
import com.meldarex.meijia.utils.Tool;

public class WebDirectSeedingPresenterImpl extends BasePresenterImpl<BaseView.WebDirectSeedingView>
        implements BasePresenter.WebDirectSeedingPresenter, BaseDataBridge.WebDirectSeedingBridge{

    private BaseModel.WebDirectSeedingModel webDirectSeedingModel;
    private Context mContext;

    public WebDirectSeedingPresenterImpl(Context mContext,BaseView.WebDirectSeedingView view) {
        super(view);
        this.mContext = mContext;
        // A fresh model per presenter, so separate presenters never share one instance.
        this.webDirectSeedingModel = new WebDirectSeedingModelImpl();
    }

    @Override
    public void orderDatailSuccess(BaseBean<NBeanOrderDetails> details) {
        view.orderDataSuccess(details);
    }

    @Override
    public void addFailureResponseBody(String errCode, String errMsg) {
        view.onFailureResponseBody(errCode, errMsg);
    }

    @Override
    public void orderDetailInfo() {
        webDirectSeedingModel.orderDetailByGet(Tool.getInstance().getCommonRequestMap(mContext),this);
    }
}
