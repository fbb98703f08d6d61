/*
 * Presenter for the change-renovation-order contract. It builds its model once and keeps the
 * context from construction. Its one bridge callback forwards a failure message and code from the
 * model to the view.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.mine.contract.ChangeRenovationOrderContract;
import com.meldarex.meijia.module.mine.m.ChangeRenovationOrderModelImpl;

public class ChangeRenovationOrderPresenterImpl extends BasePresenterImpl<ChangeRenovationOrderContract.ChangeRenovationOrderView>
        implements ChangeRenovationOrderContract.ChangeRenovationOrderBridge, ChangeRenovationOrderContract.ChangeRenovationOrderPresenter {

    /**
     * The model is held through the contract's interface type and created once per presenter.
     */
    private ChangeRenovationOrderContract.ChangeRenovationOrderModel changeRenovationOrderModel = new ChangeRenovationOrderModelImpl();
    private Context mContext;

    /**
     * The view comes first and the context second, the opposite order to the all-renovation-order
     * presenter.
     */
    public ChangeRenovationOrderPresenterImpl(ChangeRenovationOrderContract.ChangeRenovationOrderView mView, Context mContext) {
        super(mView);
        this.mContext = mContext;
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }
}
