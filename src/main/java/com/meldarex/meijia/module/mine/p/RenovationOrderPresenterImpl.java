/*
 * Fetches renovation order details. getOrderMsg sends only the common request map built from the
 * stored Context. The model answers through getOrderMsgSuccess or addFailureResponseBody, and both
 * are relayed unchanged to the view. Its view, presenter, model and bridge types all come from
 * RenovationOrderContract rather than from the shared base interfaces.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.RenovationOrderBean;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.mine.contract.RenovationOrderContract;
import com.meldarex.meijia.module.mine.m.RenovationOrderModelImpl;
import com.meldarex.meijia.utils.Tool;

public class RenovationOrderPresenterImpl extends BasePresenterImpl<RenovationOrderContract.RenovationOrderView> implements RenovationOrderContract.RenovationOrderPresenter, RenovationOrderContract.RenovationOrderBridge {

    private Context mContext;
    private RenovationOrderContract.RenovationOrderModel renovationOrderModel;

    public RenovationOrderPresenterImpl(RenovationOrderContract.RenovationOrderView view, Context mContext) {
        super(view);
        this.mContext = mContext;
        renovationOrderModel = new RenovationOrderModelImpl();
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }

    @Override
    public void getOrderMsgSuccess(RenovationOrderBean data) {
        view.getOrderMsgSuccess(data);
    }


    @Override
    public void getOrderMsg() {
        renovationOrderModel.getOrderMsg(Tool.getInstance().getCommonRequestMap(mContext), this);
    }
}
