/*
 * Posts mobile validation data for an order and hands the raw server response or an error to the
 * view. The caller builds the whole parameter map, and this presenter adds nothing to it, not even
 * the common request fields. The model's callbacks are relayed straight to the view.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.OrderValidateMobileActivityModelImpl;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class OrderValidateMobileActivityPresenterImpl extends BasePresenterImpl<BaseView.OrderValidateMobileActivityView>
        implements BasePresenter.OrderValidateMobileActivityPresenter, BaseDataBridge.OrderValidateMobileActivityBridge {

    /**
     * No Context is held, because no common request map is built here.
     */
    private BaseModel.OrderValidateMobileActivityModel orderValidateMobileActivityModel = new OrderValidateMobileActivityModelImpl();


    public OrderValidateMobileActivityPresenterImpl(BaseView.OrderValidateMobileActivityView view) {
        super(view);
    }

    @Override
    public void validateInfor(HashMap<String, String> map) {
        // The same map object the caller supplied is handed to the model.
        orderValidateMobileActivityModel.validateInforByPost(map, this);
    }

    @Override
    public void validateInforSuccess(ResponseBody responseBody) {
        // The response body is forwarded unread.
        view.validateResult(responseBody);
    }

    @Override
    public void addFailureResponseBody(String errMsg, String errCode) {
        view.onFailureResponseBody(errMsg, errCode);
    }
}
