/*
 * Checks whether a contact is online by hx_id. checkOnlineByHxId passes the id to the model with
 * this presenter as callback. postCheckOnlineSuccess hands the returned info to the view's
 * checkOnLineSuccess, and failures go to onFailureResponseBody.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.Bean.NetWorkInfo;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.ConsultionPagerModelmpl;

public class ConsultionPagerPresenterImpl extends BasePresenterImpl<BaseView.ConsultionPagerView> implements BasePresenter.ConsultionPagerPresenter, BaseDataBridge.ConsultionPagerBridge {
    private BaseModel.ConsultionPagerModel consultionPagerModel ;

    public ConsultionPagerPresenterImpl(BaseView.ConsultionPagerView mView) {
        super(mView);
        // The model is built in the constructor, so it exists before any check is requested.
        consultionPagerModel = new ConsultionPagerModelmpl();
    }

    @Override
    public void postCheckOnlineSuccess(NetWorkInfo netWorkResult) {
        view.checkOnLineSuccess(netWorkResult);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }

    @Override
    public void checkOnlineByHxId(String hx_id) {
        // The hx_id goes to the model as a plain argument, not inside a request map, and no
        // context is needed.
        consultionPagerModel.postCheckOnlineByHxId(hx_id, this);
    }
}
