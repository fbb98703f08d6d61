/*
 * Checks an exchange code. testCode adds the code to the common request map built from the stored
 * context and posts it through the model. The model answers through this presenter as the bridge.
 * On success the view gets the whole BaseBean wrapper, not just its data; failures are passed on
 * with the response text and url.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanExchangeCoupons;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.ExchangeCodeModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

public class ExchangeCodePresenterImpl extends BasePresenterImpl<BaseView.ExchangeCodeView> implements BasePresenter.ExchangeCodePresenter, BaseDataBridge.ExchangeCodeBridge{

    private Context mContext;
    private BaseModel.ExchangeCodeModel exchangeCodeModel;
    public ExchangeCodePresenterImpl(BaseView.ExchangeCodeView view, Context context) {
        super(view);
        this.mContext = context;
        // The model is built in the constructor, so it exists before testCode can run.
        this.exchangeCodeModel = new ExchangeCodeModelImpl();
    }

    @Override
    public void testCodeSuccess(BaseBean<NBeanExchangeCoupons> netWorkResult) {
        view.requestResult(netWorkResult);
    }

    @Override
    public void addFailureResponseBody(String response, String url) {
        view.onFailureResponseBody(response, url);
    }

    @Override
    public void testCode(String code) {
        HashMap<String, String> request = Tool.getInstance().getCommonRequestMap(mContext);
        request.put("code", code);
        exchangeCodeModel.postTestCode(request, this);
    }
}
